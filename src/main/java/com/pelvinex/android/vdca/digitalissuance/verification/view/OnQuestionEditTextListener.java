/*
 * Callbacks from the question holders: onDone follows the keyboard Done action, and onTouched
 * follows a field click or focus change.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

public interface OnQuestionEditTextListener {
    void onDone();

    void onTouched();
}
