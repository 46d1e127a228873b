/*
 * Holds shared UI constants: a default password length limit, string keys for password and PIN
 * rules, constraint names, validation keys, and integer codes naming the input type to validate.
 * All are compile-time constants, so changing one requires recompiling every class that uses it.
 */
package com.pelvinex.android.common.utils;

public class UIConstants {

    public static final int DEFAULT_MAX_PASSWORD_LENGTH = 32;

    // Password constants
    public static final String PASSWORD = "PASSWORD";
    public static final String PASSWORD_LITERAL = "PASSWORD_NO_LITERAL_PASSWORD";
    public static final String PASSWORD_INCLUDE_NUMBER = "PASSWORD_HAS_NUMBER";
    public static final String PASSWORD_INCLUDE_LETTER = "PASSWORD_HAS_LETTER";
    public static final String ERROR_PASSWORD_TOO_LONG = "invalidPasswordExceedSize";
    public static final String ERROR_PASSWORD_LITERAL = "invalidPasswordLiteralPassword";
    public static final String PASSWORD_NO_SPACES  = "PASSWORD_NO_SPACE";
    public static final String PASSWORD_NO_INVALID_CHARS  = "PASSWORD_SYNTAX";

    // Pin constants
    public static final String PIN = "PIN";

    //Constraints
    public static final String SIZE = "size";
    public static final String MIN_CONSTRAINT = "min";
    public static final String MAX_CONSTRAINT = "max";
    public static final String REGEX_PATTERN = "regexPattern";
    public static final String REJECT_PROPERTY_MATCH = "rejectPropertyMatch";

    //Validation Keys
    public static final String USER_PASSWORD = "user.password";
    public static final String USER_PIN = "user.pin";

    // Input types
    public static final int PASSWORD_INPUT_TYPE = 0;
    /**
     * The three input-type codes 0, 1 and -1 are distinct, so callers can switch on them.
     */
    public static final int PIN_INPUT_TYPE = 1;
    public static final int NO_VALIDATION_INPUT_TYPE = -1;
}
