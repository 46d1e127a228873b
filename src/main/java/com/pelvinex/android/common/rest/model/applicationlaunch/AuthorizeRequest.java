/*
 * Wraps one request string so it can travel between Android components as a Parcelable.
 * writeToParcel stores that single string, and CREATOR hands the Parcel to the private
 * constructor, which reads it back.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizeRequest implements Parcelable {

    private String request;


    public AuthorizeRequest(String request) {
        this.request = request;
    }

    /**
     * Private, so rebuilding from a Parcel goes only through CREATOR.
     */
    private AuthorizeRequest(Parcel in) {
        this.request = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.request);
    }

    public static final Parcelable.Creator<AuthorizeRequest> CREATOR = new Parcelable.Creator<AuthorizeRequest>() {
        @Override
        public AuthorizeRequest createFromParcel(Parcel source) {
            return new AuthorizeRequest(source);
        }

        @Override
        public AuthorizeRequest[] newArray(int size) {
            return new AuthorizeRequest[size];
        }
    };
}
