/*
 * Accepts a date string in the caller's pattern only if it parses strictly and falls in the
 * current month or later. Earlier months and text that cannot be parsed are rejected, and parse
 * errors are logged.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        boolean isValid = false;
        // The format is built on each call from constraints.pattern; a null or malformed pattern
        // makes the constructor throw instead of returning false.
        DateFormat sdf = new SimpleDateFormat(constraints.pattern, Locale.US);
        // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        sdf.setLenient(false);
        try {
            Date enteredDate = sdf.parse(value);
            Calendar enteredDateCalendar = Calendar.getInstance();
            enteredDateCalendar.setTime(enteredDate);

            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTime(new Date());
            isValid = true;
            // Only year and month are compared, so any day of the current month passes. If today
            // is in month 3 of year Y, month 2 of Y fails, while month 3 of Y and month 1 of Y+1
            // pass.
            if (enteredDateCalendar.get(Calendar.YEAR) < todayCalendar.get(Calendar.YEAR)) {
                isValid = false;
            } else if ((enteredDateCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) &&
                    ((enteredDateCalendar.get(Calendar.MONTH)) < todayCalendar.get(Calendar.MONTH))) {
                isValid = false;
            }
        } catch (ParseException e) {
            Log.e("ParseException",e.getMessage());
        }
        return isValid;
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        // When no pattern message is set, a localized prefix is joined directly to
        // constraints.name.
        return TextUtils.isEmpty(constraints.patternErrorMessage) ? context.getResources().getString(R.string.enter_valid_text)+constraints.name : constraints.patternErrorMessage;
    }
}
