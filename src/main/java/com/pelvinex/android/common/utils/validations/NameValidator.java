/*
 * Stores the last value checked so getMessage can report the first specific problem Validations
 * finds with it. getMessage therefore depends on an earlier isValid call, and one instance shared
 * across fields reports the last field checked.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.Validations;

public class NameValidator implements Validator<String> {
    private String value;

    @Override
    public boolean isValid(String value, Constraints constraints) {
        this.value = value;
        return Validations.isValidName(value);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        // Before any isValid call, or after a null value, value is null and a generic first-name
        // hint is returned.
        return value != null ? Utility.getFirstErrorString(Validations.validateName(context, value)) :
                context.getString(R.string.enroll_hint_first_name);
    }
}
