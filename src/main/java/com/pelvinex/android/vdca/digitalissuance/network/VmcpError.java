/*
 * Generic VMCP error body wrapping one ErrorResponse, tried last by VmcpRestCallback, which reads
 * its status and reason; the nested object is parcelled with its own class loader.
 */
package com.pelvinex.android.vdca.digitalissuance.network;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.network.core.error.ErrorResponse;

public class VmcpError implements Parcelable {

  /**
   * Null when the body has no matching object; VmcpRestCallback then falls back to the generic
   * error string.
   */
  private ErrorResponse errorResponse;


  public static final Parcelable.Creator<VmcpError> CREATOR = new Parcelable.Creator<VmcpError>() {
    @Override
    public VmcpError createFromParcel(Parcel in) {
      return new VmcpError(in);
    }

    @Override
    public VmcpError[] newArray(int size) {
      return new VmcpError[size];
    }
  };

  public ErrorResponse getErrorResponse() {
    return errorResponse;
  }

  protected VmcpError(Parcel in) {
    errorResponse = in.readParcelable(ErrorResponse.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(errorResponse, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
