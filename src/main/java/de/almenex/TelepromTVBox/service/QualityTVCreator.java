/*
 * Parcelable creator that rebuilds QualityTV objects through QualityTV's Parcel constructor and
 * allocates QualityTV arrays of the requested length.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class QualityTVCreator implements Parcelable.Creator<QualityTV> {
    @Override
    public QualityTV createFromParcel(final Parcel parcel) {
        return new QualityTV(parcel);
    }

    @Override
    public QualityTV[] newArray(final int length) {
        return new QualityTV[length];
    }
}
