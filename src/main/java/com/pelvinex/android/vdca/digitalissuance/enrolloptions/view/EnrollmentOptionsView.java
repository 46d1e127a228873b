/*
 * Callbacks the options presenter uses to push accessibility descriptions and button labels onto
 * the screen.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.view;

public interface EnrollmentOptionsView {
    void setContentDescription();
    void setButtonText(String codeText, String cardText);
}
