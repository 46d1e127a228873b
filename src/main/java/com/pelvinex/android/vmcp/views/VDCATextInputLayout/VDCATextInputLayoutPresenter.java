package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import android.text.InputFilter;

import com.pelvinex.android.common.rest.model.resource.ValidationItem;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyMatchValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.SizeValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the validators for one authenticator key and applies them to a field's input. The list is
 * fixed at construction.
 */
public class VDCATextInputLayoutPresenter {

    /**
     * Fallback length filter when no max size validator is present.
     */
    private static final int MAX_FIELD_LENGTH = 32;

    private String strAuthenticator;
    private List<Validator> validators;
    private HashMap<String, HashMap<String, ValidationItem>> featureHashMap;

    /**
     * Constructor
     */
    public VDCATextInputLayoutPresenter(HashMap<String, HashMap<String, ValidationItem>> reservedFeatureHashMap, String strAuthenticator) {
        featureHashMap = reservedFeatureHashMap;
        this.strAuthenticator = strAuthenticator;

        // Validators are built with no provider. PROPERTYMATCH validators pass every value until
        // setPropertyProvider supplies one.
        HashMap<String, List<Validator>> validatorHashMap = ValidatorConverter.getValidatorMap(featureHashMap, null);

        // An authenticator key with no entry gets an empty list, so every value passes and the
        // length limit falls back to MAX_FIELD_LENGTH.
        if (validatorHashMap.containsKey(strAuthenticator)) {
            validators = validatorHashMap.get(strAuthenticator);
        } else {
            validators = new ArrayList<>();
        }
    }

    public void setPropertyProvider(PropertyProvider provider) {
        for (Validator validator : validators) {
            if (validator.getValidatorType() == Validator.ValidatorType.PROPERTYMATCH) {
                ((PropertyMatchValidator) validator).setPropertyProvider(provider);
            }
        }
    }

    /**
     * Method to check if there is error for given EditText
     *
     * @return First matching validator that returns false, or null if all checks pass
     */
    public Validator checkForError(String strValue) {

        // The list order comes from HashMap iteration and is not fixed, so when several validators
        // fail, which one is returned can vary.
        for (Validator validator : validators) {
            if (!validator.checkIsValid(strValue)) {
                return validator;
            }
        }

        // There was no error
        return null;
    }

    /**
     * This method will be used to set character limit on the edit view
     */
    private int getMaxLength() {
        // Only the first MAX size validator sets the limit. MIN validators and any later MAX
        // validators are ignored.
        for (Validator validator : validators) {
            if (validator.getValidatorType() != Validator.ValidatorType.SIZE) {
                continue;
            }

            SizeValidator sizeValidator = (SizeValidator) validator;
            // getting the first validator that could help
            if (sizeValidator.getSizeValidationType() == SizeValidator.SizeValidationType.MAX) {
                return sizeValidator.getLengthRequirement();
            }
        }
        return MAX_FIELD_LENGTH;
    }

    public InputFilter.LengthFilter createLengthFilter() {
        return new InputFilter.LengthFilter(getMaxLength());
    }
}
