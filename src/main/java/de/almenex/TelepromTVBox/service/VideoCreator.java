/*
 * Lets Android rebuild Video objects from a Parcel through Video's parcel constructor, and sizes
 * typed Video arrays for unparcelling.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video> {
    @Override
    public Video createFromParcel(final Parcel parcel) {
        return new Video(parcel);
    }

    @Override
    public Video[] newArray(final int length) {
        return new Video[length];
    }
}
