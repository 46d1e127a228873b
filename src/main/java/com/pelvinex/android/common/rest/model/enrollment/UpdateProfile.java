/*
 * Carries a user for a profile update and can pass through an Android Parcel. writeToParcel writes
 * the single field, and the protected constructor reads it back in the same order using the Vuser
 * class loader. A null user round-trips as null.
 */
package com.pelvinex.android.common.rest.model.enrollment;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateProfile  implements Parcelable {

    private Vuser vuser;

    public Vuser getVuser() {
        return vuser;
    }

    public void setVuser(Vuser vuser) {
        this.vuser = vuser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.vuser, flags);
    }

    public UpdateProfile() {
    }

    protected UpdateProfile(Parcel in) {
        this.vuser = in.readParcelable(Vuser.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<UpdateProfile> CREATOR = new Parcelable.Creator<UpdateProfile>() {
        @Override
        public UpdateProfile createFromParcel(Parcel source) {
            return new UpdateProfile(source);
        }

        @Override
        public UpdateProfile[] newArray(int size) {
            return new UpdateProfile[size];
        }
    };
}
