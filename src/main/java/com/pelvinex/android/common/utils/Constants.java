/*
 * Holds the app's shared literal values in one holder that is never instantiated: bundle, intent
 * and preference keys, request and result codes, parameter names, deep-link path segments, format
 * patterns and display fragments. Callers read them directly as static fields. A static
 * initializer fills two sets of region codes once, when the class is first initialized, and two
 * getters hand those sets out. The only things that can change after loading are the three
 * non-final fields, the elements of the arrays and the two region sets. Callers match these values
 * by equality, so changing the text of a key breaks any data stored or received under the old
 * text.
 */
package com.pelvinex.android.common.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * The class is final and its constructor private, so it is never subclassed or instantiated. Each
 * primitive or String field set from a literal is a compile-time constant, which javac copies into
 * every class that reads it, so a changed value reaches only code that is recompiled.
 */
public final class Constants {

    // To keep track of the all user confirm dialog and process the input
    // accordingly.
    public static Set<String> userSet = new HashSet<>();
    /**
     * This is alpha on the usual 0 to 1 view scale, so 0.6f draws at 60 percent opacity.
     */
    public static final float ALPHA_SEMI_OPAQUE_VALUE = 0.6f;
    /**
     * Holds 1.0f, the same value as FULLY_OPAQUE, which on the 0 to 1 alpha scale means full
     * opacity.
     */
    public static final float ALPHA_TRANSPARENT_VALUE = 1.0f;
    public static final String HASH_CHARACTER = "#";
    public static final String SYMBOL_PLUS = "+";
    /**
     * Caps a passcode at four characters; VALUE_MAX_ATTEMPTS_FOR_PASSCODE further down separately
     * limits the tries to three.
     */
    public static final int MAX_LENGTH_PASSCODE = 4;
    public static final String API_KEY = "API_KEY";
    public static final String ACCESS_TOKEN_RENEWAL = "access_token_renewal";

    public static final String ACTION_SESSION_TIME_OUT_WARNING = "ACTION_SESSION_TIME_OUT_WARNING";

    public static final String VALUE_COMMA = ",";
    /**
     * This is a custom result code and not the platform's Activity.RESULT_OK, which is -1, so a
     * result set with one never equals a check against the other.
     */
    public static final int RESULT_OK = 111;
    public static final String KEY_TEXT_FIELD = "KEY_TEXT_FIELD";
    public static final String KEY_VALIDATOR = "KEY_VALIDATION";
    public static final String EMPTY_STRING = "";
    public static final String ACCESSIBILITY_NO_TITLE = "";
    /**
     * MIME type and charset name in their standard spellings, for places that pass a content type
     * and an encoding as text.
     */
    public static final String VCO_JS_FLASH_DATA = "application/x-shockwave-flash";
    public static final String VCO_JS_UTF_STANDARD = "utf-8";
    public static final int POP_UP_DALOG_DELAY_TIME = 4250;
    public static final int TIME_REQUEST_TIMEOUT = 60;
    /**
     * 4096 equals 4 × 1024, a common size for a byte buffer used in chunked reads.
     */
    public static final int BUFFER_SIZE = 4096;
    /**
     * Standard charset name accepted by Charset.forName and String.getBytes. The lower-case
     * VCO_JS_UTF_STANDARD resolves to the same charset, because charset names are matched without
     * regard to case.
     */
    public static final String UTF_8 = "UTF-8";
    //constants for dynamic assets
    public static final String KEY_DYNAMIC = "KEY_DYNAMIC";
    public static final String KEY_CARD_DETAILS_CREATE_ACCNT_FLOW = "KEY_CARD_DETAILS_CREATE_ACCNT_FLOW";
    public static final String KEY_ORIGINATING = "KEY_ORIGINATING";
    public static final String KEY_EXPLICIT = "KEY_EXPLICIT";
    public static final String KEY_EDIT = "KEY_EDIT";
    public static final String KEY_AMOUNT = "amount";
    /**
     * The same "Y" as KEY_YES further down, so the text alone cannot tell the two meanings apart.
     * VALUE_NOT_DEFAULT_LANGUAGE likewise shares "N" with CROSS_BORDER_INDICATOR.
     */
    public static final String VALUE_DEFAULT_LANGUAGE = "Y";
    public static final String VALUE_NOT_DEFAULT_LANGUAGE = "N";
    public static final String VALUE_ON = "On";
    public static final String VALUE_OFF = "Off";
    public static final String GRANT_TYPE_IDENTITY_VERIFICATION = "identity_verification";
    /**
     * Standard algorithm name for MessageDigest.getInstance. HMAC_SHA256_ALGORITHM further down is
     * the matching name for Mac.getInstance.
     */
    public static final String SHA_256 = "SHA-256";
    public static final String NOT_AVAILABLE = "NA";
    public static final String FEATURE_CODE = "custom_features";
    public static final String FEATURE_NAME_KEY = "featureDisplayName";
    public static final String FEATURE_URL_KEY = "featureURL";
    public static final String FEATURE_CODE_KEY = "featureCD";
    public static final String FEATURE_DYNAMIC_AUTH = "authorization";
    public static final String FEATURE_DYNAMIC_PAYLOAD = "payload";
    /**
     * Differs from FEATURE_DEFAULT_KEY only in case, so an equals check against one will not match
     * the other, while equalsIgnoreCase would.
     */
    public static final String FEATURE_CODE_PENDING_TERMS = "DEFAULT";
    public static final String FEATURE_DEFAULT_KEY = "default";
    public static final String X_AUTH_CODE = "X-AUTH-CODE";
    public static final String FEATURE_HEADER_POP = "X-AUTHENTICATED-MESSAGE";
    /**
     * -1 lies outside the range of HTTP status codes (100 to 599), so it can never collide with a
     * real status.
     */
    public static final int INVALID_ERROR_RESPONSE = -1;
    // Dialog Confirm input Constant
    public static final String KEY_YES = "Y";
    public static final String TWO_FACTOR_AUTH = "two_factor_auth";
    public static final String USER_GUID = "userGuid";
    public static final String EMAIL_GUID = "emailGuid";
    public static final String KEY_NONCE_SBOX = "nonceSBoxDetails";
    /**
     * These numeric limits are kept as Strings so they can go straight into text without
     * conversion; Integer.parseInt turns them back into 0, 15 and 0.
     */
    public static final String LOW_BALANCE_THRESHOLD = "0";
    public static final String MAX_LOCATIONS_COUNT = "15";
    public static final String LOCATIONS_SEARCH_INDEX = "0";
    public static final String KEY_ERROR = "KEY_ERROR";
    public static final String KEY_SPECIFIC_TAB = "specificTab";
    /**
     * Standard HTTP header name for credentials; HTTP matches header names without regard to case.
     */
    public static final String KEY_AUTHORIZATION = "Authorization";
    public static final String KEY_MONOTONIC_COUNTER = "encryptedMonotonicCounter";
    public static final String KEY_PAN_GUID = "KEY_PAN_GUID";
    public static final String KEY_FEATURE_GUID = "KEY_FEATURE_GUID";
    public static final String KEY_FEATURE_CD = "KEY_FEATURE_CD";
    public static final String KEY_SUPPRESS_GSM = "KEY_SUPPRESS_GSM";
    public static final String KEY_CARD_META_DATA = "key_card_meta_data";
    public static final String KEY_EMAIL_ADDRESS = "key_email_address";
    public static final String KEY_IS_YELLOW_PATH = "key_is_yellow_path_card";
    public static final String KEY_GSM_MESSAGE = "gsm_message";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_USERNAME_TYPE = "usernameType";
    /**
     * Both prefixes end in a space, so "Entry Value: " + 5 reads Entry Value: 5 with no extra
     * spacing.
     */
    public static final String VALUE_ENTRY = "Entry Value: ";
    public static final String VALUE_EXIT = "Exit Value: ";
    // Signup SuccessActivity Login Params
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PASSWORD_TYPE = "passwordType";
    /**
     * grant_type and refresh_token are spelled exactly as the OAuth 2.0 token request parameters,
     * which are form-encoded in the CONTENT_TYPE_X_FORM_URLENCODED style.
     */
    public static final String KEY_GRANT_TYPE = "grant_type";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_INVALID_GRANT = "INVALID_GRANT";
    // Get User Details
    public static final String GET_USER_DETAILS_RESPONSE_KEY = "vuser";
    public static final String GET_FEE_QUERY_CARD_ID = "cardID";
    public static final String GET_FEE_QUERY_AMOUNT = "loadAmount";
    public static final String GET_FEE_QUERY_ALIAS_ID = "aliasId";
    public static final String GET_FEE_QUERY_AMOUNT_UNLOAD_FUND = "unloadAmount";
    public static final String GET_FEE_QUERY_ALIAS_ID_UNLOAD_FUND = "fundingAccountAliasId";
    public static final String PAYMENT_INSTRUMENT_RESPONSE_KEY = "paymentInstruments";

