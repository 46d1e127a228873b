package com.pelvinex.android.vmcp.views.VDCATextInputLayout.model;

/**
 * Validator implementation for regex type validation.
 */
public class RegexValidator extends Validator {

    /**
     * Regex string.
     */
    private String regex;

    /**
     * Constructor
     */
    public RegexValidator(String regex, String errorKey) {
        super(ValidatorType.REGEX, errorKey);
        this.regex = regex;
    }

    /**
     * Method to check if the given String matches the regex associated with this EditText
     *
     * @param strValue On which the check will be performed
     */
    @Override
    public boolean checkIsValid(String strValue) {
        // String.matches requires the whole input to match, not just part of it. Null input always
        // fails.
        return strValue != null && strValue.matches(regex);
    }
}
