/*
 * Declares what a PIN screen offers to the code driving it. For the current, new and confirm PIN
 * inputs it covers accessibility focus, reading and setting errors, length limits and validation.
 * It also covers progress, keyboard, error-dialog, contact-us and finish actions. Callers work
 * through these methods instead of touching views directly.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.view;

public interface PinView {

    void setAccessibilityFocusOnCurrentPin();

    void setAccessibilityFocusOnNewPin();

    void setAccessibilityFocusOnConfirmPin();

    // error dialog methods
    void showErrorDialogAndFinish(String title);

    String getCurrentPinError();

    String getNewPinError();

    String getConfirmPinError();

    // layout methods
    void setupPinRequirementsView(String pinRequirementText);

    void setupCurrentPinViewVisibility(int visibility);

    void setupNewPin(int minLength, int maxLength);

    void setupConfirmPin(int minLength, int maxLength);

    void setNewPinErrorMessage(String errorMessage);

    void setConfirmPinErrorMessage(String errorMessage);

    boolean validateCurrentPin();

    boolean validateNewPin();

    boolean validateConfirmPin();

    // contact us methods
    void showContactUs(int patternResourceID);

    // button container methods
    void showProgressBar(boolean show);

    void finishWithResult(int result);

    void hideKeyboard();

    void showGSMErrorMsg(String title);

    // Common
    void pinCreateCompleted();
}
