/*
 * Holds one issuer's configuration: feature maps, location data, linked apps, locales, codes and
 * flags. Most members are plain getters and setters. Some list getters create a default when the
 * field is null. The two linked-app maps are filled through populateIssuerApps and
 * populateIssuerCardApps, which drop null and IOS entries, and getIssuerLinkedApps joins them into
 * one sorted list. Locale lookup runs through supportedLocales: getAppLocale prefers the device
 * locale, then the entry flagged as default. Calling getSupportedLocales on a null list stores a
 * device-locale entry, which changes what the other locale methods return afterwards.
 */
package com.pelvinex.android.common.datastore;

import android.content.Context;
import android.support.v4.util.SimpleArrayMap;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.applicationlaunch.SupportedLocale;
import com.pelvinex.android.common.rest.model.applinking.LinkedAppDetail;
import com.pelvinex.android.common.rest.model.applinking.LinkedAppDetailComparator;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.rest.model.locator.LocationType;
import com.pelvinex.android.common.rest.model.locator.MatchedLocations;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This is POJO class which hold the information of Issuer Configurable features
 *
 */
public class IssuerConfig implements Serializable {

    public static final String HELP_ANCHOR_QUICK_ACCESS =  "QuickAccess";
    public static final String HELP_ANCHOR_TRANSACTION_CONTROL = "TransactionControl";
    public static final String HELP_ANCHOR_PREPAID_ALERTS = "PrepaidAlerts";
    public static final String HELP_ANCHOR_MANAGE_MOBILE_NUMBERS = "MobileNumbers";
    public static final String HELP_ANCHOR_PAY_IN_STORE = "PayinStore";
    public static final String HELP_ANCHOR_DELETE_PROFILE = "DeleteProfile";
    public static final String HELP_ANCHOR_SKITTLE_MENU = "ActionMenu";
    public static final String HELP_ANCHOR_ALWAYS_ON = "PayinStoreAlwaysOn";
    public static final String HELP_ANCHOR_INGO_SDK = "Ingo";
    public static final String HELP_ANCHOR_CBP_OTP = "PayinStoreSetUp";
    public static final String HELP_ANCHOR_MLC_SETTINGS = "LocationMatch";

    private static final String  TAG = IssuerConfig.class.getSimpleName();

    private List<LocationType> locationTypes;

    /**
     * Starts as an empty map and is replaced only by a non-empty map in the setter, so the getter
     * never returns null from this field.
     */
    private SimpleArrayMap<String, AppFeatures> issuerConfiguredFeatures = new SimpleArrayMap<String, AppFeatures>();

    /**
     * Unlike the plain feature map, the setter stores any argument as given, including null or
     * empty.
     */
    private SimpleArrayMap<String, ArrayList<String>> issuerConfiguredFeaturesWithProperties = new SimpleArrayMap<String, ArrayList<String>>();

    private List<LocationInfoDTO> locationInfoDTOs;
    private long issuerBID;
    private boolean smsfree;
    private List<SupportedLocale> supportedLocales;
    private String apiKey;
    private List<String> supportedLocaleIds;
    private boolean isHideAccountLink;
    /**
     * Keyed by app guid. LinkedHashMap keeps first-insertion order, and a later app with the same
     * guid replaces the value without moving its position.
     */
    private LinkedHashMap<String, LinkedAppDetail> issuerApps = new LinkedHashMap<String, LinkedAppDetail>();
    private LinkedHashMap<String, LinkedAppDetail> issuerCardApps = new LinkedHashMap<String, LinkedAppDetail>();
    private List<MatchedLocations> matchedLocations;
    private boolean thirdPartyIdpInd;
    private String currencyCode;
    private String countryCode;
    /**
     * No setter exists; callers fill this set by changing the instance that
     * getUnSupportedAppFeatures returns.
     */
    private Set<String> unSupportedAppFeatures = new HashSet<String>();

    /**
     * @return the locationTypes, or a new empty list if none are set
     */
    public List<LocationType> getLocationTypes() {
        // The new empty list is not stored, so anything a caller adds to it is lost.
        // getLocationInfoDTOs and getMatchedLocations, by contrast, keep the list they create.
        if (locationTypes == null) {
            return new ArrayList<LocationType>();
        }
        return locationTypes;
    }

    /**
     * @param locationTypes the locationTypes to set
     */
    public void setLocationTypes(List<LocationType> locationTypes) {
        this.locationTypes = locationTypes;
    }

    /**
     * @return the issuerConfiguredFeatures
     */
    public SimpleArrayMap<String, AppFeatures> getIssuerConfiguredFeatures() {
        return issuerConfiguredFeatures;
    }

