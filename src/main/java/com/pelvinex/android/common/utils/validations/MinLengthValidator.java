/*
 * Passes when the value has at least constraints.length characters, spaces included. With length 0
 * any string passes, and a null value throws.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.R;

public class MinLengthValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return value.length() >= constraints.length;
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        // Without a custom message, the field name and required length are formatted into a
        // localized template.
        return TextUtils.isEmpty(constraints.lengthErrorMessage) ?
                String.format(context.getResources().getString(R.string.should_be_x_characters_long), constraints.name, constraints.length) :
                constraints.lengthErrorMessage;
    }
}
