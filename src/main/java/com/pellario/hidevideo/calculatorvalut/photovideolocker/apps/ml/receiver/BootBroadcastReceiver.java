package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.LogConfig;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.launcher.ServiceLauncher;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LoadAppListService;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LockService;

public class BootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogConfig.enabled) {
            Log.i("LogUtil", "Boot service....");
        }
        ServiceLauncher appListLauncher = ServiceLauncher.getInstance();
        appListLauncher.context = context;
        appListLauncher.launchService(LoadAppListService.class);
        if (AppSettings.getInstance().preferences.getBoolean("app_lock_state", false)) {
            ServiceLauncher lockLauncher = ServiceLauncher.getInstance();
            lockLauncher.context = context;
            lockLauncher.launchService(LockService.class);
            ServiceLauncher intruderLauncher = ServiceLauncher.getInstance();
            intruderLauncher.context = context;
            intruderLauncher.launchIntruderService();
        }
    }
}
