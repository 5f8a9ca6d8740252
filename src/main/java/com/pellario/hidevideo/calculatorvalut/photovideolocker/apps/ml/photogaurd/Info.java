/*
 * Shows the info screen from activity_info, with a banner ad placed in its adLayout1 container.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.common.util.AdHelper;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class Info extends Activity {

    public void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adLayout1);

        AdView adView = new AdView(this);
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adContainer, adView);

        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the screen width to dp for the banner, pixel width over density and then
        // truncated: for example, 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);
        AdHelper.loadBanner(this, adWidth, adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // The layout must be set first, because loadBannerAd looks up adLayout1 with findViewById.
        loadBannerAd();
    }

}
