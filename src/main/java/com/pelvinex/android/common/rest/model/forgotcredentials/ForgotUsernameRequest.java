/*
 * Forgot-username request holding either an email address or a phone number, chosen by a boolean
 * flag, plus the optional last four digits of a debit card.
 */
package com.pelvinex.android.common.rest.model.forgotcredentials;

import android.text.TextUtils;

public class ForgotUsernameRequest {
    private String emailAddress;
    private String phoneNumber;
    private String last4;

    public ForgotUsernameRequest(String aInputValue, boolean aIsInputEmail) {
        // Passes an empty string, which the check below treats as absent, so last4 stays null.
        this(aInputValue, aIsInputEmail, "");
    }

    public ForgotUsernameRequest(String aInputValue, boolean aIsInputEmail, String aDebitCardLast4Digits) {
        // Only one of emailAddress and phoneNumber is set; the other stays null.
        if (aIsInputEmail) {
            setEmailAddress(aInputValue);
        } else {
            setPhoneNumber(aInputValue);
        }
        // TextUtils.isEmpty is true for both null and empty strings, so either one leaves last4
        // unset.
        if (!TextUtils.isEmpty(aDebitCardLast4Digits)) {
            setLast4(aDebitCardLast4Digits);
        }
    }

    public void setEmailAddress(String aEmailAddress) {
        this.emailAddress = aEmailAddress;
    }

    public void setPhoneNumber(String aPhoneNumber) {
        this.phoneNumber = aPhoneNumber;
    }

    public void setLast4(String aLast4) {
        this.last4 = aLast4;
    }
}
