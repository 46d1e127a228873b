package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A platform the application supports (e.g. "ANDROID"), with its property types.
 */
public class SupportivePlatforms implements Parcelable {

    private String name;

    private PropertyTypes[] propertyTypes;

    protected SupportivePlatforms(Parcel in) {
        name = in.readString();
        propertyTypes = in.createTypedArray(PropertyTypes.CREATOR);
    }

    public static final Creator<SupportivePlatforms> CREATOR = new Creator<SupportivePlatforms>() {
        @Override
        public SupportivePlatforms createFromParcel(Parcel in) {
            return new SupportivePlatforms(in);
        }

        @Override
        public SupportivePlatforms[] newArray(int size) {
            return new SupportivePlatforms[size];
        }
    };

    public String getName() {
        return name;
    }

    public PropertyTypes[] getPropertyTypes() {
        return propertyTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedArray(propertyTypes, flags);
    }
}
