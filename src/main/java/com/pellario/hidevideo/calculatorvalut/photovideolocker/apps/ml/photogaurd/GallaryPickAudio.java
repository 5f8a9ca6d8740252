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
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.AudioProgressClass;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's audio files from the MediaStore; a chosen path is stored in SharedData.
 */
public class GallaryPickAudio extends Activity {
	public Cursor cursor;
	public GridView gridView;
	public TextView totalText;
	public VideoItem currentItem;

    public void loadAd() {
        LinearLayout adLayout = findViewById(R.id.adLayout1);

        AdView adListener = new AdView(GallaryPickAudio.this);
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adListener, adLayout, adListener);
        // The builder's field a receives this device id string before the request is built.
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();

        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(getWindowManager()
                .getDefaultDisplay());
        // Width is passed in dp: for example 1080 px at density 3.0 gives 360.
        AdHelper.loadBanner(this, (int) (outMetrics.widthPixels / outMetrics.density),adListener,
                adRequest);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallary_pic_video);
        System.gc();
        loadAd();

        totalText = findViewById(R.id.tottal_vidoes);
		this.gridView = (GridView) findViewById(R.id.ListView);
		// Columns read from the thumbnail table: the thumbnail file path and the owning video id.
		String[] arrayOfString = new String[2];
		arrayOfString[0] = "_data";
		arrayOfString[1] = "video_id";
	    // No selection or sort order, so rows come in the provider's default order; click
	    // positions depend on this same order.
	    this.cursor=managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);
	    // The total counts every row, including those without a thumbnail.
	    totalText.setText(AdHelper.newBuilder("Total Audios: ").append(this.cursor.getCount()).toString());
		ArrayList<VideoItem> video_video = new ArrayList<VideoItem>();
		 if (this.cursor.moveToFirst())
         {
		 do
		 {
             this.currentItem = new VideoItem();
             // One query per row to look up its thumbnail by id; a row with no match keeps
             // thumbnailPath unset.
             Cursor localCursor3 = getContentResolver().query(
                     MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                     arrayOfString, AdHelper.newBuilder("video_id=")
                             .append(this.cursor.getInt(this.cursor.getColumnIndex("_id"))).toString(), null, null);
             if (localCursor3.moveToFirst()) {
                 this.currentItem.thumbnailPath = localCursor3
                         .getString(localCursor3.getColumnIndex("_data"));
                 Log.v("", this.currentItem.thumbnailPath);
             }
             localCursor3.close();
             // getColumnIndexOrThrow fails loudly if a projected column is missing, unlike
             // getColumnIndex above.
             this.currentItem.path = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA));
             this.currentItem.title = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.TITLE));
             Log.v("", this.currentItem.title);
             this.currentItem.mimeType = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE));
             Log.v("", this.currentItem.mimeType);
             video_video.add(this.currentItem);

         }while (this.cursor.moveToNext());
	 }
		// Grid positions match cursor positions because items are added in cursor order with none
		// skipped.
		this.gridView.setAdapter(new VideoGalleryAdapter(this, video_video));

        this.gridView.setOnItemClickListener(new AudioItemClickListener());
    }


	class AudioItemClickListener implements AdapterView.OnItemClickListener {

		public AudioItemClickListener() {
		}

		public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
				int position, long paramLong) {
			// Uses the activity's cursor, which onResume replaces; clicks stay in step only while
			// that query returns the same order.
			if (cursor.moveToPosition(position)) {
                int index = cursor
                        .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA);
				String str = cursor.getString(index);
                int index2 = cursor
                        .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE);
				cursor.getString(index2);
				File file = new File(str);
				// The path is shared through a static field for AudioProgressClass to read.
				SharedData.selectedFilePath = str;
				new AlertDialog.Builder(GallaryPickAudio.this)
						.setMessage("Are You Sure Want To Hide This Audio?")
						.setCancelable(false)
						.setIcon(R.drawable.mainicon)
						.setPositiveButton("Yes", new AudioDialogListener())
						.setNegativeButton("No", null).show();
			}
		}

		class AudioDialogListener implements DialogInterface.OnClickListener {
			public AudioDialogListener() {

			}

			public void onClick(DialogInterface dialog, int position) {
				Intent myIntent = new Intent(GallaryPickAudio.this
						.getApplicationContext(), AudioProgressClass.class);
				GallaryPickAudio.this.startActivity(myIntent);
			}
		}
	}

	public void onDestroy() {
        System.gc();
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
		String[] arrayOfString = new String[2];
		arrayOfString[0] = "_data";
		arrayOfString[1] = "video_id";
		// Runs again after onCreate on first start, so the list is queried twice. The previous
		// list's cursor is let go first.
		stopManagingCursor(this.cursor);
		this.cursor.close();
		this.cursor=managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);
		 totalText.setText("Total Audios: "+this.cursor.getCount());
	        ArrayList<VideoItem> video_video = new ArrayList<VideoItem>();
	         if (this.cursor.moveToFirst())
	         {
			 do
		 {
             this.currentItem = new VideoItem();
	         Cursor localCursor3 = getContentResolver().query(
	                 MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
	                 arrayOfString, AdHelper.newBuilder("video_id=")
	                         .append(this.cursor.getInt(this.cursor.getColumnIndex("_id"))).toString(), null, null);
	         if (localCursor3.moveToFirst()) {
                 this.currentItem.thumbnailPath = localCursor3
                         .getString(localCursor3.getColumnIndex("_data"));
                 Log.v("", this.currentItem.thumbnailPath);
             }
	         localCursor3.close();
             this.currentItem.path = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA));
             this.currentItem.title = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.TITLE));
             Log.v("", this.currentItem.title);
             this.currentItem.mimeType = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE));
             Log.v("", this.currentItem.mimeType);
             video_video.add(this.currentItem);
                } while (this.cursor.moveToNext());
                }
	         this.gridView.setAdapter(new VideoGalleryAdapter(this, video_video));
    }
}