    // Error Status
    public static final String STATUS_FAILURE = "FAILURE";
    /**
     * Holds the same text as VERIFICATION_STATUS_SUCCESS, so either constant matches a "SUCCESS"
     * status.
     */
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String ERROR_MESSAGE = "message";
    public static final String ERROR_RESPONSE = "errorResponse";
    /**
     * Exact-text matches depend on the inner space and the upper case, so "Otp Expired" would not
     * equal this.
     */
    public static final String OTP_EXPIRY = "OTP EXPIRED";
    public static final String TOKEN_INVALID_MESSAGE = "Token Invalid";

    // Content Type
    public static final String CONTENT_TYPE_X_FORM_URLENCODED = "application/x-www-form-urlencoded";
    /**
     * The scheme prefix already includes the two slashes, so HTTPS + a host name gives the start
     * of a full URL with nothing else to insert.
     */
    public static final String HTTPS = "https://";

    // Login Keys
    public static final String KEY_CODE = "code";
    public static final String KEY_TOKEN = "TOKEN";
    /**
     * KEY_OS and ANDROID_PLATFORM spell the same word in different case, so they are not
     * interchangeable in equals checks.
     */
    public static final String KEY_OS = "Android";
    public static final String ANDROID_PLATFORM = "ANDROID";
    public static final String KEY_DEVICE_ID = "deviceID";

    public static final String SUSPEND = "Suspend";
    // Card Status
    public static final String CARD_ADDED = "cardAdded";
    // MArkterstring constants
    public static final String MARKET_STORE_URI = "market://details?id=";
    public static final String MARKET_STORE_ALTERNATE_URL = "http://play.google.com/store/apps/details?id=";

    public static final String TERMS_GUID = "TERMS_GUID";

