/*
 * Turns a nested map of validation items from the server into lists of Validator objects, keeping
 * the outer keys. Each outer entry is mapped to one list. getValidatorMap hands every inner item,
 * together with its inner key and the given provider, to createValidator, and drops any item that
 * comes back null. createValidator picks the subclass from the item's type string. For size items,
 * the inner key decides whether the limit is a minimum or a maximum. The class keeps no state
 * between calls.
 */
package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import com.pelvinex.android.common.rest.model.resource.ValidationItem;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyMatchValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.RegexValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.SizeValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ValidatorConverter {

    /**
     * Log tag.
     */
    private static final String TAG = ValidatorConverter.class.getSimpleName();

    /**
     * A null map gives an empty result. Each list follows HashMap key order, which is not defined,
     * so the order of validators in a list is not fixed. The provider may be null, because
     * PropertyMatchValidator can be given one later.
     */
    public static HashMap<String, List<Validator>> getValidatorMap(HashMap<String, HashMap<String, ValidationItem>> map, PropertyProvider provider) {
        HashMap<String, List<Validator>> result = new HashMap<>();
        if (map == null) {
            return result;
        }

        for (String purpose : map.keySet()) {
            List<Validator> validatorList = new ArrayList<>();
            HashMap<String, ValidationItem> purposeMap = map.get(purpose);
            for (String key : purposeMap.keySet()) {
                Validator validator = createValidator(purposeMap.get(key), key, provider);

                if (validator != null) {
                    // An outer key whose items are all unknown still gets an entry, holding an
                    // empty list.
                    validatorList.add(validator);
                }
            }
            //Adding entry to the map
            result.put(purpose, validatorList);
        }

        return result;
    }

    private static Validator createValidator(ValidationItem item, String key, PropertyProvider provider) {
        Validator validator = null;

        // Based on the type of the validator create the right instance
        Validator.ValidatorType type = Validator.ValidatorType.getValidatorType(item.type);
        // getValidatorType never returns null; a null or unmatched type string gives UNKNOWN, so
        // one of these cases always runs.
        switch (type) {

            case REGEX:
                validator = new RegexValidator(item.value, item.errorMessage);
                break;
            case SIZE:
                // An inner key of "max", in any case, gives MAX; any other key, such as "length",
                // gives MIN.
                SizeValidator.SizeValidationType sizeValidatorType =
                        SizeValidator.SizeValidationType.getSizeConstraintType(key);

                int length;
                // A null value or one like "abc" lands in the catch, which sets MAX to 32 and MIN
                // to 0. A parsed "-5" for MAX is still raised to 32 by the SizeValidator
                // constructor.
                try {
                    length = Integer.parseInt(item.value);
                } catch (NullPointerException | NumberFormatException exception) {
                    if (sizeValidatorType == SizeValidator.SizeValidationType.MAX) {
                        length = 32;
                    } else {
                        length = 0;
                    }
                    Log.e(TAG, "Failed to parse size requirement from server for field validation");
                }

                validator = new SizeValidator(sizeValidatorType, length, item.errorMessage);
                break;

            case PROPERTYMATCH:
                // The value is matched to a known property type ignoring case; an unmatched value
                // still builds a validator, with type UNKNOWN.
                PropertyMatchValidator.PropertyTypeToValidate propertyType = PropertyMatchValidator.PropertyTypeToValidate.getPropertyType(item.value);
                validator = new PropertyMatchValidator(propertyType, item.errorMessage, provider);
                break;

            case UNKNOWN:
                // The validator stays null here, and getValidatorMap skips it.
                Log.w(TAG, "Server sent an unknown validator type, unable to convert");
                break;
        }

        return validator;
    }
}
