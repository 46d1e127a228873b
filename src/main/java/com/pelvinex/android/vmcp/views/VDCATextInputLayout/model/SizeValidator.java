package com.pelvinex.android.vmcp.views.VDCATextInputLayout.model;

import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;

/**
 * Validator implementation for min and max length type validator.
 */
public class SizeValidator extends Validator {

    /**
     * Size validation type.
     *
     * @see SizeValidationType
     */
    private final SizeValidationType sizeValidationType;

    /**
     * Length requirement that could be the minimum chars needed or maximum chars allowed.
     *
     * @see #sizeValidationType
     */
    private int lengthRequirement;

    /**
     * Constructor
     */
    public SizeValidator(SizeValidationType sizeValidationType, int lengthRequirement, String errorKey) {
        super(ValidatorType.SIZE, errorKey);
        this.sizeValidationType = sizeValidationType;
        if (sizeValidationType == SizeValidationType.MAX) {
            // A MAX of zero or less becomes 32, the same fallback the presenter uses, so a max
            // limit never rejects everything. A negative MIN becomes 0.
            this.lengthRequirement = lengthRequirement > 0 ? lengthRequirement : 32;
        } else {
            this.lengthRequirement = lengthRequirement >= 0 ? lengthRequirement : 0;
        }
    }

    /**
     * Defines properties for length size validation type
     */
    public enum SizeValidationType {
        MAX("max"),
        MIN("min");

        private String sizeConstraintType;

        SizeValidationType(String str) {
            this.sizeConstraintType = str;
        }

        public static SizeValidationType getSizeConstraintType(String str) {
            for (SizeValidationType type : values()) {
                if (type.sizeConstraintType.equalsIgnoreCase(str)) {
                    return type;
                }
            }

            // Null or unrecognised strings default to MIN rather than failing.
            return MIN;
        }
    }

    /**
     * Gets the validation type.
     */
    public SizeValidationType getSizeValidationType() {
        return sizeValidationType;
    }

    /**
     * Gets the maximum/minimum length for this validation type.
     */
    public int getLengthRequirement() {
        return lengthRequirement;
    }

    /**
     * Checks the input length against the length requirement.
     *
     * @param input On which the check will be performed
     */
    @Override
    public boolean checkIsValid(String input) {
        if (input != null) {
            // Both bounds are inclusive. With MAX 32, a 32-character input passes and 33 fails.
            // With MIN 8, 8 characters pass.
            return sizeValidationType == SizeValidationType.MAX ? input.length() <= lengthRequirement : input.length() >= lengthRequirement;
        }

        // Null input fails both MIN and MAX, even MIN 0.
        return false;
    }

    /**
     * Gets custom error message with added details.
     */
    @Override
    public String getErrorMessage() {
        // The looked-up error string is used as a format pattern, with the length as its argument.
        return String.format(RemoteErrorHandler.getErrorString(errorKey), lengthRequirement);
    }

    @Override
    public String getValidatorCustomData() {
        // Only MIN exposes its length as custom data. MAX returns null, as the base class does.
        return sizeValidationType == SizeValidationType.MIN ? Integer.toString(lengthRequirement) : null;
    }
}
