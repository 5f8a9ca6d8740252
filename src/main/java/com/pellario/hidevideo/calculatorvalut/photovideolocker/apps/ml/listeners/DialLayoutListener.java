/*
 * Sizes the dialer image once it has been laid out. On the first global layout that gives the
 * image a non-zero size, it records that width and height in the activity, scales the shared
 * rotator bitmap to fit, and removes itself.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;

public class DialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawerActivity activity;

    public DialLayoutListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        ImageView dial = DrawerActivity.getDialerImage(activity);
        // Only the first layout with a real size counts.
        if (DrawerActivity.getDialWidth(activity) != 0 || dial.getWidth() == 0 || dial.getHeight() == 0) {
            return;
        }
        DrawerActivity.setDialWidth(activity, dial.getWidth());
        DrawerActivity.setDialHeight(activity, dial.getHeight());
        dial.setImageBitmap(Bitmap.createScaledBitmap(DrawerActivity.rotatorBitmap, dial.getWidth(), dial.getHeight(), true));
        // Removing the listener stops it running on every later layout pass; the stored-width
        // check above also blocks repeats.
        dial.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