    public static final String KEY_PARCELABLE_OAUTH_DETAILS_RESPONSE = "KEY_PARCELABLE_OAUTH_DETAILS_RESPONSE";
    public static final String KEY_PARCELABLE_DI_USER_DETAILS_RESPONSE = "KEY_PARCELABLE_DI_USER_DETAILS_RESPONSE";
    public static final String KEY_PARCELABLE_DI_CARD_DETAILS_RESPONSE = "KEY_PARCELABLE_DI_CARD_DETAILS_RESPONSE";
    public static final String KEY_PARCELABLE_TERMS_AND_CONDITIONS_RESPONSE = "KEY_PARCELABLE_TERMS_AND_CONDITIONS_RESPONSE";
    public static final String KEY_PARCELABLE_PIN_DETAILS_RESPONSE = "KEY_PARCELABLE_PIN_DETAILS_RESPONSE";
    public static final String PARCELABLE_AUTHORIZE_RESPONSE = "PARCELABLE_AUTHORIZE_RESPONSE";
    public static final String PARCELABLE_OAUTH_DETAILS = "PARCELABLE_OAUTH_DETAILS";
    public static final String PARCELABLE_TRUST_RESPONSE = "PARCELABLE_TRUST_RESPONSE";

    public static final String PIN_MAX = "PIN_MAX";
    public static final String PIN_MIN = "PIN_MIN";

    /**
     * PLACEHOLDER is the exact token inside this suffix, so suffix.replace(PLACEHOLDER, "3") gives
     * _android_3x.png.
     */
    public static final String CARD_ART_URL_SUFFIX = "_android_<PLACEHOLDER>x.png";
    public static final String PLACEHOLDER = "<PLACEHOLDER>";
    public static final String KEY_ALLOWED_DOMAIN = "KEY_ALLOWED_DOMAIN";
    public static final String MILES = "Miles";

    // Floating points
    public static final float SEMI_TRANSPARENT = 0.5f;
    public static final float FULLY_OPAQUE = 1.0f;

    public static final String DUMMY_GCM_TOKEN = "DUMMYGCMTOKENDUMMYGCMTOKENDUMMYGCMTOKENDUMMYGCMTOKEN";
    /**
     * HTML entity for a non-breaking space, where a renderer will not wrap a line.
     */
    public static final String HTML_NON_BREAKING_SPACE = "&nbsp;";

    /**
     * Android geo URI. With 0,0 as the point, the encoded text appended after q= is handed to a
     * map app as a search query instead of a coordinate.
     */
    public static final String QUERY_SEARCH_BY_ADDRESS = "geo:0,0?q=";
    /**
     * Intent actions match by exact text, so these two, which differ only by the .ALARM ending,
     * are separate actions and a receiver must list each one it handles.
     */
    public static final String TOKEN_REPLENISH_ACTION_FROM_VDCA = "com.pelvinex.vdca.action.TOKEN.REPLENISH";
    public static final String TOKEN_REPLENISH_ACTION_FROM_ALARM_SCHEDULER = "com.pelvinex.vdca.action.TOKEN.REPLENISH.ALARM";

    public static final String MOBILE_AREA_CODE_USA = "001";

    public static final String HTML = "Html";
    public static final String KEY_VCO_ENABLED_CARDS = "vcoEnabledCards";
    public static final String KEY_SHOW_APP_RATE_REVIEW = "KEY_SHOW_APP_RATE_REVIEW";
    public static final int NUMBER_OF_DAYS_USER_REGISTERED = 45;
    public static final int USER_LOGGED_IN_THREE_TIMES = 3;
    public static final int REMIND_ME_LATER_TRIGGERABLE_DAYS = 3;

    /**
     * Underscore form, as java.util.Locale.toString produces for English in the US, unlike the
     * hyphenated VCO_LOCALE_DEFAULT_US further down. Replacing the underscore with
     * LOCALE_SEPARATOR turns en_US into en-US.
     */
    public static final String DEFAULT_ENGLISH_LOCALE = "en_US";
    public static final String DEFAULT_SPANISH_LOCALE = "es_US";
    public static final String LOCALE_SEPARATOR = "-";


    /**
     * A returning result is matched against its request code as an exact int, so a new code needs
     * a value not used here; 200 to 216 and 2012 to 2030 are largely taken. Every value in this
     * class fits in 16 bits, which the support library requires for codes started from a fragment.
     */
    public static final int REQUEST_CODE_ALERT_LIST_UPDATE = 216;
    public static final int REQUEST_CODE_ALERT_DETAILS_UPDATE = 212;
    public static final String PUSH_ID_PARAM = "pushId";

    public static final String ATM = "atm";
    public static final String LOCATOR_24_TEXT = "24";
    public static final String LOCATOR_24_HOUR_WORK_TIMING = "24 hours";
    public static final String LOCATOR_DEFAULT_WORK_TIMING = "---";
    // Card Verification
    public static final String VERIFICATION_STATUS = "verificationStatus";
    public static final String VERIFICATION_STATUS_SUCCESS = "SUCCESS";

    public static final String SHOULD_SHOW_APP_INFO = "SHOULD_SHOW_APP_INFO";

    public static final String CLEAR_DRAWABLE_STR = "ic_clear";
    public static final String DELETE_DRAWABLE_STR = "ic_delete";
    public static final String COUNTRY_NUMERIC_CODE = "254";

    /**
     * Negative, so it can never equal a real size, length or count.
     */
    public static final int INAVALID_SIZE = -10;
    public static final String KEY_PASSCODE = "PASSCODE";
    /**
     * Two zeros as text, for a whole-number cents part: "5" + CHAR_FULL_STOP + ZERO_CENTS reads
     * 5.00.
     */
    public static final String ZERO_CENTS = "00";
    public static final int REQUEST_CODE_ADD_FUND_SUCCESS = 204;
    public static final int REQUEST_CODE_SUCCESS_ACTIVITY = 200;

