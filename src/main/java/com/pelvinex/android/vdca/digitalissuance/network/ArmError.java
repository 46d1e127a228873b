/*
 * Parcelable error status that carries five strings, of which only status and message are exposed;
 * it sits inside VmcpArmError, whose status value VmcpRestCallback compares against 401.
 */
package com.pelvinex.android.vdca.digitalissuance.network;

import android.os.Parcel;
import android.os.Parcelable;

public class ArmError implements Parcelable {

  private String severity;

  private String info;

  private String code;

  private String status;

  private String message;

    public static final Parcelable.Creator<ArmError> CREATOR = new Parcelable.Creator<ArmError>() {
        @Override
        public ArmError createFromParcel(Parcel in) {
            return new ArmError(in);
        }

        @Override
        public ArmError[] newArray(int size) {
            return new ArmError[size];
        }
    };

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side without
     * the other would swap values between fields.
     */
    protected ArmError(Parcel in) {
        severity = in.readString();
        info = in.readString();
        code = in.readString();
        status = in.readString();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.severity);
        dest.writeString(this.info);
        dest.writeString(this.code);
        dest.writeString(this.status);
        dest.writeString(this.message);

    }

}
