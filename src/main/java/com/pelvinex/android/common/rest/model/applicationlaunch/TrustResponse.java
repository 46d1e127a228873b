/*
 * Pairs a request string with an authentication request endpoint and passes both between Android
 * components as a Parcelable. The getters expose the two values, and no setters change them after
 * construction.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class TrustResponse implements Parcelable {

    private String request;

    private String authentication_request_endpoint;

    public String getAuthentication_request_endpoint() {
        return authentication_request_endpoint;
    }

    public String getRequest() {
        return request;
    }

    /**
     * Either argument may be null; Parcel string writes and reads carry null through unchanged.
     */
    public TrustResponse(String request, String endPoint) {
        this.request = request;
        this.authentication_request_endpoint = endPoint;
    }

    /**
     * Reads request, then endpoint, the order writeToParcel writes them; the two methods must
     * change together or the values swap.
     */
    private TrustResponse(Parcel in) {
        this.request = in.readString();
        this.authentication_request_endpoint = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.request);
        dest.writeString(this.authentication_request_endpoint);
    }

    public static final Parcelable.Creator<TrustResponse> CREATOR = new Parcelable.Creator<TrustResponse>() {
        @Override
        public TrustResponse createFromParcel(Parcel source) {
            return new TrustResponse(source);
        }

        @Override
        public TrustResponse[] newArray(int size) {
            return new TrustResponse[size];
        }
    };
}
