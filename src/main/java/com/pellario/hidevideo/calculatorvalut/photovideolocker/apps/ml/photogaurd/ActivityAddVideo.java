/*
 * Lets the user pick or record a video, then moves it into a hidden folder on external storage
 * named by the "folderName" extra, and lists that folder's files in a grid. onCreate builds the
 * destination path and wires three buttons. Two buttons open a chooser with request code 1; the
 * camera button uses code 101. onActivityResult turns the returned Uri into a file path, splits it
 * into directory and name, and hands both to LockVideoTask. That task copies the file, deletes the
 * source on a background thread, rescans both paths and closes the screen. onResume re-reads the
 * folder each time the screen comes to the front.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.hidden.adapters.VideoListAdapter;
import app.ads.InterstitialAdManager;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ActivityAddVideo extends Activity {

	/**
	 * Hidden folder path ending in '/', set in onCreate; copyVideo appends the file name to it
	 * directly, so the trailing slash is required.
	 */
	public String destinationPath;
	public String folderName;

	public Context context;


	public ImageView addButton;

	public VideoListAdapter videoAdapter;
	public GridView videoGrid;
	public File storageRoot;

	public ImageView galleryButton;
	public ImageView cameraButton;
	public TextView lockedCountView;
	public TextView emptyHintView1;
	public TextView emptyHintView2;
	
	/**
	 * Written only in the camera (request code 101) branch of onActivityResult.
	 */
	public String selectedPath="";

	/**
	 * The dialog made in onCreate is replaced in LockVideoTask.onPreExecute, and onPostExecute
	 * dismisses that replacement.
	 */
	public ProgressDialog progressDialog;

	/**
	 * Adds a banner to adLayout1, sized to the screen width in dp: 1080 px at density 3.0 gives
	 * 360.
	 */
	public void loadAd() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout1);
	        AdView adView = new AdView(this);
	        adView.setAdUnitId(getString(R.string.bannerid));
	        adLayout.addView(adView);
	        AdRequest.Builder builder = new AdRequest.Builder();
	        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
	        AdRequest adRequest = builder.build();
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        // adaptive banner sized to the screen width in dp
	        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
	        adView.loadAd(adRequest);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.import_videos);
		
		
		loadAd();
		
		
		folderName = getIntent().getStringExtra("folderName");
		context = ActivityAddVideo.this;
		addButton = (ImageView) findViewById(R.id.ivAddVids);

		galleryButton = (ImageView) findViewById(R.id.ivAddVidsGall);
		cameraButton = (ImageView) findViewById(R.id.ivAddVidsCam);

		// A name starting with '.' makes a hidden directory: folderName "Trip" gives
		// "/sdcard/.Trip/".
		destinationPath = "/sdcard/." + folderName + "/";
		progressDialog = new ProgressDialog(getApplicationContext());
		progressDialog.setMessage("Locking Video...Please wait.");
		progressDialog.setCancelable(false);
		addButton.setOnClickListener(new ChooseVideoClickListener());

		galleryButton.setOnClickListener(new GalleryVideoClickListener());
		cameraButton.setOnClickListener(new CaptureVideoClickListener());

	}

	@Override
	public void onResume() {
		lockedCountView = (TextView) findViewById(R.id.tottal_hidden_vids);
		emptyHintView1 = (TextView) findViewById(R.id.tvAV1);
		emptyHintView2 = (TextView) findViewById(R.id.tvAV2);
		storageRoot = Environment.getExternalStorageDirectory();
		videoGrid = (GridView) ActivityAddVideo.this
				.findViewById(R.id.gridview_vids);
		// A new adapter is made on every resume and filled below from the folder listing, so
		// videos locked since the last visit appear.
		videoAdapter = new VideoListAdapter(ActivityAddVideo.this, folderName);
		videoGrid.setAdapter(videoAdapter);

		// listFiles returns null when the folder does not exist yet, which counts as an empty
		// folder.
		try {
			// The same folder as destinationPath, but rooted at getExternalStorageDirectory
			// instead of the fixed "/sdcard" prefix.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/." + folderName;
			File file = new File(path);
			File[] files = file.listFiles();
			if (files == null) {
				files = new File[0];
			}
			// A non-empty folder shows the grid and hides the add button and both hints; an empty
			// one does the reverse. Three files give the label "Locked Videos: 3".
			if (files.length > 0) {
				addButton.setVisibility(View.GONE);
				emptyHintView1.setVisibility(View.GONE);
				emptyHintView2.setVisibility(View.GONE);
				videoGrid.setVisibility(View.VISIBLE);

			} else if (files.length == 0) {
				videoGrid.setVisibility(View.GONE);
				addButton.setVisibility(View.VISIBLE);
				emptyHintView1.setVisibility(View.VISIBLE);
				emptyHintView2.setVisibility(View.VISIBLE);
			}
			lockedCountView.setText("Locked Videos" + ": " + files.length);
			// Each absolute path goes into the adapter's public paths list; notifyDataSetChanged
			// below redraws the grid with them.
			for (File lockedFile : files) {
				videoAdapter.paths.add(lockedFile.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		videoAdapter.notifyDataSetChanged();
		videoGrid.setAdapter(videoAdapter);
		super.onResume();

	}
	
	public void openVideoChooser() 
	{
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),
				1);
	}
	
	
	/**
	 * Acts only when data is non-null and the result is RESULT_OK. Code 101 (camera) resolves the
	 * path with getRealPathFromUri; code 1 (chooser) uses resolveVideoPath. Both split at the last
	 * '/': "/sdcard/DCIM/a.mp4" gives directory "/sdcard/DCIM/" and name "a.mp4". Any exception
	 * while resolving is printed and no task starts.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 101) 
				{

				if (resultCode == Activity.RESULT_OK) 
				{
					try
					{
						
								
								selectedPath = getRealPathFromUri(data.getData());
								
								String videoName = selectedPath.substring(selectedPath.lastIndexOf("/") + 1);
								String videoDirectory = selectedPath.substring(0,selectedPath.lastIndexOf("/") + 1);
							
								new LockVideoTask().execute(videoDirectory,videoName,destinationPath);
								
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			
		
		
		

			if (requestCode == 1) 
			{
				if (resultCode == Activity.RESULT_OK) 
				{
					try 
					{
					
						Uri videoUri=data.getData();
						String videoPath=resolveVideoPath(ActivityAddVideo.this,videoUri);
						
						String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
						
						String videoDirectory=videoPath.substring(0,videoPath.lastIndexOf("/")+1);
						
						new LockVideoTask().execute(videoDirectory,videoName,destinationPath);
					
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}

				}
			 }
			}

		
	}
	/**
	 * Works in two queries. The first reads column 0 of the returned row and keeps the part after
	 * its last ':'. The second looks that _id up in the external video table and returns its DATA
	 * column. An empty cursor makes getString throw, which onActivityResult catches.
	 */
	public String resolveVideoPath(Context context, Uri uri) {
	    // the document id ends with the media id after the last ':'
	    Cursor cursor = getContentResolver().query(uri,
	            null, null, null, null);
	    cursor.moveToFirst();
	    String docId = cursor.getString(0);

	    docId = docId.substring(docId.lastIndexOf(":") + 1);

	    cursor.close();

	    cursor = getContentResolver().query(
	            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	            null, "_id = ? ", new String[]{docId}, null);

	    cursor.moveToFirst();

	    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

	    cursor.close();
	    return path;
	}
	
	
	/**
	 * Reads the DATA column of the first row; managedQuery ties the cursor to this activity's
	 * lifecycle. Used for the camera result.
	 */
	public String getRealPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Video.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	
	
	/**
	 * Completion callbacks passed to scanFile for the destination and source paths; both ignore
	 * the result.
	 */
	class DestScanListener implements OnScanCompletedListener {
		public void onScanCompleted(String path, Uri uri) {
		}

	}

	class SourceScanListener implements OnScanCompletedListener {
		public void onScanCompleted(String path, Uri uri) {
		}

	}

	class ChooseVideoClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			openVideoChooser();
		}

	}

	class GalleryVideoClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			openVideoChooser();
		}

	}

	/**
	 * Request code 101 routes the recording to the getRealPathFromUri branch of onActivityResult.
	 */
	class CaptureVideoClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Intent videoCapture = new Intent(
					MediaStore.ACTION_VIDEO_CAPTURE);
			startActivityForResult(videoCapture, 101);
		}
	}

	/**
	 * Returns true for every item, so no item falls through to default handling; only home closes
	 * the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	/**
	 * Takes source directory, file name and destination path, in that order. Its result is the
	 * string "yes" on success and "no" otherwise.
	 */
	private class LockVideoTask extends AsyncTask<String, String, Object> {

		@Override
		public void onPostExecute(Object result) 
		{
			progressDialog.dismiss();
			Toast.makeText(context, "yes".equals(result) ? "Locked Successfully" : "Locking Failed",
					Toast.LENGTH_SHORT).show();
			// The screen is finished before showAd is called, so the user does not
			// return to it.
			finish();
			
			InterstitialAdManager.getInstance().showAd(ActivityAddVideo.this);
			super.onPostExecute(result);
		}

		@Override
		public void onPreExecute() {
			// The later setCancelable(false) overrides the earlier true, so back cannot dismiss
			// the dialog while copying.
			progressDialog = new ProgressDialog(ActivityAddVideo.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Locking Video. Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}

		@Override
		public Object doInBackground(String... params) {
			
			boolean locked = copyVideo(params[0], params[1],params[2]);
			// Runs whether or not the copy succeeded, so the media store rechecks both the old and
			// the new location.
			scanMediaFiles(params[0], params[1],params[2]);
			return locked ? "yes" : "no";
		}

	}

	// Moves the video into the hidden folder: copies it, then deletes the source file.
	public final boolean copyVideo(String sourceDirectory, String videoFile,String destinationPath)
	{
		try 
		{

			// mkdirs creates every missing parent of the hidden folder before the output file is
			// opened.
			File destFile = new File(destinationPath);

			if (!destFile.exists()) {
				destFile.mkdirs();

			}

			FileInputStream fInputStream = null;

			// If the source cannot be opened, the outer catch logs it and the method returns false
			// with nothing written.
			fInputStream = new FileInputStream(sourceDirectory + videoFile);

			FileOutputStream fileOutputStream = null;
			try 
			{
				// If the destination cannot be opened, the input is closed and false returned; the
				// source stays untouched.
				fileOutputStream = new FileOutputStream(destinationPath
						+ videoFile);
			} catch (FileNotFoundException e) {
				Log.e("tag", e.getMessage());
				fInputStream.close();
				return false;
			} catch (Exception ex) {
				Log.e("tag", ex.getMessage());
				fInputStream.close();
				return false;
			}

			// Copies in 1 KB chunks until read returns -1 at end of file.
			byte[] buffer = new byte[1024];
			int length;
			try 
			{
				while ((length = fInputStream.read(buffer)) != -1) 
				{
					fileOutputStream.write(buffer, 0, length);
				}

				fInputStream.close();

				try {
					fileOutputStream.flush();
					fileOutputStream.close();

					// The source is deleted only after the copy is flushed and closed, so a failed
					// write leaves the original in place.
					File file = new File(sourceDirectory + videoFile);
					file.delete();
					return true;

				} catch (FileNotFoundException e) {
					Log.e("tag", e.getMessage());
				} catch (Exception ex) {
					Log.e("tag", ex.getMessage());
				}
			} 
			catch (FileNotFoundException e) 
			{
				Log.e("tag", e.getMessage());
			}
			catch (Exception ex) 
		    {
				Log.e("tag", ex.getMessage());
			}
			// Reached when reading, writing or closing failed; both streams and the partly written
			// destination file go to FileUtils.discardCopy.
			FileUtils.discardCopy(fInputStream, fileOutputStream, new File(destinationPath + videoFile));

		} 
		
		catch (FileNotFoundException e) 
		{
			Log.e("tag", e.getMessage());
		} 
		catch (Exception ex) 
		{
			Log.e("tag", ex.getMessage());
		}
		// Every failure path ends here with false.
		return false;

	}

	/**
	 * Queues two separate scans with null MIME types: the original path and destinationPath plus
	 * the same file name.
	 */
	public final void scanMediaFiles(final String sourceDirectory,
			final String mediaFile,String destinationPath) {
		String sourceVideoPath = sourceDirectory + mediaFile;

		MediaScannerConnection.scanFile(
				ActivityAddVideo.this,
				new String[] { new File(sourceVideoPath).getAbsolutePath() },
				null, new SourceScanListener());

		String resultMediaFile = destinationPath + mediaFile;

		MediaScannerConnection.scanFile(
				ActivityAddVideo.this,
				new String[] { new File(resultMediaFile).getAbsolutePath() },
				null, new DestScanListener());
	}

}
