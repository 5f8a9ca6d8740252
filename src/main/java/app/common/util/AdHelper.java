/*
 * Sets up a banner ad in three steps. createBannerRequest sets the ad unit id from a string
 * resource, adds a view to a layout and returns a fresh request builder. The caller builds the
 * request, measures the screen with getDisplayMetrics, and passes the width in dp to loadBanner,
 * which sizes the banner and starts loading.
 */
package app.common.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdHelper {

    public static AdRequest.Builder createBannerRequest(Activity activity, int adUnitResId, AdView adView, LinearLayout layout, AdView layoutView) {
        adView.setAdUnitId(activity.getString(adUnitResId));
        layout.addView(layoutView);
        return new AdRequest.Builder();
    }

    public static DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static void loadBanner(Activity activity, int widthDp, AdView adView, AdRequest adRequest) {
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        adView.loadAd(adRequest);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
