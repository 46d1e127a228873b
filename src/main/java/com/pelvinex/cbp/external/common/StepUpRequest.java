package com.pelvinex.cbp.external.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One way to verify the user before a token is activated (for example an SMS code to a masked number).
 */
public class StepUpRequest implements Parcelable {
    private String method;
    private String value;
    private String identifier;

    public String getMethod() {
        return method;
    }

    public void setMethod(String value) {
        method = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        identifier = value;
    }

    public StepUpRequest() {
    }

    protected StepUpRequest(Parcel in) {
        method = in.readString();
        value = in.readString();
        identifier = in.readString();
    }

    public static final Creator<StepUpRequest> CREATOR = new Creator<StepUpRequest>() {
        @Override
        public StepUpRequest createFromParcel(Parcel in) {
            return new StepUpRequest(in);
        }

        @Override
        public StepUpRequest[] newArray(int size) {
            return new StepUpRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        dest.writeString(value);
        dest.writeString(identifier);
    }
}