    /**
     * Em dash with one space on each side, three characters in all.
     */
    public static final String HIPHEN_LONG_WITH_SPACES = " — ";
    public static final String CONTACT_SUMMARY_PARAM = "contacts";
    /**
     * Boolean values paired with the parameter names just above them; String.valueOf turns them
     * into the text true and false.
     */
    public static final boolean CONTACT_SUMMARY_PARAM_INCLUDE_CONTACTS = true;
    public static final String CONTACT_VERIFIED_PARAM = "verify";
    public static final boolean CONTACT_VERIFIED_PARAM_SHOW_ALL_CONTACTS = false;

    // Card Details Fragment
    public static final String KEY_CARD_ACCOUNT_DETAIL = "cardAccountDetail";
    public static final String KEY_ISSUER_BID = "issuerBID";
    public static final String KEY_VCO_BID = "vcoBid";
    public static final String KEY_VCO_MULTI_BID = "vcoMultiBid";
    public static final String KEY_VCO_PAN_GUIDS_LIST = "vcoPanGuidsList";
    public static final String KEY_VCO_TERMS_GUIDS_LIST = "vcoTermsGuidsList";

    /**
     * Dial URI scheme: Uri.parse(KEY_TEL + number) builds a tel: URI of the kind that
     * Intent.ACTION_DIAL accepts.
     */
    public static final String KEY_TEL = "tel:";

    public static final int REQUEST_CODE_CREATE_ACCNT_SUCCESS = 203;

    public static final String ISO_CODE_US = "US";
    public static final String ISO_CODE_CANADA = "CA";
    public static final String PRIMARY_IDENTITY = "primaryIdentity";
    public static final String IS_MOBILE = "isMobile";

    public static final String STEP_UP_USECASE = "STEPUP";
    public static final String ACTION_CBP_SILENT_PUSH_GSM = "cbp_silent_push_card_verified_gsm";
    /**
     * Standard HTTP redirect header name, matched without regard to case under HTTP rules.
     */
    public static final String LOCATION_HEADER = "Location";
    public static final String INSTALL_REFERRER_DLINK = "Deeplink Referrer Install";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final String AUTHORIZED_AUTHORIZATION_CODE = "authorized_authorization_code";
    /**
     * Hyphenated BCP 47 tags, the form Locale.toLanguageTag returns, unlike the underscore form of
     * DEFAULT_ENGLISH_LOCALE.
     */
    public static final String VCO_LOCALE_DEFAULT_US = "en-US";
    public static final String VCO_LOCALE_SPANISH_US = "es-US";
    public static final char COLON_CHARACTER = ':';

    public static final String KEY_PARCELABLE_ACTIVATION_CODE_RESPONSE = "KEY_PARCELABLE_ACTIVATION_CODE_RESPONSE";
    public static final String KEY_ITINERARY = "KEY_ITINERARY";

    public static final String ACTION_OAUTH_FAILED = "ACTION_OAUTH_FAILED";

    public static final String KEY_HELP_URL = "helpUrl";

    //Deeplink

    public static final String APP_LINK_TERMS_PRIVACY = "terms-privacy";
    public static final String APP_LINK_SET_MESSAGE_LANG = "set-message-lang";
    public static final String APP_LINK_VCO = "vco";
    public static final String APP_LINK_TRAN_HISTORY = "trx-history";
    public static final String APP_LINK_ABOUT = "about";
    public static final String APP_LINK_ATM_CODE = "atm-code";
    public static final String APP_LINK_SETUP_PAY_IN_STORE = "setup-pay-in-store";
    public static final String APP_LINK_PAY_IN_STORE = "pay-in-store";
    public static final String APP_LINK_USER_PROFILE = "user-profile";
    public static final String APP_LINK_USE_TOUCH_ID = "use-touch-id";
    public static final String APP_LINK_LOCATOR = "locator";
    public static final String APP_LINK_TRAVEL = "travel";
    public static final String APP_LINK_ALERTS = "alerts";
    public static final String APP_LINK_REACTIVATE_CARD = "reactivate-card";
    public static final String APP_LINK_SUSPEND_CARD = "suspend-card";
    public static final String APP_LINK_EDIT_CARD = "edit-card";
    public static final String APP_LINK_ADD_CARD = "add-card";
    public static final String APP_LINK_ADD_FUNDS = "add-funds";
    public static final String APP_LINK_HELP = "help";
    public static final String APP_LINK_LOGIN = "login";
    public static final String APP_LINK_SETUP_PAY_IN_STORE_MENU = "SETUP_PAY_IN_STORE";
    public static final String APP_LINK_DELETE_PROFILE = "delete-profile";
    public static final String APP_LINK_QUICK_ACCESS = "quick-access";
    public static final String APP_LINK_FEATURE_LINK_SEPERATOR = "-";
    /**
     * In Java regex \_ matches one underscore, so "load_checks".split(APP_LINK_FEATURE_LINK_REGEX)
     * gives load and checks. String.join with the hyphen separator above then turns these into
     * load-checks.
     */
    public static final String APP_LINK_FEATURE_LINK_REGEX = "\\_";
    public static final String APP_LINK_LOAD_CHECKS = "load-checks";
    public static final String APP_LINK_CARD_CONTROLS = "card-controls";
    public static final String APP_LINK_LOCATION_MATCH = "location-match";
    public static final String APP_LINK_UNSUPPORTED = "unsupported-feature";


