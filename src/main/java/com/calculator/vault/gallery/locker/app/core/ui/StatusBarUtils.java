/*
 * Gives a toolbar room for the status bar when content is drawn behind it. getStatusBarHeight
 * reads the platform's status_bar_height dimension. applyToolbarStyle adds that height to the
 * toolbar's top padding and, when the toolbar has a fixed height, to that height too.
 */
package com.calculator.vault.gallery.locker.app.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

public class StatusBarUtils {
    public static float statusBarAlpha = 0.2F;

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Returns 0 when the platform has no such dimension, so callers then add nothing.
        return 0;
    }

    // The content is drawn behind the status bar: keep the toolbar's own views below it.
    public static void applyToolbarStyle(Activity activity, Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
            // Only a fixed positive height is grown; wrap_content and match_parent are negative
            // constants and are left as they are.
            if (layoutParams != null && layoutParams.height > 0) {
                layoutParams.height += statusBarHeight;
                toolbar.setLayoutParams(layoutParams);
            }
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }
}
