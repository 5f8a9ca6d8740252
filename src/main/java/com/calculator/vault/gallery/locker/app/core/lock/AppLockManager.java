/*
 * Keeps one CommLockInfo row per app package in a LitePal database, using static DataSupport calls
 * keyed by packageName. saveInstalledApps turns a list of ResolveInfo entries into new rows, with
 * favourites marked locked. The update methods flip the isLocked or isSetUnLock flag for a
 * package, and the is... methods read those flags back. getSortedLockInfos loads all rows and
 * orders them with LockInfoComparator. Only some methods are synchronized on the manager, so
 * updates and lookups can run alongside them.
 */
package com.calculator.vault.gallery.locker.app.core.lock;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model.CommLockInfo;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model.FaviterInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AppLockManager {

    public PackageManager packageManager;

    /**
     * Shared comparator instance used by getSortedLockInfos for every sort.
     */
    public Comparator comparator = new LockInfoComparator(this);

    public AppLockManager(Context context) {
        packageManager = context.getPackageManager();
    }

    public synchronized List<CommLockInfo> getSortedLockInfos() {
        List<CommLockInfo> locks = DataSupport.findAll(CommLockInfo.class);
        // Sorts the loaded list in place; Collections.sort is stable, so rows the comparator
        // treats as equal keep the order they were loaded in.
        Collections.sort(locks, comparator);
        return locks;
    }

    /**
     * 加锁/取消
     */
    public final void updateLocked(String packageName, boolean isLocked) {
        ContentValues values = new ContentValues();
        values.put("isLocked", isLocked);
        // Changes every row with this package name; if no row matches, nothing is written and no
        // row is created.
        DataSupport.updateAll(CommLockInfo.class, values, "packageName = ?", packageName);
    }

    public void updateSetUnLock(String packageName, boolean isSetUnLock) {
        ContentValues values = new ContentValues();
        values.put("isSetUnLock", isSetUnLock);
        DataSupport.updateAll(CommLockInfo.class, values, "packageName = ?", packageName);
    }

    public synchronized void saveInstalledApps(List<ResolveInfo> resolveInfos) throws PackageManager.NameNotFoundException {
        List<CommLockInfo> lockInfos = new ArrayList<CommLockInfo>();

        // Rows are inserted, not merged, so a package that is already stored gets another row on a
        // repeated call.
        for (ResolveInfo info : resolveInfos) {

            boolean isfaviter = false;
            // A package counts as a favourite when at least one FaviterInfo row has its name.
            // Favourites start locked and all others unlocked.
            List<FaviterInfo> faviterInfos = DataSupport.where("packageName = ?",
                    info.activityInfo.packageName).find(FaviterInfo.class);

            if (faviterInfos.size() > 0) {
                isfaviter = true;
            }
            CommLockInfo lock = new CommLockInfo(info.activityInfo.packageName, false, isfaviter);
            // An unknown package throws NameNotFoundException and aborts the loop before saveAll,
            // so nothing from this call is stored.
            ApplicationInfo ai = packageManager.getApplicationInfo(lock.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            String appName = packageManager.getApplicationLabel(ai).toString();

            // Rows for this one hard-coded package name are never created.
            if (!lock.getPackageName().equals("com.wma.smart.calculator.gallerylock.calculator.vault")) {
                if (isfaviter) {
                    lock.setLocked(true);
                } else {
                    lock.setLocked(false);
                }
                lock.setAppName(appName);
                lock.setSetUnLock(false);
                lockInfos.add(lock);
            }

        }
        DataSupport.saveAll(lockInfos);
    }

    public synchronized void deleteLockInfos(List<CommLockInfo> lockInfos) {
        for (CommLockInfo lockInfo : lockInfos) {
            // Deletes by name, so every row sharing that package name is removed, duplicates
            // included.
            DataSupport.deleteAll(CommLockInfo.class, "packageName = ?",
                    lockInfo.getPackageName());
        }
    }

    /**
     * 判断包是否上锁
     **/
    public boolean isPackageLocked(String packageName) {
        List<CommLockInfo> lockInfos = DataSupport.where("packageName = ?", packageName)
                .find(CommLockInfo.class);

        // Returns true if any row for the package is locked; with no rows the result is false.
        // isPackageSetUnLock below follows the same rule for its flag.
        for (CommLockInfo lockInfo : lockInfos) {
            if (lockInfo.isLocked()) {
                return true;
            }
        }
        return false;
    }

    public boolean isPackageSetUnLock(String packageName) {
        List<CommLockInfo> lockInfos = DataSupport.where("packageName = ?", packageName)
                .find(CommLockInfo.class);

        for (CommLockInfo lockInfo : lockInfos) {
            if (lockInfo.isSetUnLock()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据名字搜索
     */
    public List<CommLockInfo> searchByAppName(String query) {
        // The query is wrapped in % for a substring match; % or _ inside the query also act as
        // wildcards, and an empty query matches every row with an appName.
        List<CommLockInfo> lockInfos = DataSupport.where("appName like ?",
                "%" + query + "%")
                .find(CommLockInfo.class);
        return lockInfos;
    }
}
