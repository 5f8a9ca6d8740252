/*
 * Shows the videos in the hidden ".capsaDefVid" folder under external storage as a grid, and
 * records how many there are. onCreate only sets the layout, opens the "mk" preferences and loads
 * the banner. onResume does the rest each time: it finds the views, creates a new
 * HiddenVideoAdapter, lists the folder, saves the count under "video_count" and adds each absolute
 * path to the adapter's paths list.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.hidden.adapters.HiddenVideoAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.common.util.AdHelper;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;

public class HiddenVidoesActivity extends Activity {

    public HiddenVideoAdapter adapter;
    public GridView gridView;
    public File file;
    public TextView countText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adLayout1);

        AdView adView = new AdView(HiddenVidoesActivity.this);
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(
                HiddenVidoesActivity.this, R.string.bannerid, adView, adContainer, adView);

        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Uses the same dp conversion as the photo screen, pixel width divided by density and then
        // truncated: for example, 720 px at density 2.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        AdHelper.loadBanner(HiddenVidoesActivity.this, adWidth, adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_vidoe_adaptor);
        prefs = getSharedPreferences("mk", Context.MODE_PRIVATE);
        editor = prefs.edit();
        loadBannerAd();
    }

    @Override
    public void onResume() {

        countText = (TextView) findViewById(R.id.tottal_hidden_vids);

        // get defined grid view.
        file = Environment.getExternalStorageDirectory();
        gridView = (GridView) findViewById(R.id.gridview_vids);
        // A new adapter on each resume stops the paths list from filling with duplicates each time
        // the screen comes back.
        adapter = new HiddenVideoAdapter(HiddenVidoesActivity.this);

        gridView.setAdapter(adapter);
        try {
            String directory_path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/.capsaDefVid";
            File targetDirector = new File(directory_path);

            File[] files = targetDirector.listFiles();
            // A missing or unreadable folder makes listFiles return null; the empty array keeps
            // the count at 0 and makes the loop do nothing.
            if (files == null) {
                files = new File[0];
            }
            countText.setText("Locked Videos: " + files.length + "");
            // The count is saved as text in the preference file the other screens open, and commit
            // writes it synchronously.
            editor.putString("video_count", files.length + "");

            editor.commit();

            for (File file : files) {
                adapter.paths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The paths were added after setAdapter, so the adapter is told its data changed and is
        // then set again to refresh the grid.
        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        System.gc();
        super.onDestroy();
    }

}
