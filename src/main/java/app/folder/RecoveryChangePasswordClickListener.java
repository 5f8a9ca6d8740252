/*
 * Leaves the recovery screen for the change-password screen. It starts that screen first and then
 * finishes the recovery activity, so Back does not return to recovery.
 */
package app.folder;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.RecoveryActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.ChangePasswordActivity;

public class RecoveryChangePasswordClickListener implements View.OnClickListener {
    public final RecoveryActivity activity;

    public RecoveryChangePasswordClickListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
        activity.finish();
    }
}
