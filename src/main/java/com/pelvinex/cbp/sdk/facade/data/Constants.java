/*
 * Central set of string constants shared across the SDK facade: storage key names, file paths,
 * request header and parameter names, action identifiers, preference keys and flag values. Each is
 * a compile-time constant, so Java inlines the value into every class that uses it, and a changed
 * value takes effect there only after those classes are rebuilt.
 */
package com.pelvinex.cbp.sdk.facade.data;

public interface Constants {
    public static final String TOKEN_KEY = "TOKEN_KEY";
    public static final String TOKEN_STATUS = "TOKEN_STATUS";
    public static final String TOKEN_MESSAGE = "SEND_TRANSACTIONS";


    public static final String VISA_CBP_SDK = "";
    /**
     * The non-empty file paths share one leading folder, so moving that folder means editing each
     * of these paths.
     */
    public static final String DEVICE_ID_FILE = "/VisaCBPSDK/device_id_file.dat";
    public static final String ISSUER_SIGN_CERT_FILE = "/VisaCBPSDK/issuer_sign_cert.dat";
    public static final String ISSUER_SIGN_FILE = "/VisaCBPSDK/issuer_sign.dat";
    public static final String ISSUER_ENC_CERT_FILE = "";
    public static final String ISSUER_ENC_FILE = "";
    public static final String INTEGRITY = "INTEGRITY";
    public static final String CONFIDENTIALITY = "CONFIDENTIALITY";
    public static final String DWK_FILE = "";
    public static final String DATABASE_FILE = "";
    /**
     * Each alias is matched as the exact string, including its trailing 1, so a stored entry is
     * found only under that precise name.
     */
    public static final String VISA_SDK_SDAR_ALIAS = "VISA_SDK_SDAR_ALIAS1";
    public static final String VISA_SDK_SDAR_FILE = "sdar";
    public static final String VISA_SDK_DAR_ALIAS = "VISA_SDK_DAR_ALIAS1";
    public static final String VISA_SDK_DAR_FILE = "";
    /**
     * JSON body describing a card, with placeholders such as %ccnum% in place of each value; each
     * placeholder sits inside JSON quotes, so any text put there has to be escaped for JSON.
     */
    public static final String PAN_TEMPLATE = "{\n  \"paymentInstrument\": {\n    \"accountNumber\": \"%ccnum%\",\n    \"name\": \"%name%\",\n    \"cvv2\": \"%cvv2%\",\n    \"expirationDate\": {\n      \"month\": \"%exp_month%\",\n      \"year\": \"%exp_year%\"\n    },\n    \"billingAddress\": {\n      \"line1\": \"%addr_line1%\",\n      \"line2\": \"%addr_line2%\",\n      \"city\": \"%addr_city%\",\n      \"state\": \"%addr_state%\",\n      \"country\": \"%addr_country%\",\n      \"postalCode\": \"%addr_pcode%\"\n    }\n  }\n}\n";


    public static final String API_KEY = "apiKey";
    public static final String CLIENT_DEVICE_ID = "clientDeviceID";
    public static final String CLIENT_ID = "vClientID";
    public static final String V_PAN_ENROLLMENT_ID = "vPanEnrollmentID";
    public static final String V_PROVISION_TOKEN_ID = "vProvisionedTokenID";
    /**
     * X_PAY_TOKEN maps to the standard Authorization header name.
     */
    public static final String X_PAY_TOKEN = "Authorization";
    public static final String X_REQUEST_ID = "x-request-id";
    public static final String HEADER_CORRELATION_ID = "X-CORRELATION-ID";


    public static final String DEVICE_ROOT = "DEVICE_ROOT";
    public static final String SUPER_USER_ACCESS_EXISTS = "SUPER_USER_ACCESS_EXISTS";
    public static final String IS_HARDWARE_KEY_STORE_AVAILABLE = "isHardwareKeyStoreAvailable";
    /**
     * The preference file name.
     */
    public static final String PREF_NAME = "sdk_pref";

    public static final String VISA_SDK_NOTIFICATION_ACTION = "com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION";
    public static final String VISA_SDK_NOTIFICATION = "com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION";


    public static final String ACTION_CHECK_STATUS = "com.pelvinex.cbp.action.CHECK_STATUS";
    public static final String ACTION_ODA_REPLENISH = "com.pelvinex.cbp.action.ODA_REPLENISH";
    public static final String ACTION_REPLENISH = "com.pelvinex.cbp.action.REPLENISH";
    public static final String CHECK_STATUS_ACTION_FAIL_DATE = "com.pelvinex.cbp.action.CHECK_STATUS_ACTION_FAIL_DATE";
    public static final String REPLENISH_ACTION_FAIL_DATE = "com.pelvinex.cbp.action.REPLENISH_ACTION_FAIL_DATE";
    public static final String REPLENISH_ACTION_SUCCESS_DATE = "com.pelvinex.cbp.action.REPLENISH_ACTION_SUCCESS_DATE";
    /**
     * The two token-list keys have different values, so tokens stored under one are not found
     * under the other.
     */
    public static final String CHECK_STATUS_TOKENS_KEY = "TOKEN_KEY_FOR_CHECK_STATUS";
    public static final String REPLENISH_TOKENS_KEY = "TOKENS";

    /**
     * These match the output of Boolean.toString, so a flag stored as text can be compared with
     * equals or read back with Boolean.parseBoolean.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    public static final String VISA_CDCVMVERIFIED = "VISACDCVMVERIFIED";
    public static final String VISA_CDCVMMODE = "VISACDCVMMODE";
    public static final String DSK_FILE = "";
    public static final String HOST_ID_FILE = "";
    public static final String INAPP_ECOM = "ECOM";
    public static final String INAPP_RECURRING = "RECURRING";
    /**
     * Holds the same string as V_PROVISION_TOKEN_ID, so the two constants are interchangeable
     * wherever the value is compared.
     */
    public static final String V_PROVISIONED_TOKEN_ID = "vProvisionedTokenID";
}
