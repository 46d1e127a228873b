package com.pelvinex.android.common.utils;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.CardFeature;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatureDetails;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.applicationlaunch.PropertyTypes;
import com.pelvinex.android.common.rest.model.customfeatures.CustomFeature;

import java.util.ArrayList;
import java.util.Set;

/**
 * Utility class for card and app features.
 */

public class FeaturesUtil {

    private static final String TAG = FeaturesUtil.class.getCanonicalName();

    /**
     * Populates the supported App features available in ApplicationLaunch API.
     * Map key is feature code and value is the App feature. Codes of features
     * which are not supported are added to unSupportedFeatures.
     *
     * @param featureDetails      list of app features from ApplicationLaunch.
     * @param unSupportedFeatures list of features which are not supported.
     * @return Map of supported App features
     */
    public static SimpleArrayMap<String, AppFeatures> populateSupportedAppFeatures
    (ArrayList<AppFeatureDetails> featureDetails,
     Set<String> unSupportedFeatures) {
        SimpleArrayMap<String, AppFeatures> appFeatures = new SimpleArrayMap<>();

        for (AppFeatureDetails details : featureDetails) {

            // Codes that AppFeatures.get maps to UNSUPPORTED go to the set and are left out of the
            // map. A repeated code overwrites its earlier entry. featureDetails must not be null.
            if (AppFeatures.get(details.code).equals(AppFeatures.UNSUPPORTED)) {
                unSupportedFeatures.add(details.code);
                continue;
            }
            appFeatures.put(details.code, AppFeatures.get(details.code));
        }
        return appFeatures;
    }

    /**
     * Populates App features available in ApplicationLaunch API along with
     * property Types. Map key is feature code and value is list of property Types.
     *
     * @param featureDetails list of Feature details.
     * @return Map of App features with property types
     */
    public static SimpleArrayMap<String, ArrayList<String>> populateSupportedAppFeaturesWithProperties
    (ArrayList<AppFeatureDetails> featureDetails) {
        SimpleArrayMap<String, ArrayList<String>> appFeaturesWithProperties =
                new SimpleArrayMap<>();
        for (AppFeatureDetails details : featureDetails) {
            // Features without property types are omitted, so isFeaturePropertySupported returns
            // false for them.
            if (details.propertyTypes == null || details.propertyTypes.length <= 0) {
                continue;
            }
            ArrayList<String> propertyNames = new ArrayList<>(details.propertyTypes.length);
            for (PropertyTypes type : details.propertyTypes) {
                propertyNames.add(type.getPropertyTypeName());
            }
            appFeaturesWithProperties.put(details.code, propertyNames);
        }
        return appFeaturesWithProperties;
    }

    /**
     * Checks whether requested feature is supported.
     *
     * @param appFeature requested feature
     * @return true if feature is supported, otherwise false.
     */
    public static boolean isFeatureSupported(AppFeatures appFeature) {
        return isFeatureAvailableIn(appFeature, VmcpAppData.getInstance().
                getIssuerConfig().getIssuerConfiguredFeatures());
    }

    /**
     * Sets the App feature as a supported configured feature.
     *
     * @param appFeature requested feature
     */
    public static void setSupportedFeature(AppFeatures appFeature) {
        // Mutates the shared issuer configuration map in place; every later isFeatureSupported
        // call sees the change.
        VmcpAppData.getInstance().getIssuerConfig().getIssuerConfiguredFeatures()
                .put(appFeature.getFeatureCode(), appFeature);
    }

    /**
     * Removes the App feature from a supported configured feature.
     *
     * @param appFeature requested feature
     */
    public static void removeSupportedFeature(AppFeatures appFeature) {
        VmcpAppData.getInstance().getIssuerConfig().getIssuerConfiguredFeatures()
                .remove(appFeature.getFeatureCode());
    }

    /**
     * Checks whether requested property is supported for an App feature.
     *
     * @param appFeature   requested App feature.
     * @param propertyName requested property
     * @return true if requested app property is supported, otherwise false.
     */
    public static boolean isFeaturePropertySupported(AppFeatures appFeature, String
            propertyName) {

        SimpleArrayMap<String, ArrayList<String>> availableFeatureWithProperties = VmcpAppData
                .getInstance().getIssuerConfig().getIssuerConfiguredFeaturesWithProperties();
        // no features with properties are configured
        if (availableFeatureWithProperties == null || availableFeatureWithProperties.isEmpty()) {
            return false;
        }
        if (!availableFeatureWithProperties.containsKey(appFeature.getFeatureCode())) {
            return false;
        }
        ArrayList<String> featurePropertyNames = availableFeatureWithProperties.get(
                appFeature.getFeatureCode());
        // The property name is matched exactly, for example "PASSCODE".
        return featurePropertyNames.contains(propertyName);
    }

    /**
     * Populates available card features along with feature code.
     *
     * @param supportedCardFeatures list of available card features
     * @return Map of available card features.
     */
    public static SimpleArrayMap<String, AppFeatures> populateSupportedCardFeatures
    (ArrayList<CardFeature> supportedCardFeatures) {
        SimpleArrayMap<String, AppFeatures> cardFeatures = new SimpleArrayMap<>();

        for (CardFeature feature : supportedCardFeatures) {

            // Inactive features are skipped. Unlike the app features, codes mapped to UNSUPPORTED
            // are not filtered out here.
            if (feature.isActive()) {
                cardFeatures.put(feature.getFeatureCode(), AppFeatures.get(feature.getFeatureCode()));
            }
        }
        return cardFeatures;
    }

