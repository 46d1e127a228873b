/*
 * Outer shape of an ARM error body, holding one nested ArmError under responseStatus;
 * VmcpRestCallback treats a body as this shape only when that nested object is present.
 */
package com.pelvinex.android.vdca.digitalissuance.network;

import android.os.Parcel;
import android.os.Parcelable;

public class VmcpArmError implements Parcelable {

    public static final Parcelable.Creator<VmcpArmError> CREATOR = new Parcelable.Creator<VmcpArmError>() {
        @Override
        public VmcpArmError createFromParcel(Parcel in) {
            return new VmcpArmError(in);
        }

        @Override
        public VmcpArmError[] newArray(int size) {
            return new VmcpArmError[size];
        }
    };


    private ArmError responseStatus;

    public ArmError getResponseStatus() {
        return responseStatus;
    }

    protected VmcpArmError(Parcel in) {
        // The nested ArmError is read with its own class loader, matching writeParcelable on the
        // write side, which also lets a null value survive the round trip.
        responseStatus = in.readParcelable(ArmError.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseStatus, flags);
    }
}
