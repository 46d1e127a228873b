/*
 * Applies only to the nickname field. A value passes when validName equals the localized nickname
 * hint and Validations reports the nickname as unique.
 */
package com.pelvinex.android.common.utils.validations;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Validations;

public class UniquenessValidator implements Validator<String> {

    @Override
    public boolean isValid(String value, Constraints constraints) {
        // The && short-circuits, so for any other field the result is false and the uniqueness
        // lookup is skipped.
        return TextUtils.equals(constraints.validName, LocaleUtils.getLocalizedString(R.string.mpi_hint_nickname)) &&
                Validations.isNicknameUnique(value);
    }

    @Override
    public String getMessage(Context context, Constraints constraints) {
        return context.getResources().getString(R.string.mpi_error_card_nickname_not_unique);
    }
}