    /**
     * @param issuerConfiguredFeatures the issuerConfiguredFeatures to set
     */
    public void setIssuerConfiguredFeatures(SimpleArrayMap<String, AppFeatures> issuerConfiguredFeatures) {

        // An empty map is ignored and the current map stays. The argument must not be null, since
        // isEmpty is called on it before any check.
        if (!issuerConfiguredFeatures.isEmpty()) {
            this.issuerConfiguredFeatures = issuerConfiguredFeatures;
        }
    }

    /**
     * @return the issuerConfiguredFeaturesWithProperties
     */
    public SimpleArrayMap<String, ArrayList<String>> getIssuerConfiguredFeaturesWithProperties() {
        return issuerConfiguredFeaturesWithProperties;
    }

    /**
     * @param issuerConfiguredFeaturesWithProperties the issuerConfiguredFeaturesWithProperties to set
     */
    public void setIssuerConfiguredFeaturesWithProperties(SimpleArrayMap<String, ArrayList<String>> issuerConfiguredFeaturesWithProperties) {
        this.issuerConfiguredFeaturesWithProperties = issuerConfiguredFeaturesWithProperties;
    }

    /**
     * @return the locationInfoDTOs
     */
    public List<LocationInfoDTO> getLocationInfoDTOs() {
        if (locationInfoDTOs == null) {
            // The created list is stored, so later calls return the same instance and additions to
            // it persist.
            locationInfoDTOs = new ArrayList<LocationInfoDTO>();
        }
        return locationInfoDTOs;
    }

    /**
     * @param locationInfoDTOs the locationInfoDTOs to set
     */
    public void setLocationInfoDTOs(List<LocationInfoDTO> locationInfoDTOs) {
        this.locationInfoDTOs = locationInfoDTOs;
    }

    /**
     * @return the matchedLocations
     */
    public List<MatchedLocations> getMatchedLocations() {
        if (matchedLocations == null) {
            matchedLocations = new ArrayList<MatchedLocations>();
        }
        return matchedLocations;
    }

    /**
     * @param matchedLocations the matchedLocations to set
     */
    public void setMatchedLocations(List<MatchedLocations> matchedLocations) {
        this.matchedLocations = matchedLocations;
    }

    public long getIssuerBID() {
        return issuerBID;
    }

    public void setIssuerBID(long issuerBID) {
        this.issuerBID = issuerBID;
    }

    public boolean isSmsfree() {
        return smsfree;
    }

    public void setSmsfree(boolean smsfree) {
        this.smsfree = smsfree;
    }

    public void setSupportedLocales(List<SupportedLocale> supportedLocales) {
        this.supportedLocales = supportedLocales;
    }

    /**
     * static method to check if Issuer has background image or not
     */
    public static boolean shouldUseBackgroundImage(Context context) {
        // A null context yields false without touching resources.
        return context != null && context.getResources().getBoolean(R.bool.background_image);
    }

    /**
     * Return appropriate drawable for Issuer
     */
    public static int getIssuerBackgroundDrawableResource(Context context) {
        // The result is a color resource when no background image is configured and a drawable
        // resource otherwise. Callers must treat it as a generic background resource id.
        int backgroundResourceId = R.color.primary_color;

        if (shouldUseBackgroundImage(context)) {
            backgroundResourceId = R.drawable.img_issuer_background;
        }

        return backgroundResourceId;
    }

    /**
     * Adds to the entries already in the map rather than replacing them. Call clearIssuerApps
     * first to replace the set.
     */
    public void populateIssuerApps(ArrayList<LinkedAppDetail> issuerAppLinks) {
        addAppsToMap(issuerApps, issuerAppLinks);
    }

    public void populateIssuerCardApps(ArrayList<LinkedAppDetail> issuerCardAppLinks) {
        addAppsToMap(issuerCardApps, issuerCardAppLinks);
    }

    public void clearIssuerCardApps() {
        issuerCardApps.clear();
    }

    public void clearIssuerApps() {
        issuerApps.clear();
    }

    private static void addAppsToMap(LinkedHashMap<String, LinkedAppDetail> appMap, ArrayList<LinkedAppDetail> appList) {
        // Nothing is added when Utility.isListValid rejects the list or the target map is null.
        if (Utility.isListValid(appList) && appMap != null) {
            for (LinkedAppDetail app : appList) {
                if (app != null) {
                    LinkedAppDetail.LinkedAppType appLinkType = app.getLinkPlatform();
                    Log.d(TAG, "AppLinkType: " + appLinkType);

                    // Only IOS-platform links are skipped. Every other platform, including a null
                    // platform, is stored under its guid, and a repeated guid overwrites the
                    // earlier entry.
                    if (appLinkType != LinkedAppDetail.LinkedAppType.IOS) {
                        appMap.put(app.getGuid(), app);
                    }
                }
            }
        }
    }

