/*
 * Holds one trip destination as a numerical country code and an optional state code, read by Gson
 * and passed between Android components as a Parcelable. Equality is delegated to
 * VTNSUtil.equalsDestination. hashCode follows the same choice of field: it hashes a non-empty
 * state code, and otherwise the numerical country code.
 */
package com.pelvinex.android.common.rest.model.vtns;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Destination of a trip, identified by a state code or, without one, by a numerical country code.
 */
public class Destination implements Parcelable {

    @SerializedName("numericalCountryCode")
    private String numericalCountryCode;

    @SerializedName("stateCode")
    private String stateCode;

    public Destination() {
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them; changing either order
     * would swap the fields.
     */
    protected Destination(Parcel in) {
        numericalCountryCode = in.readString();
        stateCode = in.readString();
    }

    public static final Creator<Destination> CREATOR = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };

    public void setNumericalCountryCode(String numericalCountryCode) {
        this.numericalCountryCode = numericalCountryCode;
    }

    public String getNumericalCountryCode() {
        return numericalCountryCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numericalCountryCode);
        dest.writeString(stateCode);
    }

    @Override
    public boolean equals(Object that) {
        return VTNSUtil.equalsDestination(this, that);
    }

    @Override
    public int hashCode() {
        // Example: a destination with state code "XY" hashes as "XY".hashCode() whatever its
        // country code, while one with an empty state code hashes its country code instead.
        if (stateCode != null && !stateCode.isEmpty()) {
            return stateCode.hashCode();
        } else {
            return numericalCountryCode.hashCode();
        }
    }
}
