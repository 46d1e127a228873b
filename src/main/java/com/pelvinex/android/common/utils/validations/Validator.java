/*
 * The contract for field checks: isValid decides pass or fail from a value and its constraints,
 * and getMessage builds the error text.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;

public interface Validator<T> {

    boolean isValid(T value, Constraints constraints);
    String getMessage(Context context, Constraints constraints);

}
