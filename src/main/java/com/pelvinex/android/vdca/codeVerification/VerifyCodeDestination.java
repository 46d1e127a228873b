/*
 * Outcomes of the code-verification flow that the activity and fragment switch on.
 */
package com.pelvinex.android.vdca.codeVerification;

public enum VerifyCodeDestination {
    VERIFY_OTVC_SUCCESS,
    SEND_OTVC_SUCCESS,
    TOKENIZATION_COMPLETE,
    PROMPT_LOGOUT,
    GO_BACK_TO_MAIN_SCREEN
}
