// Stand-in for Google's mobile ads SDK AdSize (not the real library): a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Height is fixed at 50 here; the real SDK works it out from the device and the width.
        return new AdSize(width, 50);
    }
}
