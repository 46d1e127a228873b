/*
 * Passes the email format check to Validations.isValidEmail and returns a fixed localized prompt;
 * neither method reads constraints.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

public class EmailValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return Validations.isValidEmail(value);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return context.getResources().getString(R.string.enter_email);
    }
}
