/*
 * A data record kept through LitePal: extending DataSupport gives each instance the library's save
 * and query methods. It holds a long lookDate, a package name, a picture path and a read flag,
 * each with a getter and a setter.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model;

import org.litepal.crud.DataSupport;

public class LockPrivate extends DataSupport {
    public long lookDate;
    public String packageName;
    public String picPath;
    public boolean isRead;

    public long getLookDate() {
        return lookDate;
    }

    public void setLookDate(long lookDate) {
        this.lookDate = lookDate;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    /**
     * The boolean field isRead is exposed as isRead() and setRead(boolean) rather than through a
     * getIsRead pair.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
