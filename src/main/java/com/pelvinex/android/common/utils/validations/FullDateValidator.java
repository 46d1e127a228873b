/*
 * Accepts a date written as MM/dd/yyyy that is a real calendar date and not later than the current
 * moment.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FullDateValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        boolean dateValid = false;
        // The length and regex checks run before parsing, so single-digit months or days are
        // rejected without a parse. A null value fails here instead of throwing.
        if (value != null && value.length() == 10 && value.matches("^[0-9]{2}/[0-9]{2}/[0-9]{4}$")) {
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Strict parsing rejects impossible dates that pass the regex, such as month 13 or day
            // 31 of April.
            sdf.setLenient(false);
            Date dateToValidate = new Date();
            try {
                // The parsed date is midnight of that day, so today's date counts as not after now
                // and passes. A parse failure leaves dateValid false.
                Date enteredDate = sdf.parse(value);
                // date should not be future date
                dateValid = !enteredDate.after(dateToValidate);
            } catch (ParseException e) {
            }
        }
        return dateValid;
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return TextUtils.isEmpty(constraints.patternErrorMessage) ? context.getResources().getString(R.string.enter_valid_text) + constraints.name : constraints.patternErrorMessage;
    }
}
