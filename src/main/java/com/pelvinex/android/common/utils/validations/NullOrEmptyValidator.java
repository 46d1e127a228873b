/*
 * Rejects null and strings made only of whitespace.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Utility;

public class NullOrEmptyValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return value != null && value.trim().length() > 0;
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        // A custom empty message takes priority. Otherwise, in the default locale the localized
        // prompt is put before the field name unless the name already contains it, and in other
        // locales the bare name is used.
        return constraints.emptyErrorMessage != null ? constraints.emptyErrorMessage :
                (Utility.isDefaultLocale()
                    ? (constraints.name.contains(context.getResources().getString(R.string.enter_text))? constraints.name :
                                context.getResources().getString(R.string.enter_text) + constraints.name)
                    : constraints.name);
    }
}
