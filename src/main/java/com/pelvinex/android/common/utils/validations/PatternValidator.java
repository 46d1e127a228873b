/*
 * Matches the value against the regex in constraints.pattern. String.matches requires the entire
 * string to match, not just part of it.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.utils.Log;

import java.util.regex.PatternSyntaxException;

public class PatternValidator implements Validator<String>
{

    private static final String TAG =
            PatternValidator.class.getSimpleName();

    @Override
    public boolean isValid (String value, Constraints constraints)
    {
        try
        {
            // A null pattern throws NullPointerException rather than PatternSyntaxException, so
            // this catch does not handle it.
            return value.matches(constraints.pattern);
        }
        catch (PatternSyntaxException exception)
        {
            Log.e(TAG, "Invalid Pattern - " + constraints.pattern,
                    exception);
            // A pattern that fails to compile is logged and the value is treated as passing.
            return true;
        }
    }

    @Override
    public String getMessage (Context context, Constraints constraints)
    {
        // The fallback text is a fixed English string, not a localized resource.
        return TextUtils.isEmpty(constraints.patternErrorMessage) ?
                "Enter valid " + constraints.name : constraints.patternErrorMessage;
    }

}
