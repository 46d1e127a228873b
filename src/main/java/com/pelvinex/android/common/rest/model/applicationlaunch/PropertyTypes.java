package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named property of a feature or platform, with its attributes.
 */
public class PropertyTypes implements Parcelable {

    private String propertyTypeName;

    private Attributes[] attributes;

    protected PropertyTypes(Parcel in) {
        propertyTypeName = in.readString();
        attributes = in.createTypedArray(Attributes.CREATOR);
    }

    public static final Creator<PropertyTypes> CREATOR = new Creator<PropertyTypes>() {
        @Override
        public PropertyTypes createFromParcel(Parcel in) {
            return new PropertyTypes(in);
        }

        @Override
        public PropertyTypes[] newArray(int size) {
            return new PropertyTypes[size];
        }
    };

    public String getPropertyTypeName() {
        return propertyTypeName;
    }

    public Attributes[] getAttributes() {
        return attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyTypeName);
        dest.writeTypedArray(attributes, flags);
    }
}
