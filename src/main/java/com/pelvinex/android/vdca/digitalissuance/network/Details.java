/*
 * Parcelable wrapper around a single location string, written and read back as one string value.
 */
package com.pelvinex.android.vdca.digitalissuance.network;

import android.os.Parcel;
import android.os.Parcelable;

public class Details implements Parcelable {

    private String location;


    public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            return new Details[size];
        }
    };

    /**
     * Reads only location and must stay in step with writeToParcel, which writes that one string.
     */
    protected Details(Parcel in) {
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