    public static final String CTC_NOT_ENROLLED = "NOT_ENROLLED";
    public static final String VISA_STRING_CAMELCASE = "Visa";

    //keys
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_UNDEFINED = "UNDEFINED";
    /**
     * The value is in milliseconds, the unit Handler.postDelayed takes its delay in.
     */
    public static final int DELAY_ACTIVITY_LAUNCH_BY_1500_MILLI_SECONDS = 1500;
    /**
     * TimeZone.getTimeZone accepts this id. Note that an id it does not recognise falls back to
     * GMT without raising an error.
     */
    public static final String UTC_TIMEZONE = "UTC";

    public static final String TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT = "TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT";

    public static final int DEFAULT_MANUAL_PAY_COUNT = 0;


    public static final String KEY_TRANSACTION_TYPE = "transaction_type";
    // Error Constants
    public static final int ERROR_CARD_NOT_ELIGIBLE = 404;
    public static final int RESULT_VERIFY_RECIPIENT_SUCCESS = 1998;
    public static final int RESULT_VERIFY_RECIPIENT_ERROR = 1999;
    public static final int REQUEST_CODE_CONTACT_SELECTION = 1756;
    public static final String KEY_VCO_SAML_RESPONSE = "vcoSamlResponse";
    public static final String KEY_VCO_COUNTRY = "country";
    public static final String KEY_VCO_LOCALE = "locale";
    public static final String KEY_VCO_FRAGMENT_NAME = "vcoSamlFragmentName";
    public static final String VCO_JS_TO_NATIVE_CALLBACK = "vco";
    public static final String VCO_JS_FIRST_SCREEN_LOAD_CALLBACK = "onFirstScreenLoad";
    public static final String VCO_JS_AFTER_CANCEL_CALLBACK = "afterCancel";
    public static final String CROSS_BORDER_INDICATOR = "N";
    public static final String VCO_JS_REDIRECT_CALLBACK = "redirectButtonClick";
    public static final String KEY_DEVICE = "deviceInfo";
    /**
     * Standard JCA name for Mac.getInstance. RADIX_HEX is the base passed to Integer.toString or
     * parseInt for hex text; for example, Integer.toString(0xAB, 16) gives ab.
     */
    public static final String HMAC_SHA256_ALGORITHM = "HmacSHA256";
    public static final int RADIX_HEX = 16;
    public static final String KEY_TUTORIAL_TITLE = "tutorialTitle";
    public static final String KEY_TUTORIAL_DATA = "tutorialData";
    public static final String KEY_FROM_TUTORIAL = "fromTutorial";
    public static final String KEY_START = "start";
    public static final String KEY_SINGLE_TUTORIAL = "tutorialSingle";
    public static final String SHARED_PREF_KEY_RECEIVE_MONEY_FIRST_TIME_USER = "SHARED_PREF_KEY_RECEIVE_MONEY_FIRST_TIME_USER";
    /**
     * Starts with a space, so "word" + ELLIPSES reads word ... with a gap before the dots.
     */
    public static final String ELLIPSES = " ...";
    public static final String AMPERSAND_SEPARATOR_WITH_SPACES = " & ";
    public static final String VALUE_CURRENCY_DOLLAR = "$";
    /**
     * Ends with a space, so SEND_TEXT + VALUE_CURRENCY_DOLLAR + "5" reads Send $5.
     */
    public static final String SEND_TEXT = "Send ";
    // key identifier for financail inf activity
    public static final String KEY_DRIVERS_LICENSE_NUMBER = "driverLicenseNumber";

    public static final String KEY_LAUNCH_TRAVEL_NOTICES = "KEY_LAUNCH_TRAVEL_NOTICES";
    public static final String TRANSACTION_POSTED = "Posted";
    public static final String TRANSACTION_PENDING = "Pending";


    // keys used for bundle results
    public static final String KEY_EMAIL_OR_PHONE = "emailOrPhone";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    public static final String KEY_CONTACT = "KEY_CONTACT";
    public static final String KEY_MASKED_CONTACT_VALUE = "masked_contact_value";
    public static final String KEY_CREDENTIAL_TYPE = "credentialType";
    public static final String KEY_APP_ID = "appid";
    public static final String KEY_API_KEY = "apikey";
    public static final String KEY_SUCCESS_MESSAGE = "success_message";
    public static final String HTML_LINE_BREAK = "<br/>";


    /**
     * Five characters, four asterisks and a space, so CARD_MASK_PREFIX + "1234" shows **** 1234.
     */
    public static final String CARD_MASK_PREFIX = "**** ";
    public static final int CARD_PREFIX_ELIGIBLE_LENGTH = 10;

    /**
     * Package name string; an Intent given this through setPackage is delivered only to the app
     * with that package.
     */
    public static final String GOOGLE_PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    public static final String INTENT_ACTION_APP_LINKS_UPDATED = "INTENT_ACTION_APP_LINKS_UPDATED";

    /**
     * ISO 3166-1 alpha-2 country codes; US_COUNTRY_CODE holds the same text as ISO_CODE_US.
     */
    public static final String US_COUNTRY_CODE = "US";
    public static final String KENYA_COUNTRY_CODE = "KE";

    public static final char CHAR_COMMA = ',';
    public static final char CHAR_FULL_STOP = '.';

    public static final char CHAR_ZERO = '0';

    public static final String TYPE_PRIVACY_POLICY = "PR";
    public static final String TYPE_TERMS_CONDITIONS = "EC";

    public static final int ADD_FUNDS = 208;


    /**
     * ISO 4217 currency code, which java.util.Currency.getInstance accepts.
     */
    public static final String US_CURRENCY_CODE = "USD";

