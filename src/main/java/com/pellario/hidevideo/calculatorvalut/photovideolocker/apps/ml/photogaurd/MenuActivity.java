/*
 * Entry screen of a media-locking app that first migrates hidden files and then routes the user
 * on. onCreate asks for permissions, loads ads, binds the tile buttons, and checks two hidden
 * folders on external storage. If neither folder exists it opens NewInterface as a new user. If
 * they hold counted images or videos, a dialog leads through moveFiles, then MoveDataTask, which
 * copies each file with copyFile and rescans it with scanMediaFiles before opening NewInterface as
 * an old user. Otherwise it goes straight on as an old user. The tile and popup-menu handlers only
 * apply when the activity stays open, which happens when storage is not mounted.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import app.ads.InterstitialAdManager;
import app.folder.MediaScanCompletionListener;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.main.SplashActivity;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Acts as its own click listener for every tile and its own popup-menu listener, so both switch
 * statements dispatch on view or item ids.
 */
public class MenuActivity extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

	public ImageView lockedImagesButton,lockedVideosButton,audioLockButton,settingButton,aboutButton,appLockButton,menuButton;
	public Cursor imageCursor,mediaCursor;	
	public ImageView previewImage;
	/**
	 * onCreate fills imageCount and videoCount, and the Move dialog reads them later.
	 * permissionRequestCode is only the code handed to requestPermissions.
	 */
	public int imageCount=0,videoCount=0,permissionRequestCode=1;

	/**
	 * Builds an anchored adaptive banner inside adLayout1. Its width is in density-independent
	 * pixels, so a 1080-pixel-wide screen at density 3.0 asks for a 360 dp banner.
	 */
	public void setupAds(){
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.adLayout1);
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.bannerid));
		adLayout.addView(adView);
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
		AdRequest adRequest = builder.build();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = (int) (dm.widthPixels / dm.density);
		adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, width));
		adView.loadAd(adRequest);
	}

	
	
	@Override
	@SuppressLint("ResourceType") public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_activity22);
		// allGranted stays true below API 23, where permissions are granted at install time and no
		// runtime check is made.
		boolean allGranted = true;
		String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE};

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String per : permissions)
				if (ContextCompat.checkSelfPermission(MenuActivity.this, per) != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
		}

		// The request is asynchronous; onCreate goes on without waiting for the user's answer, and
		// no result callback is handled here.
		if(!allGranted)
			ActivityCompat.requestPermissions(MenuActivity.this, permissions,permissionRequestCode);

		InterstitialAdManager.getInstance().loadAd(MenuActivity.this);
		setupAds();

		lockedImagesButton=(ImageView) findViewById(R.id.lockedimages);
		lockedImagesButton.setOnClickListener(this);

		lockedVideosButton=(ImageView) findViewById(R.id.lockedvideos);
		lockedVideosButton.setOnClickListener(this);

		appLockButton=(ImageView) findViewById(R.id.applock);
		appLockButton.setOnClickListener(this);

		settingButton=(ImageView) findViewById(R.id.setting);
		settingButton.setOnClickListener(this);
		
		audioLockButton=(ImageView) findViewById(R.id.audiolock);
		audioLockButton.setOnClickListener(this);
		
		aboutButton=(ImageView) findViewById(R.id.about);
		aboutButton.setOnClickListener(this);
		
		
		menuButton=(ImageView) findViewById(R.id.menu11);
		menuButton.setOnClickListener(this);

		// If storage is not mounted, none of the routing below runs and the activity stays on its
		// own menu.
		boolean sdcard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED );
		if (sdcard)
		{
			File plsysVid = new File(Environment.getExternalStorageDirectory(),"/.Plsysvids/");
			File plsysImage = new File(Environment.getExternalStorageDirectory(), "/.Plsys/");//check for the locked data folder

			// With neither hidden folder present, there is nothing to migrate. The user is sent on
			// as "new" and this activity is closed before the interstitial is shown.
			if (!plsysVid.exists() && !plsysImage.exists()){
				Intent intent = new Intent(this, NewInterface.class);
				intent.putExtra("user","new");
				startActivity(intent);
				finish();
				InterstitialAdManager.getInstance().showAd(MenuActivity.this);
				return;
			}

			if(plsysImage.exists()){
				File[] imgFile = plsysImage.listFiles();
				// listFiles returns null on an I/O error or when the path is not a directory, so
				// an empty array keeps the count at zero.
				if(imgFile==null){
					imgFile=new File[0];
				}
				for(File name:imgFile){
					String ext = name.getName();
					// The suffix match is case-sensitive, so "a.JPG" is not counted while "a.jpg"
					// is.
					if(ext.endsWith(".jpg") || ext.endsWith(".jpeg") || ext.endsWith(".png")){
						imageCount++;
					}
				}
			}
			if(plsysVid.exists()){
				File[] vidFile = plsysVid.listFiles();
				if(vidFile==null){
					vidFile=new File[0];
				}
				for(File name:vidFile){
					String ext = name.getName();
					if(ext.endsWith(".3gp") || ext.endsWith(".mp4") || ext.endsWith(".flv")){
						videoCount++;
					}
				}
			}


			// The dialog cannot be cancelled, so the user must choose Move Now or Exit. A count of
			// zero in both folders skips it and continues as an "old" user.
			if(imageCount>0 || videoCount>0){
				new AlertDialog.Builder(this)
				.setTitle("Move")
				.setCancelable(false)
				.setMessage("We've changed interface of this app. You need to move your locked images and videos to a new location. Don't worry your data will remain safe and locked.\n"+imageCount+" Images and "+
				videoCount+" Videos found.")
				.setPositiveButton("Move Now", new MoveClickListener())
				.setNegativeButton("Exit", new ExitClickListener())

				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
			}else{
				Intent intent=new Intent(this, NewInterface.class);
				intent.putExtra("user","old");
				startActivity(intent);
				finish();
				InterstitialAdManager.getInstance().showAd(MenuActivity.this);
			}
		}
	}
	
	/**
	 * Exit closes this activity and leaves the legacy folders untouched.
	 */
	class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            MenuActivity.this.finish();
        }
    }
	
	/**
	 * Hands over the counts gathered in onCreate, which decide how many passes MoveDataTask makes
	 * over each folder.
	 */
	class MoveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            moveFiles(imageCount, videoCount);
        }
    }
	
	/**
	 * Creates both destination folders first. The task starts if at least one of them exists
	 * afterwards; if neither can be created, nothing happens and the dialog is already gone.
	 */
	public final void moveFiles(int imgCount, int vidCount){
		File photoHiddenDirectory1 = new File( "/sdcard/.capsaDefImg/" );
		if(!photoHiddenDirectory1.exists()){
			photoHiddenDirectory1.mkdirs();
		}
		File videoHiddenDirectory1 = new File("/sdcard/." + "capsaDefVid" + "/");
		if(!videoHiddenDirectory1.exists()){
			videoHiddenDirectory1.mkdirs();
		}
		boolean checkImg=photoHiddenDirectory1.exists();
		boolean checkVid=videoHiddenDirectory1.exists();
		if(checkImg||checkVid){
			new MoveDataTask().execute(new String[]{String.valueOf(imgCount),String.valueOf(vidCount)});
		}
	}
	
	/**
	 * Raw AsyncTask: params and result are plain Objects. The result is the string "yes" or "no",
	 * which onPostExecute compares.
	 */
	private class MoveDataTask extends AsyncTask{
		public ProgressDialog progressDialog;
		
		@Override
		public void onPreExecute(){
			progressDialog = new ProgressDialog(MenuActivity.this);
			progressDialog.setCancelable(true);
			progressDialog.setMessage("Moving data. Please wait, it may take some time.");
			// The second setCancelable call overrides the first, so the progress dialog cannot be
			// dismissed by the user.
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}
		
		@Override
		public Object doInBackground(Object... params) {
			// execute received a String[] as its varargs array, so params is that same array and
			// the cast succeeds. counts[0] holds the image count and counts[1] the video count.
			final String[] counts = (String[]) params;
			try {
				File photoHiddenDirectory = new File( "/sdcard/.capsaDefImg/" );
				if(!photoHiddenDirectory.exists()) {
					photoHiddenDirectory.mkdirs();
					Log.e(photoHiddenDirectory.toString(), "created");
				}
				String fileName = "no name found";
				boolean moved = true;
				// Each pass lists the folder again. Files copied and deleted in an earlier pass
				// are no longer listed, so later passes only see files left behind. Every regular
				// file is moved, not only those whose suffix was counted.
				for (int i = 0; i < Integer.valueOf(counts[0]); i++) {
					File directory = new File(Environment.getExternalStorageDirectory(), "/.Plsys/");
					File[] files = directory.listFiles();
					// If listFiles returns null here, the loop throws. The catch below turns that
					// into "no".
					for (File file : files) {
						if (file.isFile()) {
							fileName = file.getName();
							Log.e("tagsss", directory + "/" + " " + fileName + " " + "/sdcard/.capsaDefImg/");
							// The &= keeps trying the remaining files after a failure, but a
							// single failed copy makes the final result "no".
							moved &= copyFileFor(MenuActivity.this, directory + "/", fileName, "/sdcard/.capsaDefImg/");
							// The scan runs even when the copy failed, so both the old and the new
							// path are rescanned either way.
							scanFileFor(MenuActivity.this, directory + "/", fileName, "/sdcard/.capsaDefImg/");
						}
					}
				}
				for (int v=0; v < Integer.valueOf(counts[1]); v++) {
					File videoDirectory = new File(Environment.getExternalStorageDirectory(), "/.Plsysvids/");
					File[] videoFiles = videoDirectory.listFiles();
					for (File videoFile : videoFiles) {
						if (videoFile.isFile()){
							fileName = videoFile.getName();
							Log.e("tagsss", videoDirectory + "/" + " " + fileName + " " + "/sdcard/.capsaDefVid/");
							moved &= copyFileFor(MenuActivity.this, videoDirectory + "/", fileName, "/sdcard/.capsaDefVid/");
							scanFileFor(MenuActivity.this, videoDirectory + "/", fileName, "/sdcard/.capsaDefVid/");
						}
					}
				}
				return moved ? "yes" : "no";
			} catch (Exception e) {
				Log.e("exc tag ", e.toString());
				e.printStackTrace();
			}
			return "no";
		}
		
		@Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Toast.makeText(MenuActivity.this, "yes".equals(result) ? "Data moved successfully" : "Moving Data Failed", Toast.LENGTH_LONG).show();
            Intent intent=new Intent(MenuActivity.this, NewInterface.class);
    		intent.putExtra("user","old");
    		startActivity(intent);
    		finish();
    		InterstitialAdManager.getInstance().showAd(MenuActivity.this);
        }
	}
	
	/**
	 * Resolves the picked content URI to a file path through the DATA column, copies that file
	 * into the folder FileUtils prepares, and shows a 150x150 thumbnail. Any exception, including
	 * a missing cursor row, is swallowed silently.
	 */
	public void loadPickedImage(Intent data){
		try{
			FileUtils.contentUri = data.getData();
			
            if(FileUtils.contentUri != null){
            	String[] filePathColumn = {MediaStore.Images.Media.DATA};
    			Cursor cursor = getContentResolver().query(FileUtils.contentUri, filePathColumn, null, null, null);
    			
    			// Only the first row is read, since a single picked item yields one row.
    			cursor.moveToFirst();
    			FileUtils.cacheFile = new File(cursor.getString(0));
        		Bitmap bitmap = null;
        		
        		FileUtils.getPlsysDir(this);
        		
        		FileUtils.copyToImageFile(FileUtils.cacheFile, FileUtils.plsysDir);
        		bitmap = FileUtils.decodeThumbnail(FileUtils.targetImageFile);
        		
        		previewImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 150, 150, true));
        		
            	cursor.close();        		
            	
            }else{
            	Toast.makeText(this, "Sorry!!! You haven't selecet any image.", Toast.LENGTH_LONG).show();
            }
			
        }catch(Exception e){
        	
        }
	}
	
	/**
	 * Static forwarders that let code holding a MenuActivity reach its instance methods.
	 * MoveDataTask uses copyFileFor and scanFileFor.
	 */
	public static void moveAll(MenuActivity context, int imgC, int vidC){
		context.moveFiles(imgC, vidC);
	}
	
	public static boolean copyFileFor(MenuActivity context, String srcPath, String fileName, String dest_path){
		return context.copyFile(srcPath, fileName, dest_path);
	}
	
	public static void scanFileFor(MenuActivity context, String srcPath, String fileName, String destPath){
		context.scanMediaFiles(srcPath, fileName, destPath);
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
    }


	
	/**
	 * Moves one file by copying it in 1024-byte chunks and deleting the source only after the
	 * output is flushed and closed. It returns false on any failure before that point. srcPath and
	 * destPath must end with a separator, because fileName is appended directly.
	 */
	public final boolean copyFile(String srcPath, String fileName, String destPath) {
		FileInputStream in;
		 try {
			 File destination = new File(destPath);
			 if(!destination.exists())
				 destination.mkdirs();
		 
			 in = new FileInputStream(srcPath + fileName);        
			 FileOutputStream out = null;
			try {
				// If the output cannot be opened, the input stream is closed before returning
				// false, so no handle is left open.
				out = new FileOutputStream(destPath + fileName);
			} catch (FileNotFoundException e) {
				Log.e("tag", e.getMessage());
				in.close();
				return false;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
				in.close();
				return false;
			}

			try {
			 // Transfer bytes from in to out
			 byte[] buf = new byte[1024];
			 int len;
			 while ((len = in.read(buf)) != -1) {
				 out.write(buf, 0, len);
			 }
			 // The input is closed before the output is flushed. A failure from here on returns
			 // false without deleting the source.
			 in.close();
			 try {
				out.flush();
				out.close();

				File file = new File(srcPath + fileName);
				file.delete();
			} catch (FileNotFoundException e) {
				Log.e("tag", e.getMessage());
				return false;
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
				return false;
			}
			} catch (Exception e) {
				// A read or write error mid-copy hands both streams and the partial destination
				// file to FileUtils.discardCopy. The source stays in place.
				FileUtils.discardCopy(in, out, new File(destPath + fileName));
				return false;
			}

		} catch (FileNotFoundException e1) {
			return false;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			return false;
		}
		return true;
	 }
	/**
	 * Rescans the old path, which is now usually deleted, and the new path, so the media store can
	 * drop the old entry and index the new one.
	 */
	public final void scanMediaFiles(String srcPath, String fileName, String destPath){
		MediaScannerConnection.scanFile(this,
	     new String[] { new File(srcPath+fileName).getAbsolutePath() }, null,
	     new ScanCompletedListener());
		MediaScannerConnection.scanFile(this,
			     new String[] { new File(destPath+fileName).getAbsolutePath() }, null,
			     new MediaScanCompletionListener(this));
		}

	/**
	 * Does nothing on completion; it only satisfies the scanner callback for the source path.
	 */
	class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
    {
        @Override
        public void onScanCompleted(String path, Uri uri) {		
        }
    }
	
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        // Both request codes lead to the same image-pick handling. A null data Intent ends up
	        // in loadPickedImage's catch.
	        if(requestCode==2||requestCode==1){
	        	loadPickedImage(data);
	        }
	    }
	
	
	@Override
	public void onClick(View button){
		
			// The media tiles each run a MediaStore query only as a gate: a non-null cursor opens
			// the section, and the cursor is kept in a field but not read here.
			switch(button.getId())
			{

			case R.id.lockedimages:
				try{
					String[] projection = { Images.Media.DATA,Images.Media._ID };
					// managedQuery ties the cursor to this activity's lifecycle. A
					// SecurityException, which is thrown when read access to media is denied, is
					// caught and only printed.
					imageCursor = managedQuery(Images.Media.EXTERNAL_CONTENT_URI,projection,null, null,Images.Media.DATE_TAKEN+" DESC");
					if (imageCursor != null)
					{
						Intent i=new Intent(getApplicationContext(), PhotoMenuActivity.class);
						startActivity(i);
						InterstitialAdManager.getInstance().showAd(MenuActivity.this);
					}
					else
					{
						Toast.makeText(this,"No Images Found",Toast.LENGTH_SHORT).show();
					}
				}catch(SecurityException e){
					e.printStackTrace();
				}			

				break;
				
			case R.id.lockedvideos:
				try
				{
					String[] projection = { Media._ID,Media.DATA, Media.TITLE,Media.MIME_TYPE};
					mediaCursor = managedQuery(Video.Media.EXTERNAL_CONTENT_URI,projection,null, null, null);

					if (mediaCursor != null)
					{
						Intent i=new Intent(getApplicationContext(), VideoMenuActivity.class);
						startActivity(i);
						InterstitialAdManager.getInstance().showAd(MenuActivity.this);
					}
					else
					{
						Toast.makeText(this,"No Videos Found",Toast.LENGTH_SHORT).show();
					}
					
				}catch(SecurityException e){
					e.printStackTrace();
				}
				break;
				
				
			case R.id.audiolock:
				try
				{
					String[] projection = { Media._ID,Media.DATA, Media.TITLE,Media.MIME_TYPE};
					// The audio query reuses the video projection constants. They come from
					// MediaStore column names shared by both tables, so the audio URI accepts
					// them.
					mediaCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,projection,null, null, null);

					if (mediaCursor != null)
					{
						Intent i=new Intent(getApplicationContext(), AudioMenuActivity.class);
						startActivity(i);
						InterstitialAdManager.getInstance().showAd(MenuActivity.this);
					}
					else
					{
						Toast.makeText(this,"No Audios Found",Toast.LENGTH_SHORT).show();
					}
					
				}catch(SecurityException e){
					e.printStackTrace();
				}
				break;				
				
				
		// App lock opens SplashActivity directly, without an interstitial, unlike the other tiles.
		case R.id.applock:
			startActivity(new Intent(getApplicationContext(), SplashActivity.class));
			break;
			
			case R.id.setting:
				Intent settingIntent=new Intent(getApplicationContext(), Setting.class);
				startActivity(settingIntent);
				InterstitialAdManager.getInstance().showAd(MenuActivity.this);
				break;
			case R.id.about:
				Intent infoIntent=new Intent(getApplicationContext(), Info.class);
				startActivity(infoIntent);
				InterstitialAdManager.getInstance().showAd(MenuActivity.this);			
				break;
				
		case R.id.menu11:
			showMenu(button);
			
			break;



			default:
			{

			}


			}

	}
	/**
	 * Anchors the popup to the tapped view and routes its item clicks back to onMenuItemClick.
	 */
	public void showMenu(View view)
	{
		PopupMenu popup=new PopupMenu(this, view);
		popup.setOnMenuItemClickListener(MenuActivity.this);
		popup.getMenuInflater().inflate(R.menu.activity_main, popup.getMenu());
		popup.show();

	}
	@Override
	public void onPause() {
		
		super.onPause();
		
	}

	@Override
	public void onResume() {

		super.onResume();
		
	}

	@Override
	public void onDestroy() {

		System.gc();
		super.onDestroy();
	}
	

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch(item.getItemId()){
		case R.id.rateus:
	    	// The market scheme opens the store app on this package's own listing. It needs a
	    	// store app to handle it, and nothing catches the failure if none is installed.
	    	Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
	    	Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
	    	startActivity(goToMarket);
			break;
			
			
		case R.id.shareapp:
		    try {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain"); 
				// The shared text embeds this app's store link, built from the runtime package
				// name.
				String shareBody = "\nLet me recommend you this application\n\n" +
						 "https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName() +"\n\n";
		    	share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); 
				share.putExtra(Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(share, "choose one"));
		    } catch(SecurityException e) {
		    	e.printStackTrace();
		    }
			break;
		case R.id.moreapps:
			startActivity(new Intent(Intent.ACTION_VIEW,
	    			Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
			break;
		case R.id.about:
			startActivity(new Intent(Intent.ACTION_VIEW,
	    			Uri.parse("https://blog.example/about.html")));
			break;
		}
		// Returning false in every case reports the click as not consumed.
		return false;
		
	}

	
}
