/*
 * Carries eight string fields that describe one linked app and passes them between components
 * through a Parcel in a fixed order. getSortOrder and getLinkPlatform turn the raw sort-order and
 * type strings into typed values, each with a fallback when the text cannot be parsed. The only
 * declared constructor reads a Parcel; after that, the setters can replace any field.
 */
package com.pelvinex.android.common.rest.model.applinking;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelvinex.android.common.utils.Log;

/**
 * An app link detail object.
 */
@SuppressWarnings("checkstyle:noFinalizer")
public class LinkedAppDetail implements Parcelable {

    /**
     * All fields are raw strings and any of them may be null, because Parcel.readString can return
     * null.
     */
    private String guid;
    private String appLink;
    private String bundleAppId;
    private String appLinkType;
    private String appLinkName;
    private String appLinkDesc;
    private String appLinkIcon;
    private String appSortOrder;

    /**
     * Instantiate a new Linked App Detail object from the parcelable object sent
     *
     * @param parcel - parcelable object
     */
    protected LinkedAppDetail(final Parcel parcel) {
        // Must read in exactly the order that writeToParcel writes; swapping two lines would mix
        // up the fields without any error.
        guid = parcel.readString();
        appLink = parcel.readString();
        bundleAppId = parcel.readString();
        appLinkType = parcel.readString();
        appLinkName = parcel.readString();
        appLinkDesc = parcel.readString();
        appLinkIcon = parcel.readString();
        appSortOrder = parcel.readString();
    }

    /**
     * The Creator object to generate the objects from parcel.
     */
    public static final Parcelable.Creator<LinkedAppDetail> CREATOR =
            new Parcelable.Creator<LinkedAppDetail>() {
                @Override
                public LinkedAppDetail createFromParcel(final Parcel parcel) {
                    return new LinkedAppDetail(parcel);
                }

                @Override
                public LinkedAppDetail[] newArray(final int size) {
                    return new LinkedAppDetail[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Field order here is the contract with the Parcel constructor above.
        dest.writeString(guid);
        dest.writeString(appLink);
        dest.writeString(bundleAppId);
        dest.writeString(appLinkType);
        dest.writeString(appLinkName);
        dest.writeString(appLinkDesc);
        dest.writeString(appLinkIcon);
        dest.writeString(appSortOrder);
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(final String appLink) {
        this.appLink = appLink;
    }

    public String getBundleAppId() {
        return bundleAppId;
    }

    public void setBundleAppId(final String bundleAppId) {
        this.bundleAppId = bundleAppId;
    }

    public String getAppLinkType() {
        return appLinkType;
    }

    public void setAppLinkType(final String appLinkType) {
        this.appLinkType = appLinkType;
    }

    public String getAppLinkName() {
        return appLinkName;
    }

    public void setAppLinkName(final String appLinkName) {
        this.appLinkName = appLinkName;
    }

    public String getAppLinkDesc() {
        return appLinkDesc;
    }

    public void setAppLinkDesc(final String appLinkDesc) {
        this.appLinkDesc = appLinkDesc;
    }

    public String getAppLinkIcon() {
        return appLinkIcon;
    }

    public void setAppLinkIcon(final String appLinkIcon) {
        this.appLinkIcon = appLinkIcon;
    }

    public String getAppSortOrder() {
        return appSortOrder;
    }

    public void setAppSortOrder(final String appSortOrder) {
        this.appSortOrder = appSortOrder;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(final String guid) {
        this.guid = guid;
    }

    /**
     * Turns the stored sort-order text into an int for sorting, with a fallback when it is not a
     * number.
     */
    public int getSortOrder() {
        int order;
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both cases reach the catch.
            order = Integer.parseInt(getAppSortOrder());
        } catch (final NumberFormatException e) {
            Log.e("NumberFormatException", "NumberFormatException \n" + Log.getStackTraceString(e));
            // With "3" the result is 3, but with "abc" or null it is Integer.MAX_VALUE, so in
            // ascending order these entries come after every numbered one.
            order = Integer.MAX_VALUE;
        }

        return order;
    }

    /**
     * Falls back to WEB when the type is null or does not name a constant; only the second case is
     * logged.
     */
    public LinkedAppType getLinkPlatform() {
        LinkedAppType type = LinkedAppType.WEB;
        try {
            if (appLinkType != null) {
                // valueOf is case-sensitive and needs an exact constant name: "ANDROID" gives
                // ANDROID, but "android" throws and leaves WEB.
                type = LinkedAppType.valueOf(appLinkType);
            }
        } catch (final IllegalArgumentException e) {
            Log.e("IllegalArgException", "IllegalArgumentException while trying to get link type:\n" + Log.getStackTraceString(e));
        }
        return type;
    }

    /**
     * String values of the type of app that is linked.
     */
    public enum LinkedAppType {
        //CHECKSTYLE OFF

        ANDROID,
        IOS,
        WEB
        //CHECKSTYLE ON
        }
}