    public static final String YES = "yes";
    public static final String KEY_IS_APP_IN_FOREGROUND = "KEY_IS_APP_IN_FOREGROUND";

    public static final String ACCEPTED = "ACCEPTED";

    public static final String KEY_IS_POST_LOGIN_FLOW = "KEY_IS_POST_LOGIN_FLOW";

    // Actions
    public static final String ITINERARY_DELETED = "ITINERARY_DELETED";

    public static final String KEY_TERMS_AND_CONDITIONS_ID = "key_terms_conditions_id";

    // Notifications
    public static final String KEY_V_NOTIFICATION_ID = "KEY_V_NOTIFICATION_ID";
    public static final String KEY_IS_PUSH_ENABLED = "isPushEnabled";

    public static final String KEY_V_PROVISION_TOKEN_ID = "KEY_V_PROVISION_TOKEN_ID";

    public static final String PASSWORD_RESET = "SELF_SERVICE_RESET_PASSWORD";

    public static final int REQUEST_CODE_TRANSFER_FUND_SUCCESS = 205;
    public static final int REQUEST_CODE_PREPAID_CONTACTS_ACTIVITY = 202;
    /**
     * The Java string is ^[\ ]*$, which matches an empty string or a run of plain spaces only. "
     * " matches, but " \t" does not, because a tab is not in the class.
     */
    public static final String WHITESPACE_REGEX = "^[\\ ]*$";

    /**
     * The phrase carries two spaces on each side, so no padding needs to be added around it.
     */
    public static final String ENDING_IN_TEXT = "  ending in  ";

    /**
     * SimpleDateFormat pattern with a literal T between date and time, 24-hour hours and no
     * seconds, so 2:05 PM prints as T14:05.
     */
    public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm";

    public static final String KEY_SET_ALERT_FOR_NEW_CARD = "KEY_SET_ALERT_FOR_NEW_CARD";

    public static final int REQUEST_CODE_PAYMENT_SUCCESS = 9026;

    public static final String THRESHOLD_AMOUNT = "ThresholdAmount";
    public static final String KEY_SELECTED_STATE_CODE = "KEY_SELECTED_STATE_CODE";
    public static final String KEY_SELECTED_NUMERICAL_COUNTRY_CODE = "KEY_SELECTED_NUMERICAL_COUNTRY_CODE";
    public static final String KEY_SELECTED_COUNTRY = "KEY_SELECTED_COUNTRY";
    public static final String KEY_CACHED_COUNTRY_LIST = "KEY_CACHED_COUNTRY_LIST";

    //card meta data
    public static final String STRING_CARDART = "cardart";
    public static final String KEY_2FA_TYPE = "2faType";
    public static final String KEY_2FA_CONTEXT = "2faContextKey";
    public static final String KEY_2FA_VALUE = "2faValue";

    public static final int REQUEST_CODE_VERIFICATION_SUCCESS = 2030;

    /**
     * These equal Android InputType flag combinations: 18 is TYPE_CLASS_NUMBER (2) plus
     * TYPE_NUMBER_VARIATION_PASSWORD (16), and 129 is TYPE_CLASS_TEXT (1) plus
     * TYPE_TEXT_VARIATION_PASSWORD (128).
     */
    public static final int TYPE_NUMBER_PASSWORD_FIELD = 18;
    public static final int TYPE_TEXT_PASSWORD_FIELD = 129;

    // keys of user details response
    public static final String KEY_BIRTHDATE = "birthDate";
    public static final String KEY_LOCATIONS_LIST = "locations";
    public static final String KEY_LOCATION_TYPES_LIST = "locationTypes";
    public static final String KEY_CSR_NUMBER = "key_cbp_csr_number";
    public static final String KEY_SINGLE_LINE_ADDRESS = "singleLineAddress";
    public static final String KEY_SSN_FULL = "ssnFull";
    public static final String KEY_SSN_LAST_FOUR = "ssnLastFourOnly";
    public static final String KEY_MOTHERS_MAIDEN_NAME = "mothersMaidenName";
    public static final String KEY_DRIVERS_LICENSE_STATE = "driversLicenseState";
    public static final String KEY_SELECTED_ISSUER_LOCATION_TYPES = "selectedIssuerLocationTypes";
    public static final String KEY_SELECTED_NON_ISSUER_LOCATION_TYPES = "selectedNonIssuerLocationTypes";

    //digital credit card
    public static final String KEY_DIGITAL_ISSUED_CARD = "KEY_DIGITAL_ISSUED_CARD";
    public static final String PASSWORD_CREDENTIAL_TYPE = "PASSWORD";
    public static final String VALUE_CREDENTIAL_TYPE = "PIN";

    public static final String KEY_SHOW_PAY_IN_STORE_INFO = "show_pay_in_store_info";
    public static final String KEY_PAY_TO_MERCHANT_GET_STARTED_SHOWN = "KEY_PAY_TO_MERCHANT_GET_STARTED_SHOWN";

    public static final String KEY_RDC_TERMS_URL = "TERMS_URL";
    public static final String KEY_RDC_TERMS_GUID = "TERMS_GUID";

    public static final String PERMISSION_EXPLAINER_CONTINUE_BTN = "Permission Explainer Continue Button";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_COUNT = "count";
    public static final String KEY_ALWAYS_ON_SUGGESTION = "alwaysOnSuggestion";

