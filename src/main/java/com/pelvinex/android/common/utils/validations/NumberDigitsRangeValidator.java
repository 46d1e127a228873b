/*
 * A package-private validator that passes the check of the digit count against minDigits and
 * maxDigits to Validations.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Validations;

class NumberDigitsRangeValidator implements Validator<String>
{

    @Override
    public boolean isValid (String value, Constraints constraints)
    {
        return Validations.isNumberOfDigitsBetweenMinAndMax(value, constraints);
    }

    @Override
    public String getMessage (Context context, Constraints constraints)
    {
        // Equal bounds give a single exact-length message, so 4 and 4 produce the one-number form;
        // otherwise both bounds are shown.
        return (constraints.minDigits == constraints.maxDigits) ? context.getResources().getString(R.string.pin_error_length,
                constraints.minDigits) : context.getResources().getString(R.string.pin_error_min_max, constraints.minDigits,
                constraints.maxDigits);
    }
}
