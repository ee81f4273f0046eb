/*
 * Parcelable.Creator for Channel: createFromParcel rebuilds a Channel through its Parcel
 * constructor, and newArray returns an array of the requested length whose elements are all null.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCreator implements Parcelable.Creator<Channel> {
    @Override
    public Channel createFromParcel(final Parcel parcel) {
        return new Channel(parcel);
    }

    @Override
    public Channel[] newArray(final int length) {
        return new Channel[length];
    }
}
