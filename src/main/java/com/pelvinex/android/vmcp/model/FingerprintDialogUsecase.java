/*
 * Gives the fingerprint dialog one fixed configuration per state. Each constant carries nine
 * resource ids: title, description, target view, background, image, status text, status color, and
 * the positive and negative button texts. All are set once by the constructor and read through
 * final getters. Wherever a constant holds Integer.MIN_VALUE, the caller has no resource of that
 * kind to apply.
 */
package com.pelvinex.android.vmcp.model;

import com.pelvinex.android.vmcp.R;

/**
 * Defines different use-cases of the fingerprint dialog. Based on the enum value, UI elements will be
 * different to match the use-case. Integer.MIN_VALUE marks an unused resource.
 */
public enum FingerprintDialogUsecase {
    /**
     * The about case sets only the title, the tlAboutFingerprint view, and OK and Cancel buttons.
     */
    FINGERPRINT_SETUP_ABOUT(R.string.fpa_about_title, Integer.MIN_VALUE, R.id.tlAboutFingerprint,
            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
            Integer.MIN_VALUE, R.string.common_bt_ok, R.string.common_bt_cancel),
    /**
     * Listening is the only state with a background drawable, and it offers Cancel but no positive
     * button.
     */
    FINGERPRINT_LISTENING(R.string.fpa_title, R.string.fpa_confirm_fingerprint, R.id.ivFingerprintIcon,
            R.drawable.bg_fingerprint, R.drawable.ic_fingerprint, R.string.fpa_touch_sensor,
            R.color.default_hint_text_color, Integer.MIN_VALUE, R.string.common_bt_cancel),
    /**
     * Recognized shows the success image and color and has neither button.
     */
    FINGERPRINT_RECOGNIZED(R.string.fpa_title, R.string.fpa_confirm_fingerprint, R.id.ivFingerprintIcon,
            Integer.MIN_VALUE, R.drawable.ic_fingerprint_success, R.string.fpa_recognized,
            R.color.gsm_success, Integer.MIN_VALUE, Integer.MIN_VALUE),
    /**
     * Error keeps Cancel but has no positive button, and its status uses the input-error color.
     */
    FINGERPRINT_ERROR(R.string.fpa_title, R.string.fpa_confirm_fingerprint, R.id.ivFingerprintIcon,
            Integer.MIN_VALUE, R.drawable.ic_fingerprint_error, R.string.fpa_not_recognized,
            R.color.default_input_error_text_color, Integer.MIN_VALUE, R.string.common_bt_cancel),
    /**
     * The prompt points at the cbDontAsk view, sets the don't-ask-again text as its status string,
     * and offers Yes and No.
     */
    FINGERPRINT_PROMPT(R.string.fpa_title, R.string.fpa_msg_want_to_use_fingerprint, R.id.cbDontAsk,
            Integer.MIN_VALUE, Integer.MIN_VALUE, R.string.fpa_msg_dont_ask_again,
            R.color.default_input_text_color, R.string.common_bt_yes, R.string.common_bt_no),
    /**
     * This state alone has no target view id; it offers a settings button and a next-time button.
     */
    FINGERPRINT_NO_FP_ENABLED(R.string.fpa_no_fingerprint_title, R.string.fpa_no_fingerprint_msg,
            Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
            Integer.MIN_VALUE, R.color.default_input_text_color, R.string.fpa_bt_settings,
            R.string.fpa_bt_next_time),
    /**
     * Sign-in progress targets pbFingerprintSignIn and has no buttons.
     */
    SIGN_IN_PROGRESS(R.string.fpa_title, R.string.fpa_confirm_fingerprint, R.id.pbFingerprintSignIn,
            Integer.MIN_VALUE, Integer.MIN_VALUE, R.string.fpa_signing_in,
            R.color.default_input_text_color, Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * None of these fields is reassigned after construction, so each constant's values stay fixed.
     */
    private int dialogTitleResource;
    private int descriptionStringResource;
    private int viewId;
    private int viewBackgroundResource;
    private int viewImageSource;
    private int statusStringResource;
    private int statusColorResource;
    private int positiveButtonText;
    private int negativeButtonText;

    /**
     * The argument order must match the field order; all nine are ints, so swapped positions still
     * compile.
     */
    FingerprintDialogUsecase(int dialogTitleResource, int descriptionStringResource, int viewId,
                             int viewBackgroundResource, int viewImageSource, int statusStringResource,
                             int statusColorResource, int positiveButtonText,
                             int negativeButtonText) {
        this.dialogTitleResource = dialogTitleResource;
        this.descriptionStringResource = descriptionStringResource;
        this.viewId = viewId;
        this.viewBackgroundResource = viewBackgroundResource;
        this.viewImageSource = viewImageSource;
        this.statusStringResource = statusStringResource;
        this.statusColorResource = statusColorResource;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
    }

    public final int getDialogTitleResource() {
        return dialogTitleResource;
    }

    public final int getDescriptionStringResource() {
        return descriptionStringResource;
    }

    public final int getViewId() {
        return viewId;
    }

    public final int getViewBackgroundResource() {
        return viewBackgroundResource;
    }

    public final int getViewImageSource() {
        return viewImageSource;
    }

    public final int getStatusStringResource() {
        return statusStringResource;
    }

    public final int getStatusColorResource() {
        return statusColorResource;
    }

    /**
     * This getter and the next return string resource ids, not the button text itself.
     */
    public final int getPositiveButtonText() {
        return positiveButtonText;
    }

    public final int getNegativeButtonText() {
        return negativeButtonText;
    }
}
