/*
 * Links each path string used for in-app navigation to the AppFeatures value that controls it, and
 * getFeature does the lookup by exact string match. Several paths share one feature:
 * "setup-pay-in-store" and "pay-in-store" both give NFC_PAYMENTS, and many give
 * FEATURE_WITHOUT_BACK_END_CODE. A path that is not listed resolves to UNSUPPORTED.
 */
package com.pelvinex.android.common.rest.model.applinking;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;

public enum MapUriToFeature {
    APP_LINK_ALERTS("alerts", AppFeatures.ALERT_NOTIFICATIONS),
    APP_LINK_ADD_CARD("add-card", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_EDIT_CARD("edit-card", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_TRANSACTION("trx-history", AppFeatures.TRANSACTION_HISTORY),
    APP_LINK_SETUP_PAY_IN_STORE("setup-pay-in-store", AppFeatures.NFC_PAYMENTS),
    APP_LINK_SUSPEND_CARD("suspend-card", AppFeatures.CARD_SUSPEND),
    APP_LINK_REACTIVATE_CARD("reactivate-card", AppFeatures.CARD_RESUME),
    APP_LINK_CARD_CONTROLS("card-controls", AppFeatures.VCTC),
    APP_LINK_LOGIN("login", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_PAY_IN_STORE("pay-in-store", AppFeatures.NFC_PAYMENTS),
    APP_LINK_USER_PROFILE("user-profile", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_DELETE_PROFILE("delete-profile", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_SET_MESSAGE_LANG("set-message-lang", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_QUICK_ACCESS("quick-access", AppFeatures.QUICK_BALANCE),
    APP_LINK_ADD_FUNDS("add-funds", AppFeatures.LOAD_FUNDS),
    APP_LINK_LOAD_CHECKS("load-checks", AppFeatures.REMOTE_DEPOSIT_CAPTURE),
    APP_LINK_VCO("vco", AppFeatures.VISA_CHECKOUT),
    APP_LINK_LOCATOR("locator", AppFeatures.LOCATOR_SERVICE),
    APP_LINK_LOCATION_MATCH("location-match", AppFeatures.LOCATION_MATCH),
    APP_LINK_TERMS_PRIVACY("terms-privacy", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_HELP("help", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_ABOUT("about", AppFeatures.FEATURE_WITHOUT_BACK_END_CODE),
    APP_LINK_ATM_CODE("atm-code", AppFeatures.CARDLESS_ATM),
    /**
     * Each of the 24 uri strings is distinct, so no path can match more than one constant.
     */
    APP_LINK_VTNS("travel", AppFeatures.TRAVEL_NOTICES);

    /**
     * Set only in the constructor, so each constant's mapping stays fixed after the enum is
     * loaded.
     */
    private String   uri;
    private AppFeatures feature;

    MapUriToFeature(final String name, final AppFeatures type) {
        uri = name;
        feature = type;
    }

    /**
     * Find the feature (if any) that is linked to the given action
     *
     * @param path - te action to find the linked feature for.
     * @return The feature that the action is pointing to or AppFeatures.UNSUPPORTED if none.
     */
    public static AppFeatures getFeature(final String path) {
        // Scans the constants in declaration order and returns on the first match; because every
        // uri is distinct, the order does not change the result.
        for (final MapUriToFeature currentValue: MapUriToFeature.values()) {
            // Called on the stored uri, so a null path gives false and falls through to
            // UNSUPPORTED instead of throwing; matching is exact, so "Alerts" or "/alerts" do not
            // match "alerts".
            if(currentValue.getUri().equals(path)) {
                return currentValue.getAppFeature();
            }
        }
        // Reached for any path with no entry, including the empty string.
        return AppFeatures.UNSUPPORTED;
    }

    public final String getUri() {
        return uri;
    }
    public final AppFeatures getAppFeature() {
        return feature;
    }
}
