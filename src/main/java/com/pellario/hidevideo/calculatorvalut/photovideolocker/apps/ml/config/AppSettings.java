/*
 * Process-wide holder for the private app_settings preferences. getInstance builds it from
 * LockApplication.context and rebuilds it whenever that context has changed, so
 * LockApplication.onCreate has to have set the context first.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.LockApplication;

public class AppSettings {
    public static AppSettings instance;

    public Context context;
    public SharedPreferences preferences;

    public AppSettings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance() {
        if (instance == null || instance.context != LockApplication.context) {
            instance = new AppSettings(LockApplication.context);
        }
        return instance;
    }
}
