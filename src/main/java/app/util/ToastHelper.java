/*
 * Shows short toasts through one shared Toast, created on first use from LockApplication.context
 * and afterwards reused with new text, so rapid messages replace each other instead of queuing.
 * LockApplication.context must be set before the first call.
 */
package app.util;

import android.widget.Toast;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.LockApplication;

public class ToastHelper {
    public static Toast toast;

    public static void showToast(String msg) {
        if(toast == null) {
            toast = Toast.makeText(LockApplication.context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
