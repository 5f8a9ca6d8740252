/*
 * Behaves the same as LockInfoCreator: it reads each CommLockInfo through its Parcel constructor
 * and allocates CommLockInfo arrays for typed reads.
 */
package com.calculator.vault.gallery.locker.app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model.CommLockInfo;

public final class SecondInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new CommLockInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new CommLockInfo[size];
    }
}
