/*
 * Lists the callbacks ActivationPresenter uses to drive the activation screen; ActivationFragment
 * implements them.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.view;

public interface ActivationView {
    void hideKeyboard();

    boolean validateActivationCode();

    void showServerResponseMessager(String text);

    void showGenericErrorDialog();

    void showErrorViews();

    void showProgressBar(boolean showProgressBar);

    void setAccessibilityFocus();

    void readErrorMessages();
}
