package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import c.b.b.a.a.d_2;
import c.b.b.a.a.f_2;
import support.Outline;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class Info extends Activity {

    public void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adLayout1);

        f_2 adView = new f_2(this);
        d_2.a_2 adRequestBuilder = Outline.setUpBanner(this, R.string.bannerid, adView, adContainer, adView);

        adRequestBuilder.a.a("YOUR_TEST_DEVICE_ID");

        d_2 adRequest = adRequestBuilder.a();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = Outline.getMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        Outline.loadBanner(this, adWidth, adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        loadBannerAd();
    }

}
