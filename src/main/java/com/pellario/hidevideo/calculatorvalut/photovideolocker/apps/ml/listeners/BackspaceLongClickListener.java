/*
 * Long-pressing backspace clears the whole dialedText of the dialer activity.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners;

import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;

public class BackspaceLongClickListener implements View.OnLongClickListener {
    public final DrawerActivity activity;

    public BackspaceLongClickListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.dialedText.setText("");
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
