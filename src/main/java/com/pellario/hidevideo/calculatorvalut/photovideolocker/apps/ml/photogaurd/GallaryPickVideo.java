/*
 * Shows the device's videos in a grid. When one is tapped, it stores that video's path in
 * SharedData.selectedFilePath and asks before starting VideoProgressClass. onCreate loads the
 * banner ad, queries the video store and builds one VideoItem per row with path, title, MIME type
 * and a thumbnail path when one exists. onResume re-runs the same query and rebuild. The cursor
 * field has to match the grid, because the click listener reads the tapped row's path from it by
 * position.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.folder.VideoGalleryAdapter;
import app.folder.VideoItem;
import app.state.SharedData;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.common.util.AdHelper;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.VideoProgressClass;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.util.ArrayList;

public class GallaryPickVideo extends Activity {
	public Cursor cursor;
	public GridView gridView;
	public TextView totalText;
	public VideoItem currentItem;

    /**
     * Creates an AdView, builds its request through AdHelper and loads it at the screen width in
     * dp.
     */
    public void loadAd() {
        LinearLayout adLayout = findViewById(R.id.adLayout1);


        AdView adView = new AdView(GallaryPickVideo.this);
        // Request Ad style
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adLayout, adView);
        // The test device id is added before the request is built.
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();

        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(getWindowManager()
                .getDefaultDisplay());
        // Dividing pixels by density gives dp, so a 720 px wide screen at density 2.0 asks for a
        // 360 dp banner.
        AdHelper.loadBanner(this, (int) (outMetrics.widthPixels / outMetrics.density),adView,
                adRequest);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallary_pic_video);
        loadAd();
        System.gc();

        totalText = (TextView) findViewById(R.id.tottal_vidoes);


        this.gridView = (GridView) findViewById(R.id.ListView);
		// This is the projection for the thumbnails table: the thumbnail's file path and the video
		// id used in the selection.
		String[] thumbnailColumns = new String[2];
		thumbnailColumns[0] = "_data";
		thumbnailColumns[1] = "video_id";
		
		 // Queries the whole video table with no filter. A null sort order leaves the order to the
		 // provider, and the grid follows whatever order comes back.
		 this.cursor=managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
		    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
		            android.provider.MediaStore.Video.Media.TITLE,
		            android.provider.MediaStore.Video.Media.MIME_TYPE,
		            }, null, null, null);
		  
		totalText.setText("Total Videos: "+this.cursor.getCount());
		ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
		 // An empty result makes moveToFirst false and skips the loop, which leaves an empty grid
		 // and "Total Videos: 0".
		 if (this.cursor.moveToFirst()) 
         {
			 do
		 {
			 this.currentItem = new VideoItem();
			 
             // The selection is built as video_id=<this row's _id>. The first match supplies
             // thumbnailPath; with no match it is left unset. The per-row cursor is closed before
             // the loop moves on.
             Cursor thumbnailCursor = getContentResolver().query(
                     MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                     thumbnailColumns, AdHelper.newBuilder("video_id=")
                             .append(this.cursor.getInt(this.cursor.getColumnIndex("_id"))).toString(), null, null);
             if (thumbnailCursor.moveToFirst()) {
                 this.currentItem.thumbnailPath = thumbnailCursor
                         .getString(thumbnailCursor.getColumnIndex("_data"));
                 Log.v("", this.currentItem.thumbnailPath);
             }
             thumbnailCursor.close();

             // Data (Video path)
             this.currentItem.path = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA));

             // Title (like video title)
             this.currentItem.title = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.TITLE));
             Log.v("", this.currentItem.title);

             // Mime Type (like video/mkv)
             this.currentItem.mimeType = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE));
             Log.v("", this.currentItem.mimeType);

				videoItems.add(this.currentItem);
		 }
         while (this.cursor.moveToNext());
		 
	 }
		// Items were appended in cursor order, so grid position and cursor row are the same
		// number.
		this.gridView.setAdapter(new VideoGalleryAdapter(this, videoItems));

        this.gridView.setOnItemClickListener(new VideoItemClickListener());
    }


	class VideoItemClickListener implements AdapterView.OnItemClickListener {

		public VideoItemClickListener() {
		}

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A position past the end makes moveToPosition false, and then the tap does nothing.
			if (cursor.moveToPosition(position)) {
                int index = cursor
                        .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA);
				String path = cursor.getString(index);
                int mimeTypeIndex = cursor
                        .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE);
				cursor.getString(mimeTypeIndex);
				File file = new File(path);
				// The path is set before asking, so the shared path holds the tapped video even
				// when the answer is No.
				SharedData.selectedFilePath = path;
				new AlertDialog.Builder(GallaryPickVideo.this)
						.setMessage("Are You Sure Want To Hide This Video?")
						.setCancelable(false)
						.setIcon(R.drawable.mainicon)
						.setPositiveButton("Yes", new VideoDialogListener())
						.setNegativeButton("No", null).show();
			}
		}

		class VideoDialogListener implements DialogInterface.OnClickListener {
			public VideoDialogListener() {

			}

			public void onClick(DialogInterface dialog, int which) {
				Intent myIntent = new Intent(GallaryPickVideo.this
						.getApplicationContext(), VideoProgressClass.class);
				// No extras travel in the intent; the only hand-off is
				// SharedData.selectedFilePath. Unlike the photo picker, this screen does not
				// finish.
				GallaryPickVideo.this.startActivity(myIntent);
			}
		}
	}

	public void onDestroy() {
        System.gc();
		super.onDestroy();
	}

    @Override
	public void onResume() {
		super.onResume();
		String[] thumbnailColumns = new String[2];
		thumbnailColumns[0] = "_data";
		thumbnailColumns[1] = "video_id";
		
		// Repeats the onCreate query; on first start both run, so the list is built twice. The
		// previous list's cursor is let go first.
		stopManagingCursor(this.cursor);
		// The old cursor is closed and replaced, and the grid is rebuilt from the new one, which
		// keeps the listener's positions valid.
		this.cursor.close();
		this.cursor=managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);

		 totalText.setText("Total Videos: "+this.cursor.getCount());
	        ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
	         if (this.cursor.moveToFirst()) 
	         {
			 do
		 {
             this.currentItem = new VideoItem();
	         Cursor thumbnailCursor = getContentResolver().query(
	                 MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
	                 thumbnailColumns, AdHelper.newBuilder("video_id=")
	                         .append(this.cursor.getInt(this.cursor.getColumnIndex("_id"))).toString(), null, null);
	         if (thumbnailCursor.moveToFirst()) {
                 this.currentItem.thumbnailPath = thumbnailCursor
                         .getString(thumbnailCursor.getColumnIndex("_data"));
                 Log.v("", this.currentItem.thumbnailPath);
             }
	         thumbnailCursor.close();

             // Data (Video path)
             this.currentItem.path = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA));

             // Title (like video title)
             this.currentItem.title = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.TITLE));
             Log.v("", this.currentItem.title);

             // Mime Type (like video/mkv)
             this.currentItem.mimeType = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE));
             Log.v("", this.currentItem.mimeType);
			 
				videoItems.add(this.currentItem);
		 }
         while (this.cursor.moveToNext());
		 }
		// A new adapter replaces the old one, so rows added or removed since the last query show
		// up.
		this.gridView.setAdapter(new VideoGalleryAdapter(this, videoItems));
    }
}
