/*
 * Describes one global control setting, with its type, on/off and decline-all flags, time range,
 * decline threshold and threshold defaults, and parcels it. The Boolean flags travel as text via
 * String.valueOf and Boolean.toString and come back through Boolean.parseBoolean, while the
 * default threshold amount travels as a long. writeToParcel and the Parcel constructor list the
 * fields in the same order, which differs from the declaration order, so a new field must be added
 * to both at matching positions.
 */
package com.pelvinex.android.common.rest.model.vctc.controls;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalControl implements Parcelable {

    private String controlType;
    private Boolean isControlEnabled;
    private Boolean shouldDeclineAll;
    private String declineThreshold;
    private TimeRange timeRange;
    private boolean isDeclineThresholdSupported;
    private Long defaultDeclineThresholdAmount;

    public GlobalControl() {
    }

    protected GlobalControl(Parcel in) {
        this.controlType = in.readString();
        // parseBoolean yields true only for the text "true", ignoring case. A null flag, written
        // as "null", therefore comes back as false rather than null.
        this.isControlEnabled = Boolean.parseBoolean(in.readString());
        this.shouldDeclineAll = Boolean.parseBoolean(in.readString());
        this.timeRange = in.readParcelable(TimeRange.class.getClassLoader());
        this.declineThreshold = in.readString();
        this.isDeclineThresholdSupported = Boolean.parseBoolean(in.readString());
        // A null default amount was written as 0, so after a round trip null and 0 cannot be told
        // apart.
        this.defaultDeclineThresholdAmount = in.readLong();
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

    public Boolean getShouldDeclineAll() {
        return shouldDeclineAll;
    }

    public void setShouldDeclineAll(Boolean shouldDeclineAll) {
        this.shouldDeclineAll = shouldDeclineAll;
    }

    public Boolean isDeclineThresholdSupported() {
        return isDeclineThresholdSupported;
    }

    public Long getDefaultDeclineThresholdAmount() {
        return defaultDeclineThresholdAmount;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setDeclineThresholdSupported(Boolean declineThresholdSupported) {
        this.isDeclineThresholdSupported = declineThresholdSupported;
    }

    public void setDefaultDeclineThresholdAmount(Long defaultDeclineThresholdAmount) {
        this.defaultDeclineThresholdAmount = defaultDeclineThresholdAmount;
    }

    public static final Parcelable.Creator<GlobalControl> CREATOR = new Parcelable.Creator<GlobalControl>() {
        @Override
        public GlobalControl createFromParcel(Parcel source) {
            return new GlobalControl(source);
        }

        @Override
        public GlobalControl[] newArray(int size) {
            return new GlobalControl[size];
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
        dest.writeParcelable(timeRange, 0);
        dest.writeString(this.declineThreshold);
        dest.writeString(Boolean.toString(this.isDeclineThresholdSupported));
        // Writes 0 in place of a null amount, because writeLong takes a primitive.
        dest.writeLong(this.defaultDeclineThresholdAmount != null ? this.defaultDeclineThresholdAmount : 0L);
    }
}
