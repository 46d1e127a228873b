package com.pelvinex.cbp.sdk.facade.error;

/**
 * The SDK's error types: a code and a message each.
 */
public enum SDKErrorType {
    CRYPTO_EXCEPTION(100, "Crypto exception"),
    CVM_VERIFICATION_REQUIRED(101, "Cvm verification required"),
    INVALID_INPUT_EXCEPTION_CUSTOM_MSG(102, "Invalid input exception custom msg"),
    INVALID_INPUT_EXCEPTION_FOR_REPLENISH_API_VALUE(103, "Invalid input exception for replenish api value"),
    INVALID_INPUT_FIELDS(104, "Invalid input fields"),
    INVALID_INPUT_FOR_APPLICATION_CONTEXT(105, "Invalid input for application context"),
    INVALID_INPUT_FOR_LCM_FORMAT_REQUEST(106, "Invalid input for lcm format request"),
    INVALID_INPUT_FOR_REPERSO_TOKEN_RESPONSE(107, "Invalid input for reperso token response"),
    INVALID_INPUT_FOR_REPLENISH_API_VALUE(108, "Invalid input for replenish api value"),
    INVALID_INPUT_FOR_SCRUB_AND_FREE(109, "Invalid input for scrub and free"),
    INVALID_SDK_JAR_OR_SL_VERSION(110, "Invalid sdk jar or sl version"),
    INVALID_SDK_SL_VERSION_DATA(111, "Invalid sdk sl version data"),
    JNI_CRYPTO_VERSION_NOT_SUPPORTED(112, "Jni crypto version not supported"),
    REPLENISHMENT_EXCEPTION(113, "Replenishment exception"),
    RESET_DATABASE(114, "Reset database"),
    RESET_KEY(115, "Reset key"),
    SDK_NOT_INITIALIZED(116, "Sdk not initialized"),
    SDK_NOT_USABLE_EXCEPTION(117, "Sdk not usable exception"),
    SIGN_CERTIFICATE_MISSING(118, "Sign certificate missing"),
    TOKEN_INVALID_EXCEPTION(119, "Token invalid exception"),
    TOKEN_KEY_INVALID_EXCEPTION(120, "Token key invalid exception"),
    UNKNOWN_ERROR(121, "Unknown error"),
    UNREADABLE_KEYS(122, "Unreadable keys"),
    VISA_SDK_INTERNAL_ERROR(123, "Visa sdk internal error"),
    NO_SELECTED_CARD(124, "No selected card"),
    APDU_NOT_SUPPORTED(125, "Apdu not supported"),
    TOKEN_KEYS_EXHAUSTED(126, "No payments left on the token keys");

    private final int code;
    private final String message;

    SDKErrorType(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Lowest native result code of this error; only the version error spans a range (1000-1999). */
    public int getMin() {
        return this == INVALID_SDK_JAR_OR_SL_VERSION ? 1000 : code;
    }

    public int getMax() {
        return this == INVALID_SDK_JAR_OR_SL_VERSION ? 1999 : code;
    }

    /** The message with the native library's result code appended. */
    public String getMessage(int resultCode) {
        return message + " (" + resultCode + ")";
    }
}