    /**
     * Country names are stored in lower case, so input must be lowered before comparing.
     * toLowerCase(Locale.ROOT) avoids locale effects such as the Turkish dotless i turning FINLAND
     * into something other than finland.
     */
    public static final String COUNTRY_UNITED_KINGDOM = "united kingdom";
    public static final String COUNTRY_FRANCE = "france";

    public static final int VALUE_MAX_ATTEMPTS_FOR_PASSCODE = 3;

    //VTNS
    public static final String KEY_LLUDHN = "lludhn";

    public static final String EXTRAS_FPA_STEPPED_UP = "EXTRAS_FPA_STEPPED_UP";

    public static final String HIDE_ACCOUNT_LINK = "HIDE_ACCOUNT_LINK";

    public static final int REQUEST_CODE_DEVICE_ADMIN_TERMS_ACCEPTED = 2013;
    public static final String EXTRAS_TRUST_RESPONSE = "extras_trust_response";

    public static final int REQUEST_CODE_SET_QUICK_ALERT_SUCCESS = 2018;
    public static final int REQUEST_CODE_SET_THRESHOLD_ALERT = 2012;

    public static final String ACTIVE = "Active";
    // SetupPayInStoreActivity
    public static final String KEY_SERVICE_OFFERING = "KEY_SERVICE_OFFERING";

    public static final String KEY_LATITUDE = "latitude";

    public static final String KEY_LONGITUDE = "longitude";

    /**
     * Zero still counts as a request code, because only a negative code makes
     * startActivityForResult return no result.
     */
    public static final int LOCATION_SETTINGS_REQUEST_CODE = 0;

    public static final int REQUEST_CODE_TRANSFER_FUND = 214;
    public static final int REQUEST_CODE_UNLOAD_FUND = 213;
    public static final int TRANSFER_FUNDS = 210;
    public static final int UNLOAD_FUNDS = 209;

    public static final String KEY_PREVIOUS_SCREEN_CODE = "KEY_PREVIOUS_SCREEN_CODE";
    public static final String KEY_MASKED_EMAIL = "maskedEmail";
    public static final String KEY_ADDITIONAL_AUTH_REQUIRED = "KEY_ADDITIONAL_AUTH_REQUIRED";

    public static final int REQUEST_CODE_CBP_VERIFY_IDENTITY = 206;

    public static final int REQUEST_CODE_UNLOAD_FUND_SUCCESS = 207;

    /**
     * final fixes only the array reference. Any code can still assign elements, and every reader
     * shares the same array.
     */
    public static final String[] COUNTRY_UK_STATES = { "England", "Guernsey",
            "Isle of Man", "Jersey", "Northern Ireland", "Scotland", "Wales" };

    public static final String[] COUNTRY_FRANCE_STATES = { "Saint Martin", "Saint Barthelemy" };

    public static final String[] COUNTRY_FINLAND_STATES = { "Aland Islands" };

    public static final int MAX_ACCOUNT_BALANCE_COUNT = 2;

    public static final String KEY_LOGOUT_EVENT_TYPE = "KEY_LOGOUT_EVENT_TYPE";

    public static final int REQUEST_CODE_CARD_VERIFICATION_SUCCESS = 333;

    // RecieveMoney
    public static final String KEY_RECEIVE_MONEY_GET_STARTED_SHOWN = "KEY_RECEIVE_MONEY_GET_STARTED_SHOWN";
    public static final String KEY_VTNS_GET_STARTED_SHOWN = "KEY_VTNS_GET_STARTED_SHOWN";

    public static final int REQUEST_CODE_RECEIVE_MONEY_FROM_TUTORIAL_SCREEN = 2356;


    public static final String KEY_CUSTOM_FEATURE_URL = "KEY_CUSTOM_FEATURE_URL";
    public static final String KEY_CUSTOM_FEATURE_TITLE = "KEY_CUSTOM_FEATURE_TITLE";
    public static final String KEY_DEBIT_CARD_PRIMARY_ACCOUNT = "PRIMARY_ACCOUNT";

    public static final String TCT_ATM_WITHDRAW = "TCT_ATM_WITHDRAW";
    public static final String TCT_E_COMMERCE = "TCT_E_COMMERCE";
    public static final String TCT_CROSS_BORDER = "TCT_CROSS_BORDER";


    public static final String KEY_IS_CREATE_ACCNT_FLOW = "KEY_IS_CREATE_ACCNT_FLOW";

    /**
     * Not final, so these can be reassigned at runtime. ALARM_ID starts with the same text as
     * JOB_ID, so the two compare equal until one of them changes.
     */
    public static String TOKEN_REPLENISH_JOB_ID = "TOKEN_REPLENISH_JOB_ID";

    public static String TOKEN_REPLENISH_ALARM_ID = "TOKEN_REPLENISH_JOB_ID";


    public static final String KEY_IMainMenuDataManager = "KEY_iMainMenuDataManager";
    /**
     * Handler message what values; a single handler's switch must keep them distinct from any
     * other codes it receives.
     */
    public static final int MSG_SHOW_APP_RATE_ON_ALERTS = 1111;
    public static final int MSG_SHOW_SESSION_TIMEOUT_WARNING_DIALOG = 1112;

    public static final String KEY_PRIMARY = "Primary";
    public static final String COUNTRY_FINLAND = "finland";

    public static final int REQUEST_CODE_ADD_CARD = 2019;
    public static final int REQUEST_CODE_MAKE_DEFAULT_PAYMENT_APP = 2020;
    public static final int REQUEST_CODE_MAKE_APP_DEVICE_ADMIN = 2021;
    public static final int REQUEST_CODE_ALWAYSON_SUGGESTION = 2024;
    public static final int REQUEST_CODE_RECEIVE_MONEY_FLOW = 2357;

