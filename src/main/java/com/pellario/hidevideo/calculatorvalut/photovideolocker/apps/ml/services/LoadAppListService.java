/*
 * Brings the stored app-lock list in line with the apps that currently have a launcher activity.
 * onStartCommand goes into the foreground with notification id 2 and does the whole sync on the
 * calling main thread. It then leaves the foreground, stops itself and broadcasts
 * ACTION_APPS_LOADED. loadApps adds launcher packages not yet stored and deletes stored entries
 * whose package no longer has a launcher activity. Entries for apps that are still present keep
 * their locked state, because they are neither re-saved nor deleted.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.util.Log;

import app.util.FeatureFlags;

import com.calculator.vault.gallery.locker.app.core.lock.AppLockManager;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model.CommLockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoadAppListService extends Service {
    /**
     * setPackage below limits delivery of this broadcast to receivers inside this app.
     */
    public static final String ACTION_APPS_LOADED = "com.wma.smart.calculator.gallerylock.calculator.vault.APPS_LOADED";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses id 2, so this notification is kept apart from LockService's id 1.
        LockService.showNotification(this, 2, "Loading the app list");
        loadApps();
        stopForeground(true);
        // stopSelf(startId) only stops the service if no newer start request has arrived since.
        // The broadcast is sent after the sync has finished.
        stopSelf(startId);
        sendBroadcast(new Intent(ACTION_APPS_LOADED).setPackage(getPackageName()));
        // START_NOT_STICKY means the system does not recreate the service if it is killed; the
        // next start request runs the sync again.
        return START_NOT_STICKY;
    }

    public void loadApps() {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // One package can appear several times here, once for each launcher activity it has.
        List<ResolveInfo> launcherApps = getPackageManager().queryIntentActivities(launcherIntent, 0);

        AppLockManager lockManager = new AppLockManager(this);
        List<CommLockInfo> storedInfos = lockManager.getSortedLockInfos();
        Set<String> stored = new HashSet<String>();
        for (CommLockInfo info : storedInfos) {
            stored.add(info.getPackageName());
        }

        Set<String> installed = new HashSet<String>();
        List<ResolveInfo> newApps = new ArrayList<ResolveInfo>();
        for (ResolveInfo resolveInfo : launcherApps) {
            String packageName = resolveInfo.activityInfo.packageName;
            // installed.add returns false for a repeated package, so each package reaches newApps
            // at most once, and only if it is not already stored. For example, a second launcher
            // activity of com.example.mail is skipped.
            if (installed.add(packageName) && !stored.contains(packageName)) {
                newApps.add(resolveInfo);
            }
        }

        List<CommLockInfo> removed = new ArrayList<CommLockInfo>();
        // Collects stored entries whose package no longer has any launcher activity, such as an
        // uninstalled app.
        for (CommLockInfo info : storedInfos) {
            if (!installed.contains(info.getPackageName())) {
                removed.add(info);
            }
        }

        try {
            // A NameNotFoundException is logged only when FeatureFlags.enabled is set. In either
            // case, the deletion below still runs.
            lockManager.saveInstalledApps(newApps);
        } catch (PackageManager.NameNotFoundException e) {
            if (FeatureFlags.enabled) {
                Log.e("LogUtil", "App list: " + e.getMessage());
            }
        }
        lockManager.deleteLockInfos(removed);
    }
}
