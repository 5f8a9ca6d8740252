package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.SharedData;

import c.b.b.a.a.d_2;
import c.b.b.a.a.f_2;

import com.app.common.helpers.AdHelper;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.gallery.VideoGridAdapter;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.gallery.VideoItem;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.AudioProgressClass;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists device media through the video MediaStore tables while labelled as audio; a chosen path is
 * stored in SharedData.
 */
public class GallaryPickAudio extends Activity {
	public Cursor cursor;
	public GridView gridView;
	public TextView totalText;
	public VideoItem currentItem;

    public void loadAd() {
        LinearLayout adLayout = findViewById(R.id.adLayout1);

        f_2 adListener = new f_2(GallaryPickAudio.this);
        d_2.a_2 adRequestBuilder = AdHelper.prepareBanner(this, R.string.bannerid, adListener, adLayout, adListener);
        // The builder's field a receives this device id string before the request is built.
        adRequestBuilder.a.a("YOUR_TEST_DEVICE_ID");
        d_2 adRequest = adRequestBuilder.a();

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
		// 1 is Window.FEATURE_NO_TITLE and has to be requested before setContentView.
		this.requestWindowFeature(1);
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
	    this.cursor=managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);
	    // The total counts every row, including those without a thumbnail.
	    totalText.setText(AdHelper.newStringBuilder("Total Audios: ").append(this.cursor.getCount()).toString());
		ArrayList<VideoItem> video_video = new ArrayList<VideoItem>();
		 if (this.cursor.moveToFirst())
         {
		 do
		 {
             this.currentItem = new VideoItem();
             // One query per row to look up its thumbnail by id; a row with no match keeps
             // thumbnailPath unset.
             Cursor localCursor3 = managedQuery(
                     MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                     arrayOfString, AdHelper.newStringBuilder("video_id=")
                             .append(this.cursor.getInt(this.cursor.getColumnIndex("_id"))).toString(), null, null);
             if (localCursor3.moveToFirst()) {
                 this.currentItem.thumbnailPath = localCursor3
                         .getString(localCursor3.getColumnIndex("_data"));
                 Log.v("", this.currentItem.thumbnailPath);
             }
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
		this.gridView.setAdapter(new VideoGridAdapter(this, video_video));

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
				new AudioDialogListener();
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
		// Runs again after onCreate on first start, so the list is queried twice and the label is
		// replaced with "Total Videos:".
		this.cursor=managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);
		 totalText.setText("Total Videos: "+this.cursor.getCount());
	        ArrayList<VideoItem> video_video = new ArrayList<VideoItem>();
	         if (this.cursor.moveToFirst())
	         {
			 do
		 {
             this.currentItem = new VideoItem();
	         Cursor localCursor3 = managedQuery(
	                 MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
	                 arrayOfString, AdHelper.newStringBuilder("video_id=")
	                         .append(this.cursor.getInt(this.cursor.getColumnIndex("_id"))).toString(), null, null);
	         if (localCursor3.moveToFirst()) {
                 this.currentItem.thumbnailPath = localCursor3
                         .getString(localCursor3.getColumnIndex("_data"));
                 Log.v("", this.currentItem.thumbnailPath);
             }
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
	         this.gridView.setAdapter(new VideoGridAdapter(this, video_video));
    }
}
