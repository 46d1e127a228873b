/*
 * Holds one per-transaction control setting, with its type, on/off and decline-all flags, decline
 * threshold text and time range, and moves it through Android Parcels. Both Boolean flags are
 * written as text and parsed back, and the time range is delegated to TimeRange's own Parcelable
 * code. Reads follow the write order exactly, with the time range before the threshold.
 */
package com.pelvinex.android.common.rest.model.vctc.controls;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionControl implements Parcelable {

  private String controlType;
    private Boolean isControlEnabled;
    private Boolean shouldDeclineAll;
    private String declineThreshold;
    private TimeRange timeRange;


    public TransactionControl() {
    }

    protected TransactionControl(Parcel in) {
        this.controlType = in.readString();
        // A null flag is written as "null" and parsed back as false, so null does not survive a
        // round trip.
        this.isControlEnabled = Boolean.parseBoolean(in.readString());
        this.shouldDeclineAll = Boolean.parseBoolean(in.readString());
        // readParcelable returns null when a null time range was written; TimeRange's class loader
        // lets it locate the CREATOR.
        this.timeRange = in.readParcelable(TimeRange.class.getClassLoader());
        this.declineThreshold = in.readString();
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public Boolean getControlEnabled() {
        return isControlEnabled;
    }

    public void setControlEnabled(Boolean controlEnabled) {
        isControlEnabled = controlEnabled;
    }

    public Boolean getShouldDeclineAll() {
        return shouldDeclineAll;
    }

    public void setShouldDeclineAll(Boolean shouldDeclineAll) {
        this.shouldDeclineAll = shouldDeclineAll;
    }

    public String getDeclineThreshold() {
        return declineThreshold;
    }

    public void setDeclineThreshold(String declineThreshold) {
        this.declineThreshold = declineThreshold;
    }

    public TimeRange getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(TimeRange timeRange) {
        this.timeRange = timeRange;
    }
    public static final Parcelable.Creator<TransactionControl> CREATOR = new Parcelable.Creator<TransactionControl>() {
        @Override
        public TransactionControl createFromParcel(Parcel source) {
            return new TransactionControl(source);
        }

        @Override
        public TransactionControl[] newArray(int size) {
            return new TransactionControl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.controlType);
        dest.writeString(String.valueOf(this.isControlEnabled));
        dest.writeString(String.valueOf(this.shouldDeclineAll));
        // This is written before declineThreshold, which is the position the constructor expects.
        dest.writeParcelable(timeRange,0);
        dest.writeString(this.declineThreshold);
    }
}
