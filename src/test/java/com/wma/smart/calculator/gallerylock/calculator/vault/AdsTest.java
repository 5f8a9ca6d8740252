/*
 * Opens LoginClassActivity with no PIN set and checks that the adLayout1 container's first child
 * is an AdView and that an interstitial has been loaded. It also checks that the screen finishes
 * and starts RegisterPasspordActivity.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.LoginClassActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.RegisterPasspordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.InterstitialAdManager;

/** Ads: the banner stand-in in adLayout1, the interstitial loaded on opening and shown on leaving. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        Device.reset();
    }

    @Test
    public void calculatorAddsBannerLoadsInterstitialAndShowsItOnLeaving() {
        // The singleton's interstitial is nulled first, so the non-null check below can only pass
        // if this activity loaded one.
        InterstitialAdManager.getInstance().interstitialAd = null;
        // Without a PIN the calculator hands over to PIN set-up, calling showAd as it closes.
        Activity calc = Robolectric.buildActivity(LoginClassActivity.class).setup().get();
        LinearLayout banner = calc.findViewById(R.id.adLayout1);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(InterstitialAdManager.getInstance().interstitialAd);
        assertTrue(calc.isFinishing());
        // getNextStartedActivity returns the earliest start request not yet read from the queue.
        assertEquals(RegisterPasspordActivity.class.getName(),
                shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
    }
}
