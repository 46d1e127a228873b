/*
 * Carries the application details from the app launch response (a business name, runtime URLs and
 * supported platforms) and can be passed between Android components as a Parcelable.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDetailApplication implements Parcelable{
	
private String businessName;

private IssuerRuntimeUrls dpsAppUrls;

private SupportivePlatforms []supportivePlatforms;

public static final Creator<AppDetailApplication> CREATOR = new Creator<AppDetailApplication>() {
        @Override
        public AppDetailApplication createFromParcel(Parcel in) {
            return new AppDetailApplication(in);
        }

        @Override
        public AppDetailApplication[] newArray(int size) {
            return new AppDetailApplication[size];
        }
    };

    /**
     * Reads the fields in the exact order writeToParcel writes them: string, then parcelable, then
     * typed array. Changing one side without the other would misread the parcel.
     */
    protected AppDetailApplication(Parcel in) {
        businessName = in.readString();
        // The class loader lets the parcel rebuild the IssuerRuntimeUrls instance that
        // writeParcelable wrote.
        dpsAppUrls = in.readParcelable(IssuerRuntimeUrls.class.getClassLoader());
        supportivePlatforms = in.createTypedArray(SupportivePlatforms.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessName);
        dest.writeParcelable(dpsAppUrls, flags);
        dest.writeTypedArray(supportivePlatforms, flags);
    }

    public String getBusinessName() {
    return businessName;
}

public IssuerRuntimeUrls getDpsAppUrls() {
    return dpsAppUrls;
}

public SupportivePlatforms[] getSupportivePlatforms() {
    return supportivePlatforms;
}


}
