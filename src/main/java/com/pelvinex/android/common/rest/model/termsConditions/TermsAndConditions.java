package com.pelvinex.android.common.rest.model.termsConditions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One terms document: guid, feature code, url, type and version, plus request fields. It is
 * Parcelable so it can cross component boundaries.
 */
public class TermsAndConditions implements Parcelable {

    private String grant_type;
    private String serviceName;
    private String spServiceId;
    private String guid;
    private String featureCode;
    private String url;
    private String type;
    private String version;

    /**
     * Every field starts as null; callers fill in only what they need.
     */
    public TermsAndConditions() {
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * @return the guid
     */
    public String getGuid() {
        return guid;
    }

    /**
     * @param guid the guid to set
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * @return the featureCode
     */
    public String getFeatureCode() {
        return featureCode;
    }

    /**
     * @param featureCode the featureCode to set
     */
    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }


    /**
     * @return An identifier of the type of the request body
     */
    public String getGrant_type() {
        return grant_type;
    }

    /**
     * @param grant_type the grant_type to set
     */
    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }


    /**
     * @return the servicename
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @param serviceName the servicename to set
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @return the spServiceId
     */
    public String getSpServiceId() {
        return spServiceId;
    }

    /**
     * @param spServiceId the spServiceId to set
     */
    public void setSpServiceId(String spServiceId) {
        this.spServiceId = spServiceId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the object to a parcel.
     *
     * @param dest  Parcel to which to write the data.
     * @param parms Not used.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int parms) {
        // There are eight strings, each of which may be null, because writeString and readString
        // carry null. This order must match the Parcel constructor exactly.
        dest.writeString(grant_type);
        dest.writeString(serviceName);
        dest.writeString(spServiceId);
        dest.writeString(guid);
        dest.writeString(featureCode);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(version);
    }

    /**
     * This reads positionally, so any new field must be added here and in writeToParcel at the
     * same position.
     */
    protected TermsAndConditions(final Parcel in) {
        grant_type = in.readString();
        serviceName = in.readString();
        spServiceId = in.readString();
        guid = in.readString();
        featureCode = in.readString();
        url = in.readString();
        type = in.readString();
        version = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances, so its name and
     * modifiers must stay.
     */
    public static final Parcelable.Creator<TermsAndConditions> CREATOR = new Parcelable.Creator<TermsAndConditions>() {
        @Override
        public TermsAndConditions createFromParcel(final Parcel in) {
            return new TermsAndConditions(in);
        }

        @Override
        public TermsAndConditions[] newArray(final int size) {
            return new TermsAndConditions[size];
        }
    };

}
