/*
 * Six-string error body from DPS that round-trips through a Parcel; VmcpRestCallback accepts a
 * body as this shape when reason is non-null or httpStatus is non-empty, and uses reason to look
 * up the message shown.
 */
package com.pelvinex.android.vdca.digitalissuance.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Error response details returned by DPS.
 */
public class VmcpDpsError implements Parcelable {

  /**
   * Kept as text and parsed with Integer.parseInt by VmcpRestCallback, where an empty value
   * becomes 500 and a non-numeric value ends in the generic error.
   */
  private String httpStatus;

  private String message;

  private String reason;

  private String error;

  private String correlationId;

  /**
   * Filled from the JSON key error_description; the other fields map by their own names.
   */
  @SerializedName("error_description")
  private String errorDescription;

  public static final Parcelable.Creator<VmcpDpsError> CREATOR = new Parcelable.Creator<VmcpDpsError>() {
    @Override
    public VmcpDpsError createFromParcel(Parcel in) {
      return new VmcpDpsError(in);
    }

    @Override
    public VmcpDpsError[] newArray(int size) {
      return new VmcpDpsError[size];
    }
  };

  public String getHttpStatus() {
    return httpStatus;
  }

  public String getMessage() {
    return message;
  }

  public String getReason() {
    return reason;
  }

  protected VmcpDpsError(Parcel in) {
    httpStatus = in.readString();
    message = in.readString();
    reason = in.readString();
    error = in.readString();
    correlationId = in.readString();
    errorDescription = in.readString();

  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {

    dest.writeString(this.httpStatus);
    dest.writeString(this.message);
    dest.writeString(this.reason);
    dest.writeString(this.error);
    dest.writeString(this.correlationId);
    dest.writeString(this.errorDescription);
  }
}
