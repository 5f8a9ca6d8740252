package com.calculator.vault.gallery.locker.app.core.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SecondInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new SecondInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new SecondInfo[size];
    }
}
