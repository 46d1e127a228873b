/*
 * Groups the analytics vocabulary as nested enums, each constant tied to fixed strings set by its
 * constructor and read back through getters; CustomDimensions also carries an integer index. No
 * code here changes a field after construction, and nothing is sent anywhere; callers pick
 * constants and read their strings. Beyond plain getters, two static methods map input to
 * constants. Link.fromHtmlAnchor turns an anchor name into a link, and AlertLinkDesc.getLabel
 * turns an alert type code into a display label by matching constant names from PrepaidAlertType
 * or AlertType.
 */
package com.pelvinex.android.common.gtm;

import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.PrepaidAlertType;

public class GTM {

    /**
     * Link labels for taps. Several constants share the same text, for example LEGAL and
     * TERMS_AND_PRIVACY, PAY_IN_STORE and PAY_IN_STORE_MAIN_MENU, or SET_ALERT_LATER and
     * MAYBE_LATER, so a label string does not identify a single constant.
     */
    public enum Link {
        ABOUT_US("About Us"),
        ACCOUNTS("Accounts"),
        ADD_FUNDS("Add Funds"),
        /**
         * This is a %s template, like CUSTOM_FEATURE. Link has no formatting method, so getLabel
         * returns the placeholder as written and callers must fill it themselves, e.g.
         * String.format(getLabel(), "Card") gives "Card ending in".
         */
        ADD_FUNDS_ACCOUNT("%s ending in"),
        ADD_FUNDS_ACCOUNT_LABEL("card brand type ending in"),
        ALLOW("ALLOW"),
        ALREADY_ENROLLED("I’ve already enrolled for this app"),
        CANCEL("Cancel"),
        CANCEL_CODE("Cancel Code"),
        CARDS("Cards"),
        CHANGE_PASSWORD("Change Password"),
        CHANGE_PASSCODE("Change Passcode"),
        CARD_CONTROLS("Card Controls"),
        CARDLESS_ATM("Cardless ATM"),
        CHANGE("change"),
        CHANGE_WITH_CAP_C("Change"),
        CONTACT_US("Contact Us"),
        DENY("DENY"),
        DISCLOSURES("Disclosures"),
        EDIT_CARD("Edit Card"),
        FILTER("FILTER"),
        FIND_NEARBY_ATM("Find Nearby ATM"),
        FORGOT_PASSWORD("Forgot Password"),
        FORGOT_USERNAME("Forgot Username"),
        GET_DIRECTIONS("Get Directions"),
        GET_NEW_CODE("Get New Code"),
        GO_BACK("Go Back"),
        GO_TO_SETTINGS("Go to settings"),
        HELP("Help"),
        LEARN_MORE("Learn More"),
        LEGAL("Terms and Privacy"),
        LIST("LIST"),
        LOCATOR("Locator"),
        MAP("MAP"),
        NEW_TO_THIS_APP("New to this app"),
        NEXT_TIME("Next time"),
        NO("No"),
        OK("OK"),
        ONE_TIME_TRANSFER("One Time Transfer"),
        PRIVACY("Privacy"),
        REMOVE_CARD("Remove Card"),
        SET_ALERT_LATER("Maybe later"),
        SETTINGS("Settings"),
        SIGN_OUT("Sign Out"),
        TERMS_PRIVACY("Terms & Privacy"),
        TERMS_AND_PRIVACY("Terms and Privacy"),
        TRANSACTION_HISTORY("Transaction History"),
        TRY_AGAIN("Try Again"),
        UNDEFINED("Undefined"),
        QUICK_ACCESS("Quick access"),
        USER_PROFILE("User Profile"),
        VISA_CHECKOUT("Visa Checkout"),

        MANAGE_EMAIL("Manage Email"),
        MANAGE_MOBILE("Manage Mobile"),
        MANAGE_PIN("Manage PIN"),
        I_AGREE("I AGREE"),
        SELECT_EMAIL("Select Email"),
        SELECT_TEXT_MESSAGE("Select Text Message"),
        CARD_VERIFIED("Card Verified"),
        SECURE_YOUR_DEVICE("Secure Your Device"),
        DEFAULT_PAYMENT_APP("Default Payment App"),
        ACTIVATE_DEVICE_ADMIN("Activate device administrator"),
        PAY_IN_STORE("Pay In-Store"),
        PAY_IN_STORE_MAIN_MENU("Pay In-Store"),
        SET_UP_PAY_IN_STORE_MAIN_MENU("Set Up Pay In-Store"),

