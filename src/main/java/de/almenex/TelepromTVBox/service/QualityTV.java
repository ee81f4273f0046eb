/*
 * Pairs a stream URL with an index label and carries the pair through Parcels. Channel creates one
 * per entry of its qualities JSON array, using the array position as the index.
 */
package de.almenex.TelepromTVBox.service;

import android.os.Parcel;
import android.os.Parcelable;

public class QualityTV implements Parcelable {
    @Flag
    public final static Creator<QualityTV> CREATOR = new QualityTVCreator();
    private String index;
    private String url;

    public QualityTV() {
        clear();
    }

    @Flag
    public QualityTV(Parcel in) {
        index = in.readString();
        url = in.readString();
    }

    public QualityTV(QualityTV q) {
        clear();
        this.index = q.index;
        this.url = q.url;
    }

    /**
     * Stores both arguments as given, without the empty-string defaults that clear applies.
     */
    public QualityTV(String i, String u) {
        this.index = i;
        this.url = u;
    }

    public String getUrl() {
        return url;
    }

    public void clear() {
        index = "";
        url = "";
    }

    public String getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeString(url);
    }
}
