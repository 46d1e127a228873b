/*
 * Holds the activation code the fragment copies in before processing.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.viewmodel;

public class ActivationViewModel {

    private String activationCode;

    public void setActivationCode(String activationCode) {
        this.activationCode = activationCode;
    }
}