    public static final int REQUEST_CODE_PASSWORD_SET = 2022;
    // Mobile Pin
    public static final String ACTION_DEVICE_PERSO_REQUIRED = "ACTION_DEVICE_PERSO_REQUIRED";

    public static final int REQUEST_CODE_CBP_SMS_TERMS = 2023;
    public static final int REQUEST_CODE_ADDITIONAL_INFO = 9028;
    public static final int REQUEST_CODE_ADD_ADDITIONAL_CARD_VERIFICATION = 2025;

    //Alerts screen
    public static final String SPACE_SEPARATOR_WITH_COMMA = ", ";
    public static final String SPACE_SEPARATOR = " ";
    public static final String KEY_ALERT_FRAGMENT_TO_LOAD = "alert_fragment_to_load";

    public static final String KEY_STEP_UP_OPTIONS = "KEY_STEP_UP_OPTIONS";
    public static final int REQUEST_CODE_ADD_FUND = 215;

    // US state, district and territory codes
    private static final HashSet<String> MAP_US_STATES = new HashSet<>();
    // Canadian province and territory codes
    private static final HashSet<String> MAP_CANADIAN_PROVINCES = new HashSet<>();

    static {
        // Runs once when the class is initialized, before either getter can return, and fills the
        // US set with 56 upper-case two-letter codes: 50 states, DC and five territories.
        MAP_US_STATES.add("AK");
        MAP_US_STATES.add("AL");
        MAP_US_STATES.add("AR");
        MAP_US_STATES.add("AZ");
        // This CA is a state code, but it has the same text as ISO_CODE_CANADA, so a country code
        // must not be tested against this set.
        MAP_US_STATES.add("CA");
        MAP_US_STATES.add("CO");
        MAP_US_STATES.add("CT");
        MAP_US_STATES.add("DE");
        MAP_US_STATES.add("DC");
        MAP_US_STATES.add("FL");
        MAP_US_STATES.add("GA");
        MAP_US_STATES.add("HI");
        MAP_US_STATES.add("ID");
        MAP_US_STATES.add("IL");
        MAP_US_STATES.add("IN");
        MAP_US_STATES.add("IA");
        MAP_US_STATES.add("KS");
        MAP_US_STATES.add("KY");
        MAP_US_STATES.add("LA");
        MAP_US_STATES.add("ME");
        MAP_US_STATES.add("MD");
        MAP_US_STATES.add("MA");
        MAP_US_STATES.add("MI");
        MAP_US_STATES.add("MN");
        MAP_US_STATES.add("MS");
        MAP_US_STATES.add("MO");
        MAP_US_STATES.add("MT");
        MAP_US_STATES.add("NE");
        MAP_US_STATES.add("NV");
        MAP_US_STATES.add("NH");
        MAP_US_STATES.add("NJ");
        MAP_US_STATES.add("NM");
        MAP_US_STATES.add("NY");
        MAP_US_STATES.add("NC");
        MAP_US_STATES.add("ND");
        MAP_US_STATES.add("OH");
        MAP_US_STATES.add("OK");
        MAP_US_STATES.add("OR");
        MAP_US_STATES.add("PA");
        MAP_US_STATES.add("RI");
        MAP_US_STATES.add("SC");
        MAP_US_STATES.add("SD");
        MAP_US_STATES.add("TN");
        MAP_US_STATES.add("TX");
        MAP_US_STATES.add("UT");
        MAP_US_STATES.add("VT");
        MAP_US_STATES.add("VA");
        MAP_US_STATES.add("WA");
        MAP_US_STATES.add("WV");
        MAP_US_STATES.add("WI");
        MAP_US_STATES.add("WY");
        MAP_US_STATES.add("AS");
        MAP_US_STATES.add("GU");
        MAP_US_STATES.add("MP");
        MAP_US_STATES.add("PR");
        MAP_US_STATES.add("VI");
        // Adds 13 Canadian codes. None of them also appears in the US set, so any code matches at
        // most one of the two sets.
        MAP_CANADIAN_PROVINCES.add("NL");
        MAP_CANADIAN_PROVINCES.add("PE");
        MAP_CANADIAN_PROVINCES.add("NS");
        MAP_CANADIAN_PROVINCES.add("NB");
        MAP_CANADIAN_PROVINCES.add("QC");
        MAP_CANADIAN_PROVINCES.add("ON");
        MAP_CANADIAN_PROVINCES.add("MB");
        MAP_CANADIAN_PROVINCES.add("SK");
        MAP_CANADIAN_PROVINCES.add("AB");
        MAP_CANADIAN_PROVINCES.add("BC");
        MAP_CANADIAN_PROVINCES.add("YT");
        MAP_CANADIAN_PROVINCES.add("NT");
        MAP_CANADIAN_PROVINCES.add("NU");
    }

    /**
     * Returns the set itself, not a copy, so anything a caller adds or removes is seen by every
     * later caller. contains is exact and case-sensitive, so "ca" is not found while "CA" is.
     */
    public static HashSet<String> getUsStateCodes() {
        return MAP_US_STATES;
    }

    /**
     * Follows the same sharing and case rules as getUsStateCodes, applied to the 13 Canadian
     * codes.
     */
    public static HashSet<String> getCanadianProvinceCodes() {
        return MAP_CANADIAN_PROVINCES;
    }

    /**
     * Private, so no instance can be created; every member is reached statically.
     */
    private Constants() {}
}