    /**
     * Checks whether requested feature is supported by the card.
     *
     * @param cardId     id of the card
     * @param appFeature requested feature
     * @return true if feature is supported, otherwise false.
     */
    public static boolean isCardFeatureSupported(String cardId, AppFeatures appFeature) {
        PaymentInstrument card = VmcpAppData.getInstance().getUserOwnedData().getCard(cardId);
        // An unknown card id counts as unsupported.
        if (card != null) {
            return isFeatureAvailableIn(appFeature, card.getSupportedCardFeatures());
        }
        return false;
    }

    private static boolean isFeatureAvailableIn(AppFeatures features, SimpleArrayMap<String,
            AppFeatures> availableFeatures) {
        boolean featureSupported = false;
        // A null or empty map means nothing is supported.
        if (availableFeatures == null || availableFeatures.isEmpty()) {
            Log.i(TAG, "No feature is available");
            return featureSupported;
        }
        if (availableFeatures.containsKey(features.getFeatureCode())) {
            Log.i(TAG, "Requested feature is available" + features.getFeatureCode());
            featureSupported = true;
        } else if (features.equals(AppFeatures.VCTC)
                && availableFeatures.containsKey(AppFeatures.VCTC_FIS.getFeatureCode())) {
            Log.i(TAG, "VCTC_FIS feature is available. Treating it as VCTC");
            featureSupported = true;
        }
        return featureSupported;
    }

    /**
     * Checks whether payments are supported or not, based
     * on the availability of the Payments features in app.
     *
     * @return true if the NFC_PAYMENTS is supported,
     * otherwise false
     */
    public static boolean isPaymentsSupported() {
        // Requires NFC. Either the issuer enables NFC_PAYMENTS or a default card is remembered, so
        // a remembered card keeps payments on without the issuer feature.
        return Utility.isNfcAvailable(CommonModuleManager.getContext())
                && isAppEligibleForFeature(AppFeatures.NFC_PAYMENTS)
                && (isFeatureSupported(AppFeatures.NFC_PAYMENTS)
                || isDefaultPaymentCardSet());
    }

    // The app is currently eligible for every feature.
    public static boolean isAppEligibleForFeature(AppFeatures appFeature) {
        return true;
    }

    public static boolean isDefaultPaymentCardSet() {
        return !TextUtils.isEmpty(RememberedData.getDefaultAlwaysOnCard());
    }

    /**
     * Checks whether passcode is supported or not,
     * based on the availability of the Payments feature
     * in app and card.
     *
     * @return true if the passcode Supported, otherwise false
     */
    public static boolean isPasscodeSupported() {
        return isAppEligibleForFeature(AppFeatures.NFC_PAYMENTS)
                && isFeaturePropertySupported(AppFeatures.NFC_PAYMENTS, "PASSCODE");
    }

    /**
     * Check card suspend resume feature is supported by checking both -
     * 1. Issuer configured features
     * 2. Card supported features
     */
    public static boolean isCardSuspendResumeFeatureSupported(String selectedCardId) {
        // Issuer and card need not agree on the same feature. For example, an issuer with only
        // CARD_RESUME and a card with only CARD_SUSPEND still give true.
        return (isFeatureSupported(AppFeatures.CARD_RESUME)
                || FeaturesUtil.isFeatureSupported(AppFeatures.CARD_SUSPEND))
                && (isCardFeatureSupported(selectedCardId, AppFeatures.CARD_RESUME)
                || isCardFeatureSupported(selectedCardId, AppFeatures.CARD_SUSPEND));
    }

    /**
     * Checks whether the VCTC feature is supported or not by checking both -
     * 1. Issuer configured features
     * 2. Card supported features
     */
    public static boolean isVctcFeatureSupported(String selectedCardId) {
        // Both sides must allow VCTC; each side also accepts VCTC_FIS through
        // isFeatureAvailableIn.
        return isFeatureSupported(AppFeatures.VCTC)
                && isCardFeatureSupported(selectedCardId, AppFeatures.VCTC);
    }


    /**
     * Returns the card's custom features whose codes are among the
     * issuer features that the app does not support natively.
     */
    public static ArrayList<CustomFeature> supportedCustomFeatures(String selectedCardId) {
        ArrayList<CustomFeature> customFeatureArrayList = new ArrayList<>();
        VmcpAppData appData = VmcpAppData.getInstance();
        PaymentInstrument card = appData.getUserOwnedData().getCard(selectedCardId);
        Set<String> unSupportedFeature = appData.getIssuerConfig().getUnSupportedAppFeatures();
        // Returns an empty list, never null, when the card is unknown or has no custom features.
        if (card != null) {
            ArrayList<CustomFeature> customFeatures = card.getCustomFeatures();
            if (customFeatures != null && customFeatures.size() > 0) {
                for (CustomFeature feature : customFeatures) {
                    if (unSupportedFeature.contains(feature.getFeatureCode())) {
                        customFeatureArrayList.add(feature);
                    }
                }
            }
        }
        return customFeatureArrayList;
    }
}
