/*
 * Lists the calls a presenter makes on the verification screen: progress, error views, keyboard,
 * row validation, messages, and reading the answers as a name-to-value map.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import java.util.HashMap;

public interface VerifyIdentityView {

    void showProgressBar(boolean shouldDisplay);

    void showErrorViews();

    void hideErrorViews();

    void hideKeyboard();

    boolean validateQuestions();

    void showGSMError(String message);

    void showErrorDialog(String message);

    HashMap<String, String> getQuestionsAndAnswers();

}
