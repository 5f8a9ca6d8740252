/*
 * Shows the photos stored in the hidden ".capsaDefImg" folder under external storage as a
 * thumbnail grid, and records how many there are. onCreate sets up the banner, the count label and
 * the image display options. onResume rebuilds the adapter, lists the folder, saves the count in
 * the "mk" preferences under "photo_count" and fills the adapter with absolute paths.
 * ImgFoldersList reads that saved count to decide whether its hidden-photos entry is enabled.
 * FileGridAdapter passes each path to the inherited imageLoader with the options built in
 * onCreate, and gives each cell a preview click listener.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.folder.BaseFolderActivity;
import app.folder.HiddenFilesThumbnailTarget;
import app.folder.ImagePreviewClickListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.common.util.AdHelper;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The Class HiddenFilesActivity : This activity is used to show
 * the locked photos in a grid.
 */
@SuppressLint("InflateParams")
public class HiddenFilesActivity extends BaseFolderActivity {
    public GridView gv;
    public File file;
    // adapter used with gridview.
    public FileGridAdapter fImageAdapter;
    public TextView countText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Built once in onCreate and reused by every getView call: the app icon is shown while loading
     * or for an empty URI, and bitmaps are cached in memory and on disk.
     */
    public DisplayImageOptions imageOptions;

    /**
     * Sizes the banner to the screen width in density-independent pixels: for example, 1080 px at
     * density 2.625 gives 411.43, which the int cast truncates to 411.
     */
    public void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adLayout1);

        AdView adView = new AdView(HiddenFilesActivity.this);
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(HiddenFilesActivity.this,
                R.string.bannerid, adView, adContainer, adView);

        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdHelper.loadBanner(HiddenFilesActivity.this, adWidth, adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_grid_adaptor);
        // This is the same "mk" preference file that the video screen and ImgFoldersList open, so
        // a count written here can be read there.
        prefs = getSharedPreferences("mk", Context.MODE_PRIVATE);
        editor = prefs.edit();
        loadBannerAd();
        countText = (TextView) findViewById(R.id.tottal_hidden);

        // get defined grid view.
        file = Environment.getExternalStorageDirectory();
        gv = (GridView) findViewById(R.id.gridview);
        fImageAdapter = new FileGridAdapter(this);

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.icon);
        builder.showImageForEmptyUri(R.drawable.icon);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        imageOptions = builder.build();
        gv.setAdapter(fImageAdapter);
    }

    @Override
    public void onResume() {
        // A fresh adapter is created on every resume so its path list starts empty; reusing the
        // one from onCreate would add every file again each time the screen comes back.
        file = Environment.getExternalStorageDirectory();
        gv = (GridView) findViewById(R.id.gridview);
        fImageAdapter = new FileGridAdapter(this);
        gv.setAdapter(fImageAdapter);
        try {
            String directory_path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/.capsaDefImg";
            File targetDirector = new File(directory_path);

            File[] files = targetDirector.listFiles();
            // listFiles returns null when the folder does not exist or cannot be read, so an empty
            // array is used instead, the label shows 0 and the loop adds nothing.
            if (files == null) {
                files = new File[0];
            }
            countText.setText("Locked Photos: " + files.length + "");
            // The count is stored as text; ImgFoldersList parses it with Integer.parseInt and
            // treats "0" as having no hidden photos.
            editor.putString("photo_count", files.length + "");

            // commit writes synchronously, so the count is on disk before the adapter is filled.
            editor.commit();
            for (File file : files) {
                fImageAdapter.filePaths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stops the inherited image loader when the grid leaves the screen, before the base class
        // handles onStop.
        imageLoader.stop();
        super.onStop();
    }

    /**
     * Returns the context that the given adapter was built with, so callers outside the inner
     * class can reach it.
     */
    public static Context getContext(FileGridAdapter adapter) {
        return adapter.context;
    }

    /**
     * A BaseAdapter showing the locked photo thumbnails in the grid.
     */
    public class FileGridAdapter extends BaseAdapter {
        public Context context;

        public LayoutInflater inflater;

        /**
         * Holds absolute file paths in grid order; the position that getView passes to the image
         * loader and to ImagePreviewClickListener indexes this list.
         */
        public ArrayList<String> filePaths = new ArrayList<String>();

        // Creates the adapter for the given context.
        public FileGridAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return filePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = null;
            // Reuses a recycled cell when the grid offers one and inflates hidden_row only
            // otherwise; the image and the click listener are set again each time, so a recycled
            // cell shows this position's photo.
            if (convertView == null) {
                v = inflater.inflate(R.layout.hidden_row, null);
            } else {
                v = convertView;
            }
            ImageView iv = (ImageView) v.findViewById(R.id.hidden_image);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setPadding(2, 2, 2, 2);
            imageLoader.displayImage("file://" + filePaths.get(position),
                    iv, imageOptions, new HiddenFilesThumbnailTarget(
                            FileGridAdapter.this, iv));

            iv.setOnClickListener(new ImagePreviewClickListener(
                    FileGridAdapter.this, position));
            return v;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // System.gc only asks the VM to collect garbage; a collection is not guaranteed to run.
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
