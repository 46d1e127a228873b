/*
 * Holds one name and value pair of strings and can be passed between Android components as a
 * Parcelable.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class Attributes implements Parcelable {

    private String name;

    private String value;

    public Attributes(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Reads name then value, the same order that writeToParcel writes them. Swapping either side
     * would exchange the two strings on the way back.
     */
    protected Attributes(Parcel in) {
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<Attributes> CREATOR = new Creator<Attributes>() {
        @Override
        public Attributes createFromParcel(Parcel in) {
            return new Attributes(in);
        }

        @Override
        public Attributes[] newArray(int size) {
            return new Attributes[size];
        }
    };

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }
}
