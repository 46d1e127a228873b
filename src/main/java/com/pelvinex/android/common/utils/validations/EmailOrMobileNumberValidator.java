/*
 * Accepts a value that passes either the email check or the phone number check. The phone check
 * runs only if the email check fails, and the one message covers both formats.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

public class EmailOrMobileNumberValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return Validations.isValidEmail(value) || Validations.isValidPhoneNumber(value);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return context.getResources().getString(R.string.error_enter_valid_email_phone_format);
    }
}
