/*
 * Accepts only letters, including accented Latin-1 letters, plus digits and spaces. The star in
 * the pattern means an empty string also passes.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;

public class MaidenNameValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        // The accented-letter ranges leave out the multiplication and division signs, which sit
        // inside the Latin-1 letter block.
        return value.matches("^[a-zA-ZÀ-ÖØ-öø-ÿ0-9 ]*$") ? true : false;
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return context.getResources().getString(R.string.di_verify_identity_error_no_maiden_name);
    }
}
