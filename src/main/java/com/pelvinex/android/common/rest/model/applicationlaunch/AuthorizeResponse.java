/*
 * Carries one response string across Android component boundaries as a Parcelable. writeToParcel
 * stores the string, and CREATOR passes the Parcel to the protected constructor, which reads it
 * back.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizeResponse implements Parcelable {

    private String response;


    public AuthorizeResponse(String response) {
        this.response = response;
    }

    /**
     * Protected rather than private, so subclasses can also restore the string from a Parcel.
     */
    protected AuthorizeResponse(Parcel in) {
        this.response = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.response);
    }

    public static final Parcelable.Creator<AuthorizeResponse> CREATOR = new Parcelable.Creator<AuthorizeResponse>() {
        @Override
        public AuthorizeResponse createFromParcel(Parcel source) {
            return new AuthorizeResponse(source);
        }

        @Override
        public AuthorizeResponse[] newArray(int size) {
            return new AuthorizeResponse[size];
        }
    };
}
