/*
 * Reports the outcome of a card delete request, with a reason on failure.
 */
package com.pelvinex.android.vdca.editcardoptions.viewmodel;

public interface DeleteCardCallback {
    void onSuccessfullyDeletedCard();
    void onUnsuccessfulCardDelete(String reason);
}
