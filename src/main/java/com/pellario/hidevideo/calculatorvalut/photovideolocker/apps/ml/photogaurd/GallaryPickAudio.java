/*
 * Builds a grid of the device's audio entries. When an item is tapped, it records that item's path
 * and asks before starting AudioProgressClass. onCreate places the banner ad, queries the audio
 * store, and for each row fills a VideoItem with path, title, MIME type and any thumbnail path.
 * onResume repeats that query and rebuilds the grid. The cursor field has to stay aligned with the
 * grid, because the click listener moves it to the tapped position to read the path.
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

    /**
     * Builds a banner request through AdHelper and loads it at the screen width in dp.
     */
    public void loadAd() {
        LinearLayout adLayout = findViewById(R.id.adLayout1);

        AdView adView = new AdView(GallaryPickAudio.this);
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adLayout, adView);
        // The test device id is added before the request is built.
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();

        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(getWindowManager()
                .getDefaultDisplay());
        // Width in dp is pixels divided by density. For example, 1080 px at density 3.0 gives a
        // 360 dp banner.
        AdHelper.loadBanner(this, (int) (outMetrics.widthPixels / outMetrics.density),adView,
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
		// These are the columns read from the thumbnails table: the thumbnail file path and the id
		// it is matched on.
		String[] thumbnailColumns = new String[2];
		thumbnailColumns[0] = "_data";
		thumbnailColumns[1] = "video_id";
	    // The Video.Media constants name the same column strings (_id, _data, title, mime_type)
	    // that audio rows carry, since both come from MediaColumns. With no selection and no sort
	    // order, every audio row comes back in the provider's default order.
	    this.cursor=managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);
	    totalText.setText(AdHelper.newBuilder("Total Audios: ").append(this.cursor.getCount()).toString());
		ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
		 // On an empty result moveToFirst is false, so the loop body is skipped and the grid gets
		 // an empty list.
		 if (this.cursor.moveToFirst())
         {
		 do
		 {
             this.currentItem = new VideoItem();
             // Runs one extra query per row, looking up a thumbnail by this row's _id. When
             // nothing matches, thumbnailPath stays unset. The inner cursor is closed on every
             // pass.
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
             this.currentItem.path = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA));
             this.currentItem.title = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.TITLE));
             Log.v("", this.currentItem.title);
             this.currentItem.mimeType = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE));
             Log.v("", this.currentItem.mimeType);
             videoItems.add(this.currentItem);

         }while (this.cursor.moveToNext());
	 }
		// Items were added in cursor order, so grid position n is cursor row n, and the click
		// listener relies on that.
		this.gridView.setAdapter(new VideoGalleryAdapter(this, videoItems));

        this.gridView.setOnItemClickListener(new AudioItemClickListener());
    }


	class AudioItemClickListener implements AdapterView.OnItemClickListener {

		public AudioItemClickListener() {
		}

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// For a position outside the cursor moveToPosition returns false, and then nothing is
			// stored and no dialog appears.
			if (cursor.moveToPosition(position)) {
                int index = cursor
                        .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA);
				String path = cursor.getString(index);
                int mimeTypeIndex = cursor
                        .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE);
				cursor.getString(mimeTypeIndex);
				File file = new File(path);
				// The path is stored before the dialog opens, so it stays set even if the user
				// answers No. A later Yes on another item overwrites it.
				SharedData.selectedFilePath = path;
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

			public void onClick(DialogInterface dialog, int which) {
				// The intent carries no extras, so the path reaches the next screen only through
				// SharedData. This picker stays on the back stack.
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
		String[] thumbnailColumns = new String[2];
		thumbnailColumns[0] = "_data";
		thumbnailColumns[1] = "video_id";
		// Runs again after onCreate on first start, so the list is queried twice. The previous
		// list's cursor is let go first.
		stopManagingCursor(this.cursor);
		// Closing and re-querying replaces the cursor the click listener reads. The grid is
		// rebuilt from that same new cursor, so positions stay aligned.
		this.cursor.close();
		this.cursor=managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
	    		new String[] {android.provider.MediaStore.Video.Media._ID,android.provider.MediaStore.Video.Media.DATA,
	            android.provider.MediaStore.Video.Media.TITLE,
	            android.provider.MediaStore.Video.Media.MIME_TYPE,
	            }, null, null, null);
		 // For example, 12 audio rows give "Total Audios: 12" and twelve grid items.
		 totalText.setText("Total Audios: "+this.cursor.getCount());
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
             this.currentItem.path = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.DATA));
             this.currentItem.title = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.TITLE));
             Log.v("", this.currentItem.title);
             this.currentItem.mimeType = this.cursor.getString(this.cursor
                     .getColumnIndexOrThrow(android.provider.MediaStore.Video.Media.MIME_TYPE));
             Log.v("", this.currentItem.mimeType);
             videoItems.add(this.currentItem);
                } while (this.cursor.moveToNext());
                }
	         this.gridView.setAdapter(new VideoGalleryAdapter(this, videoItems));
    }
}
