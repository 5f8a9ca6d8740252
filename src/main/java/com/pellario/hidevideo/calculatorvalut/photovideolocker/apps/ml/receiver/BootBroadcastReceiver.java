/*
 * Starts background services when this receiver fires; the intent is never inspected. It always
 * starts LoadAppListService through ServiceRestarter. When the stored "app_lock_state" flag is
 * true, it also starts LockService and calls scheduleRestart.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.service.ServiceRestarter;
import app.util.FeatureFlags;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LoadAppListService;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LockService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (FeatureFlags.enabled) {
            Log.i("LogUtil", "Boot service....");
        }
        // The context field is set on each instance from getInstance before use, because
        // startService and scheduleRestart take no context argument.
        ServiceRestarter appListLauncher = ServiceRestarter.getInstance();
        appListLauncher.context = context;
        appListLauncher.startService(LoadAppListService.class);
        // Defaults to false, so a missing key leaves LockService stopped and schedules no restart.
        if (AppSettings.getInstance().preferences.getBoolean("app_lock_state", false)) {
            ServiceRestarter lockLauncher = ServiceRestarter.getInstance();
            lockLauncher.context = context;
            lockLauncher.startService(LockService.class);
            ServiceRestarter restartScheduler = ServiceRestarter.getInstance();
            restartScheduler.context = context;
            restartScheduler.scheduleRestart();
        }
    }
}
