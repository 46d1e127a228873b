/*
 * Checks one string against a list of validations in list order, stopping at the first failure.
 */
package com.pelvinex.android.vdca.addEditCard.util;

import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.validations.Constraints;
import com.pelvinex.android.common.utils.validations.Validation;
import com.pelvinex.android.common.utils.validations.Validator;

import java.util.List;

public class ValidatorUtils {

    // Returns the first validator that rejects the value, or null when all of them accept it.
    public static Validator validateField(String string, List<Validation> validations, Constraints constraints){
        Validator validator = null;

        // When Utility.isListValid rejects the list, no validator runs and the value counts as
        // valid.
        if(Utility.isListValid(validations)){
            for (Validation validation : validations) {
                validator = validation.getValidator();
                // List order decides which failure is reported: with validations [a, b] that both
                // fail, a's validator is returned.
                if (!validator.isValid(string, constraints)) {
                   return validator;
                }
            }
        }
        return null;
    }
}
