package com.pelvinex.android.common.rest.model.vctc.controls;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The hours a control applies in, as the controls service sends them. Parcel order is start, then
 * end.
 */
public class TimeRange implements Parcelable {
    private String startTime;
    private String endTime;

    public TimeRange() {
    }

    protected TimeRange(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public static final Creator<TimeRange> CREATOR = new Creator<TimeRange>() {
        @Override
        public TimeRange createFromParcel(Parcel source) {
            return new TimeRange(source);
        }

        @Override
        public TimeRange[] newArray(int size) {
            return new TimeRange[size];
        }
    };
}