        MANAGE_ALERTS("Manage Alerts"),
        LOAD_CHECKS("Load Checks"),
        LOCATION_MATCH("Location Match"),
        TRANSACTIONS("Transactions"),
        TRANSFER_FUNDS("Transfer Funds"),
        ADD_CARD("Add Card"),
        REACTIVATE_LINK("Reactivate"),
        /**
         * Yes and YES are separate constants whose labels differ only in letter case, so use
         * whichever matches the exact text wanted.
         */
        Yes("Yes"),
        YES("YES"),
        MAKE_THIS_PRIMARY("Make this primary"),
        VERIFY("Verify"),
        DELETE("Delete"),
        AGREE("I agree"),
        VIEW_SUPPORTED_CARRIERS("View Supported Carriers"),
        MAYBE_LATER("Maybe later"),
        SET_MESSAGE_LANGUAGE("Set Message Language"),
        DELETE_PROFILE("Delete Profile"),
        DONOT_ASK_AGAIN("Don't Ask Again"),

        REWARDS("Rewards"),
        CARD_PAYMENT("Card Payment"),

        TRAVEL_NOTICES("Travel Notices"),
        VTNS_ADD_NEW_TRIP("Add New Trip"),
        VTNS_DELETE_TRIP_YES("Yes"),
        VTNS_DELETE_TRIP_NO("No"),
        VTNS_TRIP_DETAILS("Trip Details"),
        VTNS_EDIT_TRIP("Edit Trip"),

        RATE_NOW("Rate The App Now"),
        NO_THANKS("No Thanks"),

        /**
         * The label is the bare template "%s", so once formatted it becomes exactly the argument
         * given, e.g. "Offers" stays "Offers".
         */
        CUSTOM_FEATURE("%s");

        private String label;

        Link(String pLabel) {
            label = pLabel;
        }

        public final String getLabel() {
            return label;
        }

        /**
         * Maps an HTML anchor name to a link by exact, case-sensitive match: "terms" gives LEGAL,
         * "privacy" gives PRIVACY and "license" gives DISCLOSURES. Any other text, including
         * "Terms" or an empty string, gives UNDEFINED.
         */
        public static Link fromHtmlAnchor(String anchor) {
            // This check must come before the switch, because a switch on a null String throws
            // NullPointerException; null is mapped to UNDEFINED instead.
            if (anchor == null) {
                return UNDEFINED;
            }

            switch (anchor) {
                case "terms":
                    return LEGAL;
                case "privacy":
                    return PRIVACY;
                case "license":
                    return DISCLOSURES;
                default:
                    return UNDEFINED;
            }
        }
    }


    /**
     * Text describing why a session ended; getValue returns it unchanged, and several messages can
     * describe the same kind of exit.
     */
    public enum ExitMessage {
        USER_ACCOUNT_LOCKED_OUT("User Account Locked out"),
        USER_ACCOUNT_LOCKED_OUT_PERM("User Account Locked out permanently"),
        RESET_PASSWORD_SUCCESS("Reset password successful. Logged out for re-login"),
        INCORRECT_PWD_EXCEEDED_LOCK_OUT("User Lock out -  Incorrect password attempts exceeded"),
        TOKEN_RENEWAL_OAUTH_FAILED("OAuth Token Renewal failure"),
        SIGNOUT_BUTTON_TAP("Signout button tap"),
        LOGOUT_AFTER_CONFIRMATION("Logout after user confirmation"),
        PROFILE_DELETED("Profile Deleted"),
        SESSION_EXPIRED("Session Expired"),
        APP_NOT_IN_FOREGROUND("Application not in foreground"),
        INVALID_SESSION("Invalid Session");

        private String value;

        ExitMessage(String pExitMessage) {
            value = pExitMessage;
        }

        public final String getValue() {
            return value;
        }
    }



    /**
     * The display text does not always match the constant name (LOGOUT reads "Signout",
     * INVALID_SESSION reads "InvalidSession"). Code that compares against this text must use
     * getValue, not name().
     */
    public enum ExitAction {
        TIMEOUT("Timeout"),
        BACKGROUND("Background"),
        LOGOUT("Signout"),
        INVALID_SESSION("InvalidSession");

        private String value;

