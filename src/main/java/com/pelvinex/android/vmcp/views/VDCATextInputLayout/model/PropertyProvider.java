package com.pelvinex.android.vmcp.views.VDCATextInputLayout.model;

import java.util.HashMap;

/**
 * Property provider for {@link PropertyMatchValidator}.
 */
public interface PropertyProvider {

    /**
     * Gets the a mapping between properties and values that could be used during
     * validation with {@link PropertyMatchValidator}.
     */
    HashMap<PropertyMatchValidator.PropertyTypeToValidate, String> getFieldValuesAvailableToValidators();

}
