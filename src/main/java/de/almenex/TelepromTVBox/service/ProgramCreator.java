/*
 * Parcelable creator that rebuilds Program objects through Program's Parcel constructor and
 * allocates Program arrays of the requested length.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgramCreator implements Parcelable.Creator<Program> {
    @Override
    public Program createFromParcel(final Parcel parcel) {
        return new Program(parcel);
    }

    @Override
    public Program[] newArray(final int length) {
        return new Program[length];
    }
}
