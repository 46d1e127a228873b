/*
 * Contract for the enrollment screen: loading and progress display, keyboard hiding, field errors
 * and form validity, error dialogs and messages, accessibility focus, link setup and the
 * terms-acceptance alert.
 */
package com.pelvinex.android.vdca.digitalissuance.enroll.view;

public interface EnrollUserView {

    void handleLoadingIndicator(boolean loadingStatus, boolean showLayout);

    void hideKeyboard();

    void setErrorOnEditTexts();

    boolean isFormValid();

    void showErrorDialog();

    void showGSMErrorMsg(String errorMsg);

    void setAccessibilityFocus();

    void initializeLinks();

    void alertTermsNeedToBeAccepted();

    void toggleEnrollmentProgressBar(boolean isInProgress);
}
