/*
 * Screen that shows a grid of choices above a banner ad. onCreate sets the layout and action-bar
 * title and opens the private "preference" SharedPreferences with an editor. It then gives the
 * GridView a GridAdapter, loads the banner and attaches GridItemClickListener, both built with
 * this activity. setupBannerAd builds the ad request through AdHelper and loads it at the screen
 * width in dp.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.AdHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class AndroidGridLayoutActivity extends AppCompatActivity {
    /**
     * Both the preferences and their editor are null until onCreate runs, so nothing may use them
     * before then.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public String themekey = "themeeee";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridviewwww);
        getSupportActionBar().setTitle("          Select Dailer");
        this.preferences = getSharedPreferences("preference", MODE_PRIVATE);
        this.preferencesEditor = this.preferences.edit();
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new GridAdapter(this));
        setupBannerAd();
        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    public void setupBannerAd() {
        // The banner is added into this layout from R.layout.gridviewwww.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        AdRequest.Builder requestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adLayout, adView);
        requestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = requestBuilder.build();
        // Example: with widthPixels 1080 and density 2.625 the width passed below is 411, because
        // the int cast drops the fraction of 411.43.
        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Banner width in dp
        AdHelper.loadBanner(this, (int) (outMetrics.widthPixels / outMetrics.density), adView, adRequest);
    }
}
