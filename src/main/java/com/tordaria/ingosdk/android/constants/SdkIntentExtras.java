package com.tordaria.ingosdk.android.constants;

import com.tordaria.ingosdk.android.IngoSdkManager;

/**
 * Package provided Bundle extras for activities
 *
 */
public final class SdkIntentExtras {
    /**
     * Read once at class initialization. IngoSdkManager must have its application context before
     * any constant here is first accessed.
     */
    private static final String PACKAGE_NAME = IngoSdkManager.getApplicationContext().getPackageName();

    // used to prefix constants to insure uniqueness
    private static final String EXTRA_SUFFIX = ".extra";
    /**
     * Example: package "com.example.app" gives the prefix "com.example.app.extra", so
     * EXTRA_CARD_ID becomes "com.example.app.extra.cardId".
     */
    private static final String PREFIX = PACKAGE_NAME + EXTRA_SUFFIX;

    /**
     * Used to pass the selected customer card ID between views
     */
    public static final String EXTRA_CARD_ID = PREFIX + ".cardId";

    /**
     * Used to pass the check load amount
     */
    public static final String EXTRA_CHECK_LOAD_AMOUNT = PREFIX + ".check.load.amount";

    /**
     * Used to pass the promo code entered
     */
    public static final String EXTRA_PROMO_CODE = PREFIX + ".PROMO_CODE";

    /**
     * Used to pass the customer object between views
     */
    public static final String EXTRA_CUSTOMER = PREFIX + ".customer";

    /**
     * Used to pass amount after fee has been applied to the check load amount
     */
    public static final String EXTRA_LOAD_AMOUNT_AFTER_FEE = PREFIX + ".load.amount.after.fee";

    /**
     * Used to pass the loaded card nickname
     */
    public static final String EXTRA_LOADED_CARD_NICKNAME = PREFIX + ".loaded.card.nickname";

    /**
     * Used to pass the persist status response
     */
    public static final String EXTRA_PERSIST_STATUS_RESPONSE = PREFIX + ".persist.status.response";

    /**
     * Used to pass the Card selected
     */
    public static final String EXTRA_SELECTED_CARD = PREFIX + ".selected.card";

    /**
     * Used to pass the processing fee value
     */
    public static final String EXTRA_PROCESSING_FEE = PREFIX + ".processing.fee";

    /**
     * used to pass the maximum processing fee
     */
    public static final String EXTRA_PROCESSING_MAX_FEE = PREFIX + ".processing.max.fee";

    /**
     * used to pass the minimum processing fee
     */
    public static final String EXTRA_PROCESSING_MIN_FEE = PREFIX + ".processing.min.fee";

    /**
     * Used to pass the processing status response between views
     */
    public static final String EXTRA_PROCESSING_STATUS_RESPONSE_2 = PREFIX + ".processing.status.response.2";

    /**
     * used to pass whether the accept/decline terms options are shown
     */
    public static final String EXTRA_SHOW_ACCEPT_DECLINE_TERMS_OPTIONS = PREFIX +
            ".show.accept.decline.terms.options";

    /**
     * Used to pass the transaction data
     */
    public static final String EXTRA_TRANSACTION_DATA = PREFIX + ".transaction.data";

    /**
     * Used to pass the type of transaction
     */
    public static final String EXTRA_TRANSACTION_TYPE = PREFIX + ".transaction.type";

    /**
     * Used to indicate if the user has submitted an image of a voided check
     */
    public static final String EXTRA_HAS_SUBMITTED_VOIDED_CHECK_IMAGE = PREFIX + "" +
            "has.submitted.voided.check.image";

    /**
     * Built from PACKAGE_NAME, not PREFIX. With the package above, EXTRA_A2IA_SUCCESS becomes
     * "com.example.app.A2iaIntent.extra.success".
     */
    public static final String A2IA_INTENT = PACKAGE_NAME + ".A2iaIntent";
    public static final String EXTRA_A2IA_SUCCESS = A2IA_INTENT + EXTRA_SUFFIX + ".success";

    /**
     * An intent with this extra contains the transaction id for the next activity.
     * The value type is string.
     */
    public static final String EXTRA_TRANSACTION_ID = PREFIX + "transactionId";
    /**
     * Same key as EXTRA_TRANSACTION_ID, kept under a separate name.
     */
    public static final String EXTRA_TRANSACTION_ID_LEGACY = PREFIX + "transactionId";
    /**
     * Used to pass the index of the about slide to show
     */
    public static final String EXTRA_ABOUT_SLIDE_INDEX = PREFIX + "about_slide_index";
    /**
     * Used to pass the type of picture taken by the camera activity
     */
    public static final String EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE = PREFIX + "activity_camera_picture_type";
    /**
     * Used to pass a card
     */
    public static final String EXTRA_CARD = PREFIX + ".card";
    /**
     * Sender and receiver must use the same constant. Each value changes with the host package
     * name, so no literal copy of it will match in another app.
     */
    public static final String EXTRA_KYC_QUESTIONS = PREFIX + ".kycQuestions";
    public static final String EXTRA_EDIT_ENABLED = PREFIX + ".editEnabled";
    public static final String EXTRA_ZIP_EXTRACTED = PREFIX + ".zipExtracted";
    public static final String EXTRA_PARAMS_FOLDER = PREFIX + ".paramsFolder";
    public static final String EXTRA_ORIENTATION = PREFIX + ".orientation";
    public static final String EXTRA_HARD_FAIL_TEXT = PREFIX + ".hard_Fail_text";
    public static final String EXTRA_REWARDS = PREFIX + ".rewards";
    public static final String EXTRA_LEGAL_DOC = PREFIX + ".legalDoc";
    public static final String CAMERA_VERSION = PREFIX + ".cameraVersion";
    public static final String LAUNCHED_FROM_INTENT = PREFIX + ".launchedFromIntent";
    public static final String INTENT_EXTRA_VALUE = PREFIX + ".intentExtraValue";
}
