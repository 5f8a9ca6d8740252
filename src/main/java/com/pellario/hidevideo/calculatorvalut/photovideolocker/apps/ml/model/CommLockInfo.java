/*
 * Lock record for one app, saved as a LitePal row and passed between components as a Parcelable.
 * It holds the package name, a display name, the isLocked, isSetUnLock and isFaviterApp flags, and
 * an ApplicationInfo marked transient. The unlock screen and the settings list read and change
 * these flags through AppLockManager.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.calculator.vault.gallery.locker.app.core.parcel.LockInfoCreator;

import org.litepal.crud.DataSupport;

public class CommLockInfo extends DataSupport implements Parcelable {
    /**
     * Android reads Parcelable objects back through this static CREATOR field.
     */
    public static final Parcelable.Creator CREATOR = new LockInfoCreator();

    public String packageName;
    public String appName;
    public boolean isLocked;
    public boolean isSetUnLock;
    public boolean isFaviterApp;
    public transient ApplicationInfo appInfo;

    /**
     * Leaves every field at its default: null strings, false flags and no ApplicationInfo.
     */
    public CommLockInfo() {
    }

    public CommLockInfo(String packageName, boolean isLocked, boolean isFaviterApp) {
        this.packageName = packageName;
        this.isLocked = isLocked;
        this.isFaviterApp = isFaviterApp;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean carried as
     * one byte where non-zero means true. Changing one side without the other misreads every later
     * field.
     */
    public CommLockInfo(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        isLocked = in.readByte() != 0;
        isSetUnLock = in.readByte() != 0;
        isFaviterApp = in.readByte() != 0;
        // A null ApplicationInfo written by writeParcelable reads back as null.
        appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSetUnLock() {
        return isSetUnLock;
    }

    public void setSetUnLock(boolean setUnLock) {
        isSetUnLock = setUnLock;
    }

    public boolean isFaviterApp() {
        return isFaviterApp;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isSetUnLock ? 1 : 0));
        dest.writeByte((byte) (isFaviterApp ? 1 : 0));
        dest.writeParcelable(appInfo, flags);
    }
}
