/*
 * Click handler that opens RecoveryActivity and finishes the dialer activity, so pressing back
 * from recovery does not return to the dialer.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.RecoveryActivity;

public class ForgetClickListener implements View.OnClickListener {
    public final DrawerActivity activity;

    public ForgetClickListener(DrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RecoveryActivity.class));
        activity.finish();
    }
}
