package com.pelvinex.android.common.rest.model.sso;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the partner's authorize endpoint: the id token and user info of a signed-in partner
 * user, or an error code.
 */
public class AuthorizeResponse implements Parcelable {

    private String idToken;
    private String userInfo;
    private String error;

    public AuthorizeResponse() {
    }

    protected AuthorizeResponse(Parcel in) {
        idToken = in.readString();
        userInfo = in.readString();
        error = in.readString();
    }

    public String getIdToken() {
        return idToken;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getError() {
        return error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idToken);
        dest.writeString(userInfo);
        dest.writeString(error);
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