    /**
     * Builds a new list on each call. Issuer apps come first, then card apps, and each group is
     * sorted on its own by LinkedAppDetailComparator. The result is two sorted blocks, not one
     * merged order.
     */
    public ArrayList<LinkedAppDetail> getIssuerLinkedApps() {
        ArrayList<LinkedAppDetail> appList = new ArrayList<LinkedAppDetail>();

        if (Utility.isMapValid(issuerApps)) {
            final ArrayList<LinkedAppDetail> appListCopy = getSortedAppList(issuerApps);
            appList.addAll(appListCopy);
        }

        if (Utility.isMapValid(issuerCardApps)) {
            final ArrayList<LinkedAppDetail> appListCopy = getSortedAppList(issuerCardApps);
            appList.addAll(appListCopy);
        }
        return appList;
    }

    /**
     * Method to sort the app list.
     */
    private static ArrayList<LinkedAppDetail> getSortedAppList (LinkedHashMap<String, LinkedAppDetail> issuerAppMap) {
        // Sorting a copy leaves the map's insertion order untouched. If the comparator throws
        // ClassCastException, the error is logged and the copy is returned in whatever order the
        // sort left it.
        final ArrayList<LinkedAppDetail> appListCopy = new ArrayList<LinkedAppDetail>(issuerAppMap.values());
        final LinkedAppDetailComparator comparator = new LinkedAppDetailComparator();
        try {
            Collections.sort(appListCopy, comparator);
        } catch (ClassCastException ex) {
            Log.e(TAG, Log.getStackTraceString(ex));
        }
        return appListCopy;
    }


    public boolean isThirdPartyIdpInd() {
        return thirdPartyIdpInd;
    }

    public void setThirdPartyIdpInd(boolean thirdPartyIdpInd) {
        this.thirdPartyIdpInd = thirdPartyIdpInd;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public List<SupportedLocale> getSupportedLocales() {
        if (supportedLocales == null) {
            // The created list is stored in the field. Afterwards getLanguageLocalId returns this
            // entry's locale id instead of "en_US", and getAppLocale sees the device locale as
            // supported.
            supportedLocales = new ArrayList<SupportedLocale>();
            supportedLocales.add(new SupportedLocale(Locale.getDefault().toString()));
        }
        return supportedLocales;
    }

    public SupportedLocale getDefaultLocale() {
        // Returns the first entry flagged as default. It returns null when the list is null or no
        // entry is flagged.
        if (supportedLocales != null) {
            for (SupportedLocale locale : supportedLocales) {
                if (locale.isDefaultLocale()) {
                    return locale;
                }
            }
        }
        return null;
    }

    public List<String> getLanguageLocalId() {
        // The field is rebuilt on every call. A null supportedLocales gives the single id "en_US",
        // while an empty list gives an empty result.
        supportedLocaleIds = new ArrayList<String>();
        if (supportedLocales == null) {
            supportedLocaleIds.add("en_US");
        } else {
            for (SupportedLocale supportedLocale : supportedLocales) {
                supportedLocaleIds.add(supportedLocale.getLocaleId());
            }
        }
        return supportedLocaleIds;
    }

    public boolean isHideAccountLink() {
        return isHideAccountLink;
    }

    public void setHideAccountLink(boolean isHideAccountLink) {
        this.isHideAccountLink = isHideAccountLink;
    }


    /**
     * Returns the device locale if it is supported, otherwise the default supported locale.
     */
    public Locale getAppLocale() {
        // Lookup order is an exact device-locale match, then the flagged default, then the device
        // locale. For example, a device on en_GB with supported en_US (default) and fr_FR gets
        // en_US. With no default flagged, it falls back to en_GB.
        Locale deviceLocale = Locale.getDefault();
        if (supportedLocales != null) {
            for (SupportedLocale supportedLocale : supportedLocales) {
                // Locale.equals compares language, country and variant, so en_GB does not match a
                // supported en_US.
                if (deviceLocale.equals(supportedLocale.getLocale())) {
                    Log.d(TAG, "app locale is " + deviceLocale.toString());
                    return deviceLocale;
                }
            }
        }
        SupportedLocale defaultLocale = getDefaultLocale();
        if (defaultLocale == null) {
            Log.d(TAG, "app locale is " + deviceLocale.toString());
            return deviceLocale;
        }
        Log.d(TAG, "app locale is " + defaultLocale.getLocale());
        return defaultLocale.getLocale();
    }

    /**
     * get Issuer Selected country code
     *
     * @return countryCode for the Issuer
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Set Issuer Selected country code
     *
     * @param countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * get Issuer Selected Currency code
     *
     * @return String currencyCode  for Issuer
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * set  Issuer Selected Currency code
     *
     * @param currencyCode for selected Issuer
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Get list of features which needs not to be configured by android for current Issuer
     */
    public Set<String> getUnSupportedAppFeatures() {
        return unSupportedAppFeatures;
    }
}
