/*
 * Handles broadcasts that carry a "type" extra, acting only while "app_lock_state" is true. The
 * type "lockservice" starts LockService directly. The type "startlockserviceFromAM" starts it only
 * when isServiceRunning says it is not running, then calls scheduleRestart in either case. Each
 * ServiceRestarter use sets its context field first, since the calls take no context argument. Any
 * other type does nothing.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.service.ServiceRestarter;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LockService;

public class LockRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the intent is checked; the default false means a missing key ignores every
        // broadcast.
        boolean isLockEnabled = AppSettings.getInstance().preferences.getBoolean("app_lock_state", false);
        // A null intent or a disabled lock makes the whole method a no-op.
        if (intent != null && isLockEnabled) {
            String type = intent.getStringExtra("type");
            // Compared with contentEquals against two literal values; any other value matches
            // neither branch.
            if (type.contentEquals("lockservice")) {
                ServiceRestarter launcher = ServiceRestarter.getInstance();
                launcher.context = context;
                launcher.startService(LockService.class);
            } else if (type.contentEquals("startlockserviceFromAM")) {
                ServiceRestarter launcher = ServiceRestarter.getInstance();
                launcher.context = context;
                // Only start the lock service when it is not already running
                if (!launcher.isServiceRunning(LockService.class)) {
                    ServiceRestarter lockLauncher = ServiceRestarter.getInstance();
                    lockLauncher.context = context;
                    lockLauncher.startService(LockService.class);
                }
                // Runs whether or not LockService was found already running.
                ServiceRestarter restartScheduler = ServiceRestarter.getInstance();
                restartScheduler.context = context;
                restartScheduler.scheduleRestart();
            }
        }
    }
}
