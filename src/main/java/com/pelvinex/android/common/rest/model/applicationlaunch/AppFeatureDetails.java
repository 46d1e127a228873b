/*
 * Describes one feature reported by the app launch service (its description, backend code and
 * property types) and can be passed between components as a Parcelable.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class AppFeatureDetails implements Parcelable {


    public String description;

    public String code;

    public PropertyTypes[] propertyTypes;

    public static final Creator<AppFeatureDetails> CREATOR = new Creator<AppFeatureDetails>() {
        @Override
        public AppFeatureDetails createFromParcel(Parcel in) {
            return new AppFeatureDetails(in);
        }

        @Override
        public AppFeatureDetails[] newArray(int size) {
            return new AppFeatureDetails[size];
        }
    };

    /**
     * Reads description, code and property types in the same order that writeToParcel writes them.
     */
    protected AppFeatureDetails(Parcel in) {
        description = in.readString();
        code = in.readString();
        propertyTypes = in.createTypedArray(PropertyTypes.CREATOR);
    }

    /**
     * Maps the backend code through AppFeatures.get, so an unknown or null code gives UNSUPPORTED
     * rather than null.
     */
    public AppFeatures getFeature() {
        return AppFeatures.get(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(code);
        dest.writeTypedArray(propertyTypes, flags);
    }
}
