package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.launcher.ServiceLauncher;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LockService;

public class LockRestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isLockEnabled = AppSettings.getInstance().preferences.getBoolean("app_lock_state", false);
        if (intent != null && isLockEnabled) {
            String type = intent.getStringExtra("type");
            if (type.contentEquals("lockservice")) {
                ServiceLauncher launcher = ServiceLauncher.getInstance();
                launcher.context = context;
                launcher.launchService(LockService.class);
            } else if (type.contentEquals("startlockserviceFromAM")) {
                ServiceLauncher launcher = ServiceLauncher.getInstance();
                launcher.context = context;
                // Only start the lock service when it is not already running
                if (!launcher.isServiceRunning(LockService.class)) {
                    ServiceLauncher lockLauncher = ServiceLauncher.getInstance();
                    lockLauncher.context = context;
                    lockLauncher.launchService(LockService.class);
                }
                ServiceLauncher intruderLauncher = ServiceLauncher.getInstance();
                intruderLauncher.context = context;
                intruderLauncher.launchIntruderService();
            }
        }
    }
}
