/*
 * Backspace for the dialer: each click removes the last character of the activity's dialedText.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners;

import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;

public class BackspaceClickListener implements View.OnClickListener {
    public final DrawerActivity activity;

    public BackspaceClickListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String dialed = activity.dialedText.getText().toString();
        // Skips an empty field, where substring would get an end index of -1.
        if (dialed.length() > 0) {
            activity.dialedText.setText(dialed.substring(0, dialed.length() - 1));
        }
    }
}
