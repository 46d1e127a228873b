/*
 * Checks that a typed currency amount lies between the constraints' minRange and maxRange after
 * removing dollar signs and thousands separators. For example, "$1,250.00" is checked as
 * "1250.00".
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

public class AmountRangeValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        return Validations.isAmountInValidRange(value.replace("$","").replace(",",""), constraints);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        // Both bounds go through Double.toString, so a minRange of 10 appears as "10.0".
        return context.getResources().getString(R.string.enter_valid_range,
                Double.toString(constraints.minRange), Double.toString(constraints.maxRange));
    }
}
