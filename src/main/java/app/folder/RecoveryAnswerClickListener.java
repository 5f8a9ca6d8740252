/*
 * Checks the recovery answer typed on the recovery screen. If it matches exactly, the stored
 * password is shown in the screen's text view; if not, a toast asks the user to try again.
 */
package app.folder;

import android.view.View;
import android.widget.Toast;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.RecoveryActivity;

public class RecoveryAnswerClickListener implements View.OnClickListener {
    public final RecoveryActivity activity;

    public RecoveryAnswerClickListener(RecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The comparison is exact and case-sensitive, with no trimming, so extra spaces make the
        // answer fail.
        if (activity.secretAnswer.equals(activity.answerInput.getText().toString())) {
            activity.toastView.setText("your passord is =" + activity.password);
        } else {
            Toast.makeText(activity, "Incorrect Answer Try Again", Toast.LENGTH_SHORT).show();
        }
    }
}
