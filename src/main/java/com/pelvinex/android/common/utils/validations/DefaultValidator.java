/*
 * Accepts every value, including null, and returns an empty message, for fields that need no
 * check.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

public class DefaultValidator implements Validator<Object> {

    @Override
    public boolean isValid(Object value, Constraints constraints) {
        return true;
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return "";
    }
}
