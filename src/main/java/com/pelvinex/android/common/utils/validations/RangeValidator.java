/*
 * Checks a numeric value against minRange and maxRange through Validations.isValidRange after
 * removing dollar signs. Unlike the amount validator, commas are left in place.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

public class RangeValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return Validations.isValidRange(value.replace("$",""), constraints);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        // The message matches the amount validator's and shows both bounds through
        // Double.toString.
        return context.getResources().getString(R.string.enter_valid_range,
                Double.toString(constraints.minRange), Double.toString(constraints.maxRange));
    }


}
