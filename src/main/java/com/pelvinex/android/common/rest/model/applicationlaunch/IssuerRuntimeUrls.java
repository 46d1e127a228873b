/*
 * Holds three issuer page addresses (help, contact us, about us) as a Parcelable. The only
 * constructor reads them from a Parcel, so in the shown code instances are made through CREATOR.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class IssuerRuntimeUrls implements Parcelable {

    public static final Creator<IssuerRuntimeUrls> CREATOR = new Creator<IssuerRuntimeUrls>() {
        @Override
        public IssuerRuntimeUrls createFromParcel(Parcel in) {
            return new IssuerRuntimeUrls(in);
        }

        @Override
        public IssuerRuntimeUrls[] newArray(int size) {
            return new IssuerRuntimeUrls[size];
        }
    };
    public String help;
    public String contactUs;
    public String aboutUs;

    /**
     * Reads in the same order writeToParcel writes: help, then contactUs, then aboutUs. Changing
     * one order without the other swaps the values.
     */
    private IssuerRuntimeUrls(Parcel in) {
        help = in.readString();
        contactUs = in.readString();
        aboutUs = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(help);
        dest.writeString(contactUs);
        dest.writeString(aboutUs);
    }

    public String getHelp() {
        return help;
    }

    public String getContactUs() {
        return contactUs;
    }

    public String getAboutUs() {
        return aboutUs;
    }
}
