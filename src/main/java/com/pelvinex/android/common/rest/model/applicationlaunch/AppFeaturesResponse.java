/*
 * Holds the app launch configuration: the application details, enabled features, linked apps,
 * supported locales, issuer id, locator categories, SMS-free and third-party identity-provider
 * flags, and the country and currency codes. It travels between Android components as a
 * Parcelable. Its constructor must read the fields in exactly the order writeToParcel writes them,
 * including the presence flag that guards the optional location categories.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.common.rest.model.applinking.LinkedAppDetail;
import com.pelvinex.android.common.rest.model.locator.LocationCategories;
import com.pelvinex.android.common.rest.model.locator.LocationType;

import java.util.ArrayList;

public class AppFeaturesResponse implements Parcelable {
    public AppDetailApplication application;
    public ArrayList<AppFeatureDetails> features;
    private ArrayList<LinkedAppDetail> linkedAppDetails;
    /**
     * Starts empty, but the parcel constructor replaces it with whatever list was written.
     */
    private ArrayList<SupportedLocale> supportedLocales = new ArrayList<>();
    private long issuerBID;
    private LocationCategories locationTypes;
    private boolean smsfree;
    private boolean thirdPartyIdpInd;
    private String countryCode;
    private String currencyCode;

    public static final Creator<AppFeaturesResponse> CREATOR = new Creator<AppFeaturesResponse>() {
        @Override
        public AppFeaturesResponse createFromParcel(Parcel in) {
            return new AppFeaturesResponse(in);
        }

        @Override
        public AppFeaturesResponse[] newArray(int size) {
            return new AppFeaturesResponse[size];
        }
    };

    protected AppFeaturesResponse(Parcel in) {
        application = in.readParcelable(AppDetailApplication.class.getClassLoader());
        // Typed lists are rebuilt with each element type's CREATOR; a list written as null comes
        // back as null.
        features = in.createTypedArrayList(AppFeatureDetails.CREATOR);
        linkedAppDetails = in.createTypedArrayList(LinkedAppDetail.CREATOR);
        supportedLocales = in.createTypedArrayList(SupportedLocale.CREATOR);
        issuerBID = in.readLong();
        // The byte written before the location data tells whether that data follows. When the byte
        // is 0, nothing else was written for it and locationTypes stays null.
        if (in.readByte() != 0) {
            locationTypes = new LocationCategories();
            // Issuer locations are read before non-issuer locations to match the write order.
            locationTypes.setIssuerLocations(in.createTypedArrayList(LocationType.CREATOR));
            locationTypes.setNonIssuerLocations(in.createTypedArrayList(LocationType.CREATOR));
        }
        // Booleans travel as single bytes, 1 for true and 0 for false.
        smsfree = in.readByte() != 0;
        thirdPartyIdpInd = in.readByte() != 0;
        countryCode = in.readString();
        currencyCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(application, flags);
        dest.writeTypedList(features);
        dest.writeTypedList(linkedAppDetails);
        dest.writeTypedList(supportedLocales);
        dest.writeLong(issuerBID);
        // Writes 1 followed by the two location lists when categories exist, otherwise only 0; the
        // constructor checks this byte before reading any lists.
        dest.writeByte((byte) (locationTypes != null ? 1 : 0));
        if (locationTypes != null) {
            dest.writeTypedList(locationTypes.getIssuerLocations());
            dest.writeTypedList(locationTypes.getNonIssuerLocations());
        }
        dest.writeByte((byte) (smsfree ? 1 : 0));
        dest.writeByte((byte) (thirdPartyIdpInd ? 1 : 0));
        dest.writeString(countryCode);
        dest.writeString(currencyCode);
    }
    public boolean isThirdPartyIdpInd(){
        return thirdPartyIdpInd;
    }

    public long getIssuerBID() {
        return issuerBID;
    }

    public void setIssuerBID(long issuerBID) {
        this.issuerBID = issuerBID;
    }

    public LocationCategories getLocationTypes() {
        return locationTypes;
    }

    public void setLocationTypes(LocationCategories locationTypes) {
        this.locationTypes = locationTypes;
    }

    public boolean isSmsfree() {
        return smsfree;
    }

    public ArrayList<LinkedAppDetail> getLinkedAppDetails() {
        return linkedAppDetails;
    }

    public AppDetailApplication getApplication() {
        return application;
    }

    public ArrayList<SupportedLocale> getSupportedLocales() {
        return supportedLocales;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
