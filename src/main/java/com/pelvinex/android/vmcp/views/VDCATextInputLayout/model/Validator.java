/*
 * Base class for field-input checks. Each subclass supplies checkIsValid, and the base class turns
 * its stored errorKey into user-facing text through RemoteErrorHandler.
 */
package com.pelvinex.android.vmcp.views.VDCATextInputLayout.model;

import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorHandler;
import com.pelvinex.android.vmcp.utils.Util;

public abstract class Validator {

    public enum ValidatorType {
        SIZE("size"),
        REGEX("regexPattern"),
        PROPERTYMATCH("rejectPropertyMatch"),
        UNKNOWN("unknown");

        private String typeStr;

        ValidatorType(String str) {
            typeStr = str;
        }

        /**
         * Matching ignores case, so "REGEXPATTERN" gives REGEX. Null or unmatched strings give
         * UNKNOWN.
         */
        public static ValidatorType getValidatorType(String str) {
            for (ValidatorType type : values()) {
                if (type.typeStr.equalsIgnoreCase(str)) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

    private ValidatorType validatorType;
    /**
     * This field is package-private so that subclasses such as SizeValidator can read it to build
     * formatted messages.
     */
    String errorKey;

    public Validator(ValidatorType validatorType, String errorKey) {
        this.validatorType = validatorType;
        this.errorKey = errorKey;
    }

    public ValidatorType getValidatorType() {
        return validatorType;
    }

    public abstract boolean checkIsValid(String strValue);

    /**
     * Returns null by default; SizeValidator returns its MIN length here.
     */
    public String getValidatorCustomData() {
        return null;
    }

    public String getErrorMessage() {
        return RemoteErrorHandler.getErrorString(errorKey);
    }

    /**
     * The prefix is used as a format string that wraps the message, as in "Password: %s". A null
     * or empty prefix returns the plain message.
     */
    public String getErrorMessageWithPrefix(String errorMsgPrefix) {
        if (Util.isNotNullOrEmpty(errorMsgPrefix)) {
            return String.format(errorMsgPrefix, getErrorMessage());
        }
        return getErrorMessage();
    }

}
