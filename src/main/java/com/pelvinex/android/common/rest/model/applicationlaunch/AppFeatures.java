/*
 * Lists the app features the launch service can report, each paired with the code the backend uses
 * for it. A lookup table, built once when the enum class loads, turns a backend code back into a
 * feature.
 */
package com.pelvinex.android.common.rest.model.applicationlaunch;

import android.support.v4.util.SimpleArrayMap;

/**
 * enum to hold app features related to info in the app launch service
 *
 * individual enums hold the feature code from backend
 *
 */
public enum AppFeatures {

    ALERT_NOTIFICATIONS                 ("VALERTS"),
    ALERT_LOW_BALANCE                   ("LOW_BAL_ALERT"),
    TRANSACTION_HISTORY                 ("TXN_HIST"),

    BALANCE_INQUIRY                     ("BAL_INQ"),
    QUICK_BALANCE                       ("QUICK_BAL"),
    SMS_BALANCE                         ("SMS_BAL"),
    CARD_STATUS                         ("STATUS"),

    CARD_SUSPEND                        ("CRD_SPND"),
    CARD_RESUME                         ("CRD_RSME"),
    LOCATOR_SERVICE                     ("LCTR"),

    NFC_PAYMENTS                        ("HCE_PYMT"),
    LOAD_FUNDS                          ("LD_ULD_FUNDS"),
    TRANSFER_FUNDS                      ("LNK_AC_TRANS"),

    REMOTE_DEPOSIT_CAPTURE              ("RDC"),
    SMS_FREE_APP                        ("SMS_FREE_APP"),
    LOCATION_MATCH                      ("MLC"),

    VISA_CHECKOUT                       ("VCO"),
    VCTC                                ("VCTC"),
    VCTC_FIS                            ("VCTC_FIS"),
    UNLOAD_FUNDS                        ("UNLOADFUNDS"),

    DIGITAL_ISSUANCE                    ("DIGITAL_ISSUANCE"),
    REWARDS                             ("REWARDS"),
    CARD_PAYMENT                        ("CARD_PAYMENT"),
    TRAVEL_NOTICES                      ("VTNS"),
    CARDLESS_ATM                        ("AAC"),
    CARD_OWNER_VERFICATION              ("CRD_OWNR_VFN_PHN"),

    PERSON_TO_MERCHANT                  ("PERSON_TO_MERCHANT"),
    PERSON_TO_PERSON                    ("PERSON_TO_PERSON"),
    RECEIVE_PAYMENT                     ("RECEIVE_PAYMENT"),
    /**
     * These two entries use the no-argument constructor, so their backend code is null.
     */
    FEATURE_WITHOUT_BACK_END_CODE,
    UNSUPPORTED;


    /**
     * Keyed by backend code. It is built in the static block, which runs after all constants
     * exist, so values() is complete.
     */
    private static final SimpleArrayMap<String, AppFeatures> featuresLookupTable;
    private String backendCode;

    static {
        featuresLookupTable = new SimpleArrayMap<>();
        for (AppFeatures feature : values()) {
            // Both entries without a code are put under the null key, so the later one,
            // UNSUPPORTED, is the value left under that key.
            featuresLookupTable.put(feature.getFeatureCode(),feature);
        }
    }

    AppFeatures(String backendCode) {
        this.backendCode = backendCode;
    }

    public final String getFeatureCode() {
        return backendCode;
    }

    AppFeatures() {
    }

    /**
     * Never returns null, because an unknown code falls back to UNSUPPORTED. For example,
     * get("LCTR") gives LOCATOR_SERVICE and get("XYZ") gives UNSUPPORTED. Codes must match
     * exactly, including case.
     */
    public static AppFeatures get(String backendCode) {
        AppFeatures feature = featuresLookupTable.get(backendCode);
        return feature == null ? UNSUPPORTED : feature;
    }

}
