/*
 * Mutable carrier for one verify attempt. The fragment fills it with the entered code, the field's
 * validation rules and constraints, and the card and phone identifiers, then passes it to the view
 * model's verifyCode. It holds no logic, and every field stays null or false until its setter is
 * called.
 */
package com.pelvinex.android.vdca.codeVerification.model;

import com.pelvinex.android.common.utils.validations.Constraints;
import com.pelvinex.android.common.utils.validations.Validation;

import java.util.List;

public class OTPObject {
    /**
     * Raw text from the code field, unvalidated; it is checked later against validationList and
     * constraints by whoever consumes this object.
     */
    private String verificationCodeEntered;
    private List<Validation> validationList;
    /**
     * Set to true by the fragment for the CARD_LINKED_WITH_MOBILE_VERIFICATION scenario.
     */
    private boolean isVerificationNeededForMobileLinkedWithCard;
    private Constraints constraints;
    private String panGuid;
    private String phoneGuid;

    public String getVerificationCodeEntered() {
        return verificationCodeEntered;
    }

    public void setVerificationCodeEntered(String verificationCodeEntered) {
        this.verificationCodeEntered = verificationCodeEntered;
    }

    public List<Validation> getValidationList() {
        return validationList;
    }

    public void setValidationList(List<Validation> validationList) {
        this.validationList = validationList;
    }

    public boolean isVerificationNeededForMobileLinkedWithCard() {
        return isVerificationNeededForMobileLinkedWithCard;
    }

    public void setVerificationNeededForMobileLinkedWithCard(boolean verificationNeededForMobileLinkedWithCard) {
        isVerificationNeededForMobileLinkedWithCard = verificationNeededForMobileLinkedWithCard;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public void setConstraints(Constraints constraints) {
        this.constraints = constraints;
    }

    public String getPanGuid() {
        return panGuid;
    }

    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }

    public String getPhoneGuid() {
        return phoneGuid;
    }

    public void setPhoneGuid(String phoneGuid) {
        this.phoneGuid = phoneGuid;
    }
}
