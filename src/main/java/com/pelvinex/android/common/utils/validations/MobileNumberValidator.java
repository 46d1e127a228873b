/*
 * Passes the phone number check to Validations.isValidPhoneNumber and returns one fixed localized
 * message; the constraints argument is not read.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

public class MobileNumberValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return Validations.isValidPhoneNumber(value);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return context.getResources().getString(R.string.enter_valid_phone);
    }
}