        ExitAction(String pExitAction) {
            value = pExitAction;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Two-way classification of an exit, returned as text by getValue.
     */
    public enum ExitLabel {
        FORCEFUL("Forceful"),
        INTENTIONAL("Intentional");

        private String value;

        ExitLabel(String pExitLabel) {
            value = pExitLabel;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Each constant carries two strings: a short action value from getValue and a longer sentence
     * from getDescription. For GENERATE_CODE and DELETE_CODE the two strings are identical.
     */
    public enum SuccessAction {
        ADD_CARD("Add Card Action", "User card was added successfully"),
        GENERATE_CODE("Generate Code", "Generate Code"),
        EDIT_CARD("Edit Card Action", "User was able to edit their card successfully"),
        DELETE_CARD("Delete Card Action", "User was able to delete their card successfully"),
        DELETE_CODE("Delete Code", "Delete Code"),
        USER_SIGN_IN("User Sign-In Action ", "User signed in successfully"),
        RESET_PASSWORD("Reset Password Action", "User was able to reset their password");

        private String value;
        private String description;

        SuccessAction(String pAction, String pDesc) {
            value = pAction;
            description = pDesc;
        }

        public final String getValue() {
            return value;
        }

        public final String getDescription() {
            return description;
        }
    }

    /**
     * Uses the same constant names as SuccessAction but failure wording. Some values agree with
     * the success side (ADD_CARD is "Add Card Action" in both) while others differ
     * (RESET_PASSWORD, USER_SIGN_IN), so pair the two enums by name(), not by value.
     */
    public enum FailureAction {
        ADD_CARD("Add Card Action", "User card wasn't able add their card successfully"),
        GENERATE_CODE("Generate Code", "Generate Code"),
        EDIT_CARD("Edit Card Action", "User was unable to edit their card successfully"),
        DELETE_CARD("Delete Card Action", "User was unable to delete their card successfully"),
        DELETE_CODE("Delete Code", "Delete Code"),
        USER_SIGN_IN("User Sign-In", "User wasn't able to login "),
        RESET_PASSWORD("Password Reset Unsuccessful", "User was unable to reset their password");

        private String value;
        private String description;

        FailureAction(String pAction, String pDesc) {
            value = pAction;
            description = pDesc;
        }

        public final String getValue() {
            return value;
        }

        public final String getDescription() {
            return description;
        }
    }

    /**
     * Button labels, several of which match Link labels word for word (CANCEL, TRY_AGAIN,
     * UNDEFINED), so the text alone does not show which enum it came from.
     */
    public enum Button {
        ADD_CARD("Add Card"),
        ALLOW("Allow"),
        ALLOW_ATM_TRANSACTIONS("Allow ATM Transactions"),
        APP_INFO("Go to App info"),
        BACK("back"),
        CANCEL("Cancel"),
        CHANGE_EMAIL_CONFIRM("Change Email Confirmation"),
        CBP_POP_UP_CLOSE("Close"),
        CONTINUE("Continue"),
        DELETE_CARD("Delete Card"),
        DENY("Deny"),
        FINGER_PRINT("Finger Print"),
        GET_CODE("Get Code"),
        GET_STARTED("Let’s get started"),
        I_AGREE("I Agree"),
        /**
         * I_AGREE and AGREE differ only in the case of "Agree".
         */
        AGREE("I agree"),
        ISSUER_LOGO("Issuer Logo"),
        RESEND_CODE("Send another code"),
        SEND_NEW_CODE("Send New Code"),
        SAVE("Save"),
        SAVE_CARD_CHANGES("Save Changes"),
        SET_ALERT_NEW_CARD("Set Alert"),
        SUBMIT("Submit"),
        /**
         * The label keeps its trailing colon and space as stored; getLabel appends nothing to it.
         */
        SUSPEND_CARD("Suspend Card: "),
        SUSPEND_CARD_TOGGLE("Suspend Card Toggle"),
        SIGN_IN("Sign In"),
        START_NOW("Start now"),
        CHANGE_PASSWORD("Change Password"),
        RESET_PASSWORD("Reset Password"),
        CONFIRM("Confirm"),


        SET_UP_NOW("Set Up Now"),
        MAYBE_LATER("MAYBE LATER"),
        ACCEPT_AND_CONTINUE("Accept and Continue"),
        GOT_IT("GOT IT"),
        DEFAULT_CARD("Default Card"),
        TOUCH_SENSOR("Touch Sensor"),
        TRY_AGAIN("Try Again"),
        UNDEFINED("Undefined"),
        LOAD_CHECKS("Load Checks"),
        ADD_MOBILE_NUMBER("Add Mobile Number"),
        DELETE_PROFILE("Delete Profile"),
        ADD_EMAIL("Add Email"),
        CLOSE("Close"),

        REDEEM_YOUR_POINTS("Redeem Your Points"),
        MAKE_PAYMENT("Make Payment"),

        VTNS_GET_STARTED("Get Started"),
        VTNS_DELETE_TRIP("Delete Trip"),
        VTNS_SAVE_TRIP("Save Trip"),
        /**
         * These share their text with other Yes and No constants in this file, so only the
         * constant itself tells them apart.
         */
        VTNS_DISCARD_EDIT_TRIP_CHANGES_YES("Yes"),
        VTNS_DISCARD_EDIT_TRIP_CHANGES_NO("No");


        private String label;

        Button(String pLabel) {
            label = pLabel;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * Sign-in method labels with mixed casing ("password" in lower case, "SSO" in upper case), so
     * compare against the exact string from getLabel.
     */
    public enum SignInType {
        PASSWORD("password"),
        FINGERPRINT("fingerprint"),
        SSO("SSO");

        private String label;

        SignInType(String pLabel) {
            label = pLabel;
        }

        public final String getLabel() {
            return label;
        }
    }

    /**
     * Pairs a numeric index with a name string. getIndex returns the number, getKey returns the
     * same number as decimal text, and getName returns the string. Indices mostly rise by one but
     * jump from 70 to 80 and from 80 to 90.
     */
    public enum CustomDimensions {
        CORRELATION_ID(1, "correlation_id"),
        DAS_APP_ID(2, "DasAppId"),
        EXTERNAL_APP_ID(3, "ExternalAppId"),
        INTERNAL_APP_VERSION(4, "InternalAppVersion"),
        SHELL_VERSION(5, "ShellVersion"),
        BASE_URL(6, "BaseUrl"),
        BUILD_FEATURES(7, "BuildFeatures"),
        FLOW_NAME(8, "FlowName"),
        API_URL(9, "ApiUrl"),
        CODE_STATUS(10, "CodeStatus"),
        CODE_REASON(11, "CodeReason"),
        USER_GUID(12, "Userguid"),
        ISSUER_NAME(13, "issuer_name"),
        BUTTON_STATE(14, "button_state"),
        DEVICE_ID(15, "DeviceId"),
        CUSTOM_DATA(16, "CustomData"),
        CARD_BRAND_TYPE(17, "card_brand_type"),
        ERROR_CODE(18, "ErrorCode"),
        ERROR_TYPE(18, "ErrorType"),
        ERROR_MESSAGE(19, "ErrorMessage"),
        ERROR_DETAILS(20, "ErrorDetails"),
        PAYMENT_AMOUNT(21, "payment_amount"),
        GRANT_TYPE(22, "GrantType"),
        UTC_TIMESTAMP(23, "UTCTimestamp"),
        CURRENCY_CODE(24, "currency_cd"),
        KNOWN_USER(25, "known_user"),
        PAGE_LOAD_TIME(26, "page_load_time"),
        USE_PREV_BILLING_ADDRESS(27, "use_previous_billing_address"),
        RELEASE_VERSION(28, "release_version"),
        SIGN_IN_TYPE(29, "sign_in_type"),
        SOFTWARE_PLATFORM(30, "software_platform"),
        SOFTWARE_PLATFORM_VERSION(31, "software_platform_version"),
        USER_FLOW(32, "user_flow"),
        USER_LOGIN_STATUS(33, "user_login_status"),
        REMEMBER_ME_ON_SIGN_IN(34, "username_remembered"),
        REMEMBER_ME_ON_LOAD(35, "username_remembered_default_state"),
        LOW_BALANCE(36, "low_balance"),
        COUNTRY(37, "country"),
        SCREEN_NAME(38, "screen_name"),
        CTC_BLOCK_ATM_TRANSACTIONS(39, "Block ATM Transaction"),
        CTC_BLOCK_INTERNATIONAL_TRANSACTIONS(40, "Block International Transaction"),
        CTC_BLOCK_E_COMMERCE_TRANSACTIONS(41, "ctc_block_e_commerce_transactions"),
        CTC_SET_TRANSACTION_LIMIT(42, "Block E-Commerce"),
        CTC_TXN_THRESHOLD_AMOUNT(43, "Set Transaction Limit"),
        DECLINE_ATM_TRANSACTIONS(39, "Decline ATM Transactions"),
        DECLINE_INTERNATIONAL_TRANSACTIONS(40, "Decline International Transactions"),
        DECLINE_ONLINE_TRANSACTIONS(41, "Decline Online Transactions"),
        SET_TRANSACTION_LIMIT(42, "Set Transaction Limit"),
        TRANSACTION_THRESHOLD_AMOUNT(44, "transaction_threshold_amount"),
        ACCEPT_TERMS_AND_CONDITIONS_FOR_FUND_TRANSFER(45, "Accept terms and conditions for fund transfer"),
        ACCEPT_TERMS_AND_CONDITIONS(45, "accept_terms_privacy_license"),
        EMAIL(46, "email"),
        TEXT(47, "text"),
        CARD_VERIFIED(49, "card_verified"),
        SECURE_YOUR_DEVICE(50, "secure_your_device"),
        DEFAULT_PAYMENT_APP(51, "default_payment_app"),
        CARD_STATUS(52, "card_status"),
        PUSH_NOTIFICATION(53, "push_notifications"),
        LOW_BALANCE_AMOUNT(54, "balance_amount"),
        CURRENCY_CD(55, "currency_cd"),
        UNDEFINED(56, "Undefined"),
        LANGUAGE(57, "language"),
        CARDS(58, "Cards"),
        MESSAGE(59, "Message"),
        DEEP_LINK_FLOW(60, "deeplink_flow"),
        EARNED_POINTS(61, "earned_points"),
        REDEEMED_POINTS(62, "redeemed_points"),
        REDEEM_YOUR_POINTS_BUTTON(63, "redeem_your_points_button"),
        PAST_DUE(64, "past_due"),
        MIN_PAYMENT(65, "min_payment"),
        LAST_PAYMENT(66, "last_payment"),
        MAKE_PAYMENT_BUTTON(67, "make_payment_button"),
        DEEP_LINK_URL(68, "deeplink_url"),
        SUB_SCREEN(69, "sub_screen_name"),
        CUSTOM_FEATURE_WEBVIEW(70, "is_webview_feature"),

        /**
         * Stands alone at index 80, between the block ending at 70 and the campaign block starting
         * at 90.
         */
        ANDROID_M_OR_ABOVE(80, "android_m_or_above"),

        INSTALL_CAMPAIGN_SOURCE(90, "campaign_source"),
        INSTALL_CAMPAIGN_MEDIUM(91, "campaign_medium"),
        INSTALL_CAMPAIGN_CONTENT(92, "campaign_content"),
        INSTALL_CAMPAIGN_CPG(93, "campaign_campaign"),
        INSTALL_CAMPAIGN_DLINK(94, "referrer_app_install"),
        DEEP_LINK_STATUS(95, "deeplink_status");

        /**
         * Slot number returned by getIndex and, as text, by getKey.
         */
        private int index;
        /**
         * A private field called name does not replace Enum.name(). name() still returns the
         * constant identifier, such as USER_GUID, while getName returns this string, such as
         * "Userguid".
         */
        private String name;

        CustomDimensions(int pIndex, String pName) {
            this.index = pIndex;
            this.name = pName;
        }

        public final int getIndex() {
            return index;
        }

        /**
         * Derives the key from the index alone, e.g. CORRELATION_ID gives "1" and DEEP_LINK_STATUS
         * gives "95".
         */
        public final String getKey() {
            return String.valueOf(index);
        }

        public final String getName() {
            return name;
        }
    }

    /**
     * Holds variable-name strings returned by getVariableName. Their casing varies
     * (ABANDONMENT_TIME is "Abandonment_Timestamp"), so use the getter rather than deriving the
     * key from the constant name.
     */
    public enum EventInfo {
        EVENT("event"),
        EVENT_CATEGORY("event_category"),
        EVENT_ACTION("event_action"),
        EVENT_LABEL("event_label"),
        START_TIME("screen_start_time"),
        LOAD_TIME("screen_load_time"),
        ABANDONMENT_TIME("Abandonment_Timestamp"),
        /**
         * This uses the same string as CustomDimensions.ACCEPT_TERMS_AND_CONDITIONS.
         */
        ACCEPT_TERMS("accept_terms_privacy_license");


        private String variableName;

        EventInfo(String pVariableName) {
            variableName = pVariableName;
        }

        public final String getVariableName() {
            return variableName;
        }
    }

    /**
     * Display labels for alert types. Matching works by constant name, so a constant here resolves
     * only if its name equals, ignoring case, a constant name in PrepaidAlertType or AlertType.
     */
    public enum AlertLinkDesc {

        TRANSACTION_THRESHOLD("Transaction Amount"),
        CARD_NOT_PRESENT("Card Not Present"),
        INTERNATIONAL_TRANSACTION("International"),
        DECLINE("Declined"),
        GASOLINE("Gas Station"),
        ATM_WITHDRAWAL("ATM Withdrawal"),
        LOW_BALANCE_AMOUNT("Low Balance Amount"),
        UNUSUAL_CARD_ACTIVITY("Unusual Card Activity"),
        DAILY_BALANCE("Daily Available Balance"),
        APPROVED_PENDING_TRANSACTIONS("Approved Pending Transactions"),
        DECLINED_TRANSACTIONS("Declined Transactions"),
        VALUE_LOAD("Value Load"),
        CHANGE_OF_CARD_STATUS("Change of Card Status"),
        LOW_BALANCE("Low Balance"),
        FUNDS_TRANSFER_REQUESTED("Funds Transfer Requested"),
        PROFILE_DATA_UPDATED("Cardholder Profile Data Updated"),
        PENDING_DEPOSIT("Pending Deposit");

        private String value;

        AlertLinkDesc(String pDesc) {
            value = pDesc;
        }

        /**
         * Fallback text that getLabel returns when no constant here matches.
         */
        private static final String DEFAULT_VALUE = "Undefined";

        /**
         * Resolves a type code in two stages. PrepaidAlertType is tried first, and AlertType only
         * when that lookup returns null. A prepaid result with no same-named constant here returns
         * "Undefined" without ever consulting AlertType. Example: if the prepaid lookup yields a
         * type named LOW_BALANCE, the scan finds LOW_BALANCE here and returns "Low Balance".
         */
        public static String getLabel(final String pType) {
            PrepaidAlertType alertType = PrepaidAlertType.getType(pType);
            if (alertType != null) {
                for (AlertLinkDesc category : values()) {
                    // Linear scan comparing names while ignoring case. All names here are distinct
                    // upper-case identifiers, so at most one constant can match, and the first
                    // match returns at once.
                    if (category.name().equalsIgnoreCase(alertType.name())) {
                        return category.value;
                    }
                }

            } else {
                // Reached only when the prepaid lookup returned null; repeats the same name scan
                // against the AlertType result.
                AlertType debitOrCreditAlerttType = AlertType.getType(pType);
                if (debitOrCreditAlerttType != null) {
                    for (AlertLinkDesc category : values()) {
                        if (category.name().equalsIgnoreCase(debitOrCreditAlerttType.name())) {
                            return category.value;
                        }
                    }

                }
            }
            // Reached when the chosen lookup returns null or its constant has no same-named
            // counterpart in this enum.
            return DEFAULT_VALUE;
        }
    }

    /**
     * Display names for API calls; getValue returns them as set, and they often differ from the
     * constant name (CARD_PAYMENT gives "Get Payments Info").
     */
    public enum API {
        CARD_PAYMENT("Get Payments Info"),
        NEW_PIN("New PIN"),
        REWARDS("Get Rewards Info"),
        RETRIEVE_CODE("Retrieve Code"),
        GENERATE_CODE("Generate Code"),
        DELETE_CODE("Delete Code"),

        GET_COUNTRIES("Get Countries"),
        GET_ITINERARIES("Get Itinerary"),
        ADD_ITINERARY("Add Itinerary"),
        UPDATE_ITINERARY("Update Itinerary"),
        DELETE_ITINERARY("Delete Itinerary"),

        ADD_CARD("Add Card"),
        EDIT_CARD("Edit Card"),
        CARD_ELIGIBILITY("Card Eligibility Check"),

        DYNAMIC_RESOURCE("Dynamic Resources");

        private String value;

        API(String pLabel) {
            value = pLabel;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Carries no strings, so its text comes only from name() or toString(), which give "API" or
     * "UX". ErrorType.API is a constant, separate from the nested enum GTM.API despite the shared
     * name.
     */
    public enum ErrorType {
        API, UX
    }
}
