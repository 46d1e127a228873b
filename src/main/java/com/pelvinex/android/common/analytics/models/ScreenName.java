/*
 * Lists the screens tracked for analytics, each with a label, and converts in both directions. The
 * instance getGaScreenName() gives a constant's label, and the static getGaScreenName(String)
 * finds the constant for a label. Labels are not unique, so the reverse lookup cannot return every
 * constant: for a shared label it returns the one declared first, and unknown text maps to
 * UNDEFINED.
 */
package com.pelvinex.android.common.analytics.models;

public enum ScreenName {
    SPLASH_SCREEN("Splash"),
    AGREE_TO_TERMS("Agree to Terms"),
    TERMS_AND_CONDITIONS("Terms and Conditions"),
    TERMS_PRIVACY("Terms and Privacy"),
    CREATE_ACCOUNT("Create Account Tab"),
    /**
     * ACCOUNTS further down has the same label "Accounts". DEBIT_ACCOUNTS is declared first, so a
     * lookup of "Accounts" yields DEBIT_ACCOUNTS.
     */
    DEBIT_ACCOUNTS("Accounts"),
    VERIFY_EMAIL_ADDRESS("Verify Email Address"),
    VERIFY_MOBILE_NUMBER("Verify Mobile Number"),
    ADD_CARD("Add Card"),
    CHANGE_EMAIL_ADDRESS("Change Email Address"),
    CHANGE_EMAIL_CONFIRMATION("Change Email Confirmation"),
    /**
     * Shares "Sign In" with SIGN_IN, so a lookup of that label returns PARTNER_SIGN_IN. Moving
     * either constant changes which one is found.
     */
    PARTNER_SIGN_IN("Sign In"),
    LANDING("Landing Screen"),
    CONFIRM_IDENTITY("Confirm Identity"),
    IDENTIFICATION_CODE("Identification Code"),
    FORGOT_USERNAME("Forgot Username"),
    FORGOT_PASSWORD("Forgot Password"),
    ENTER_CODE("Enter Code"),
    RESET_PASSWORD("Reset Password"),
    EDIT_CARD("Edit Card"),
    REVIEW_CARD_DETAIL("Review Card Details"),
    MANAGE_CARD("Manage Card"),
    DELETE_CARD_MODAL("Delete Card Modal"),
    USER_PROFILE("User Profile"),
    ADD_MOBILE_NUMBER("Add Mobile Number"),
    ADD_MOBILE("Add Mobile"),
    MANAGE_MOBILE("Manage Mobile"),
    ADD_EMAIL("Add Email"),
    MANAGE_EMAIL("Manage Email"),
    /**
     * HAMBURGER_MENU has the same label, so "Hamburger Menu" resolves to NAVIGATION_MENU.
     */
    NAVIGATION_MENU("Hamburger Menu"),
    CARDS_CAROUSEL("Cards"),
    SKITTLE_MENU("Skittle Menu"),
    SETTINGS("Settings"),
    DELETE_PROFILE("Delete Profile"),
    QUICK_ACCESS("Quick Access"),
    QUICK_ACCESS_PROFILE("Quick Access Profile"),
    QUICK_ACCESS_SETTINGS("Quick Access Settings"),
    DELETE_PROFILE_MODAL("Delete Profile Modal"),
    PERMISSION_WARNING("Permission warning"),
    ALERTS("Alerts"),
    PREPAID_CARDS_CONTACT_INFO("Prepaid Cards Contact Info"),
    CBP_VERIFY_CVV("Enter Security Code"),
    CBP_VERIFY_IDENITY("Verify Your Card"),
    /**
     * Has the same label as ENTER_CODE, which is declared earlier and wins the lookup.
     */
    CBP_VERIFY_CODE("Enter Code"),
    CBP_SETTINGS("Pay In-Store Settings"),
    CBP_ALWAYSON_SETTINGS("Always On Settings"),
    CBP_ALWAYSON_PAYMENT_MODE("Always ON Payment Success"),
    CBP_MANUAL_PAYMENT("Pay In-Store"),
    /**
     * Has the same label as CBP_MANUAL_PAYMENT, so the label lookup never returns this constant.
     */
    CBP_MANUAL_PAYMENT_QUICK_ACCESS("Pay In-Store"),
    CBP_MANUAL_PAYMENT_SUCCESS("Manual Payment Success"),
    CBP_CREATE_PASSCODE("Create Passcode"),
    CBP_VERIFY_PASSCODE("Quick Payments Enter Pin"),
    CBP_SELECT_DEFAULT_CARD("Select Default Card"),
    CBP_SETUP_PAY_IN_STORE("Set Up Pay In-Store"),
    CBP_PAY_IN_STORE_INFO("Pay In-Store Info"),
    ACTIVATE_DEVICE_ADMIN("Activate device administrator"),
    CBP_DEFAULT_PAYMENT_ERROR("Default Payment Error"),
    CBP_TEXT_MESSAGE_TERMS("CBP StepUp - SMS Terms"),
    CBP_ODA_CERT_REPLENISHMENT_PROCESS("ODA cert replenishment process"),
    TRANSACTIONS_HISTORY("Transaction History"),
    TRANSACTIONS("Transactions"),
    CHANGE_PASSWORD("Change Password"),
    UPDATE_ACCOUNT("Update Account"),
    UPDATE_ACCOUNT_CREATE_PASSWORD("Update Account Create Password"),
    SUCCESS("Success"),
    CONFIRMATION_MESSAGE("Confirmation message"),
    UNDEFINED("Undefined"),
    LOCATOR("Locator"),
    LOCATOR_DETAILS("Locator Detail View"),
    LOCATOR_MULTI_PIN("Locator Multi Pin View"),
    LOCATOR_LIST_VIEW("Locator List View"),
    LOCATOR_SUGGESTION_VIEW("Locator Suggestion View"),
    LOCATOR_MAP_VIEW("Locator Map View"),
    ADD_FUNDS("Add Funds"),
    ADD_FUNDS_SUCCESS("Add Funds Confirmation"),
    TRANSFER_FUNDS("Transfer Funds"),
    TRANSFER_FUNDS_SUCCESS("Transfer Funds Success"),
    ONE_TIME_TRANSFER_SUCCESS("One Time Transfer Success"),
    ACCOUNT_TRANSACTIONS("Account Transactions"),
    ACCOUNTS("Accounts"),
    LOAD_CHECKS("Load Checks"),
    LOCATION_MATCH("Location Match"),
    HELP("Help"),
    VCO("Visa Checkout"),
    UNLOAD_FUNDS("One Time Transfer"),
    TUTORIAL_SKITTLE("Skittle Tutorial"),
    TUTORIAL_CBP("Cbp Tutorial"),
    TUTORIAL_ALERTS("Alerts Tutorial"),
    TUTORIAL_QUICK_ACCESS("Quick Access Tutorial"),
    TUTORIAL_MLC("Mlc Tutorial"),
    TUTORIAL_HELP("Help Tutorial"),
    ENROLL("Enroll"),
    SIGN_IN("Sign In"),
    WELCOME_SCREEN("Welcome"),
    DIGITAL_ISSUANCE_ACTIVATION("DI Activation"),
    DIGITAL_ISSUANCE_VERIFY_IDENTITY("DI Verify Identity"),
    SET_MESSAGE_LANGUAGE("Set Message Language"),
    CARD_CONTROLS("Card Controls"),
    SET_ALERT_FOR_NEW_CARD("Transaction threshold alert"),
    WEB_VIEW("Web View"),
    HAMBURGER_MENU("Hamburger Menu"),
    ACCOUNT_CONFIRMATION("Account Confirmation"),
    ENROLLMENT_OPTIONS("Enrollment Options"),
    DI_ENROLLMENT("DI Enrollment"),
    DI_PIN_CREATION("DI Pin Creation"),
    DEEPLINK("Deep Link"),
    DI_ENROLLMENT_SUCCESS("DI Enrollment success"),
    /**
     * Repeats DEEPLINK's label, so "Deep Link" resolves to DEEPLINK.
     */
    DEEP_LINK("Deep Link"),
    DEVICE_ADMIN_INFO("Secure Your Device"),
    CBP_ALWAYS_ON_SUGGESTION("Always ON Suggestion"),
    ALWAYS_ON_SUGGESTION_FIRST("Always On Suggestion First"),
    ALWAYS_ON_SUGGESTION_SECOND("Always On Suggestion Second"),
    REWARDS("Rewards"),
    CARD_PAYMENT("Card Payment"),
    DEFAULT_PAYMENT_APP("Set default Payment App"),
    SET_QUICK_ALERTS("Set Alerts"),
    UNUSUAL_CARD_ACTIVITY("Unusual Card Activity"),
    DELIVERY_METHOD("Delivery Method"),
    MOBILE_NUMBER_TC("Mobile number TC"),
    ENTER_MOBILE("Enter Mobile"),
    MANAGE_PIN("Manage PIN"),
    TRIP_DETAILS("Trip Details"),
    CARDLESS_ATM("Cardless ATM"),
    CARDLESS_ATM_ALLOW_ATM_TRANSACTIONS("Cardless ATM Allow ATM Transactions"),
    CARDLESS_ATM_CODE_GET_CODE("Cardless ATM Code"),
    /**
     * This constant and CARDLESS_ATM_CODE_QUICK_ACCESS both repeat CARDLESS_ATM_CODE_GET_CODE's
     * label, so a lookup of "Cardless ATM Code" returns only CARDLESS_ATM_CODE_GET_CODE.
     */
    CARDLESS_ATM_CODE_ALREADY_EXISTS("Cardless ATM Code"),
    CARDLESS_ATM_CODE_QUICK_ACCESS("Cardless ATM Code"),
    CARDLESS_ATM_CONNECTION_ISSUE("Cardless ATM Connection Issue"),
    CARDLESS_ATM_FIRST_TIME("Cardless ATM First Time"),
    CARDLESS_ATM_RETURNING("Cardless ATM Returning"),
    VTNS_GET_STARTED("Travel Notices Get Started"),
    VTNS_TRAVEL_NOTICES("Travel Notices"),
    VTNS_EDIT_TRIP("Edit Trip"),
    VTNS_NEW_TRIP("New Trip"),
    CUSTOM_FEATURE("Issuer Feature"),
    CARD_DETAILS("Enter Card Details");


    ScreenName(String gaScreenName) {
        mGaScreenName = gaScreenName;
    }

    /**
     * Assigned once by the constructor and never changed. Both getGaScreenName overloads read it.
     */
    private String mGaScreenName;

    public final String getGaScreenName() {
        return mGaScreenName;
    }

    /**
     * Scans the constants in declaration order and returns the first whose label equals the
     * argument, ignoring case, so "splash" gives SPLASH_SCREEN. A null argument matches nothing,
     * because equalsIgnoreCase returns false for null, so it falls through to UNDEFINED.
     */
    public static ScreenName getGaScreenName(String screenName) {
        // values() builds a new array on each call, and the scan is linear over all constants, so
        // each lookup costs time in proportion to the enum's size.
        for (ScreenName localScreenName : ScreenName.values()) {
            if (localScreenName.getGaScreenName().equalsIgnoreCase(screenName)) {
                return localScreenName;
            }
        }
        // Reached when no label matches, for example for "Unknown Page". The text "Undefined" also
        // returns UNDEFINED, so the result cannot tell the two cases apart.
        return ScreenName.UNDEFINED;
    }
}
