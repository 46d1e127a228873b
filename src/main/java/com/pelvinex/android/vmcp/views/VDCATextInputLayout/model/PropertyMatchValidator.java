package com.pelvinex.android.vmcp.views.VDCATextInputLayout.model;

import com.pelvinex.android.vmcp.utils.Util;

import java.lang.ref.WeakReference;

/**
 * Rejects input that equals, ignoring case, the provider's value for one property, such as the
 * username.
 */
public class PropertyMatchValidator extends Validator {

    private final PropertyTypeToValidate propertyToValidateAgainst;
    /**
     * Held weakly so the validator does not keep the provider alive. Once the provider is
     * collected, every check passes.
     */
    private WeakReference<PropertyProvider> propertyProviderWeakReference;

    public enum PropertyTypeToValidate {
        USERNAME("{username}"),
        UNKNOWN("unknown");

        private String typeStr;

        PropertyTypeToValidate(String str) {
            typeStr = str;
        }

        public static PropertyTypeToValidate getPropertyType(String str) {
            for (PropertyTypeToValidate type : values()) {
                // equalsIgnoreCase returns false for a null argument, so a null string maps to
                // UNKNOWN.
                if (type.typeStr.equalsIgnoreCase(str)) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Constructor
     */
    public PropertyMatchValidator(PropertyTypeToValidate propertyToValidateAgainst, String errorKey, PropertyProvider provider) {
        super(Validator.ValidatorType.PROPERTYMATCH, errorKey);
        this.propertyToValidateAgainst = propertyToValidateAgainst;
        this.propertyProviderWeakReference = new WeakReference<>(provider);
    }

    /**
     * Sets the property provider whose values are matched against.
     */
    public void setPropertyProvider(PropertyProvider provider) {
        this.propertyProviderWeakReference = new WeakReference<>(provider);
    }

    /**
     * @param strValue On this the check will be performed
     */
    @Override
    public boolean checkIsValid(String strValue) {
        // The value to compare against is looked up from the provider at check time.
        PropertyProvider provider = propertyProviderWeakReference.get();
        // A collected provider or a null map skips the comparison entirely.
        if (provider != null && provider.getFieldValuesAvailableToValidators() != null) {
            String valueToMatch = provider.getFieldValuesAvailableToValidators().get(propertyToValidateAgainst);

            // Valid only if the input does not equal the value to match.
            if (Util.isNotNullOrEmpty(valueToMatch)) {
                // equalsIgnoreCase returns false for null, so null input passes this check.
                return !valueToMatch.equalsIgnoreCase(strValue);
            }
        }

        // Treated as valid when no value to match could be found.
        return true;
    }

}
