/*
 * Formats, cleans, prefixes and masks USA phone numbers held as strings, and computes where the
 * cursor should sit in a field reformatted as the user types. getUsaFormattedPhoneNumber cleans
 * the input and rebuilds the "(XXX) XXX-XXXX" shape. Because the punctuation it adds is stripped
 * again by cleaning, formatting an already formatted result gives it back unchanged. The "001"
 * prefix is added by appendUsaCountryCode and removed by stripUsaCountryCodeFromPhoneNumber, which
 * the "+1" and masking helpers call first.
 */
package com.pelvinex.android.common.utils;

public class PhoneFormattingUtil {
    /**
     * Public and reassignable; getUsaFormattedPhoneNumber reads this value on every call, so a
     * change made anywhere alters truncation for all later calls.
     */
    public static int KEY_MAX_FORMATTED_USA_PHONE_NUMBER_LENGTH = 14;
    public static int KEY_MAX_PLAINTEXT_USA_PHONE_NUMBER_LENGTH = 14;
    private static final int MAX_USA_PHONE_NUMBER_LENGTH = 10;
    private static final String USA_COUNTRY_CODE = "001";
    private static final String MASKED_PHONE_NUMBER_FORMAT = "XXXXXX";
    private static final String REGEX_FIRST_SIX_DIGITS = "[0-9]{6}";


    public static String getUsaFormattedPhoneNumber(String editable) {
        String output = "";
        if (editable.length() > 0) {
            // The cap applies to the raw text before cleaning, so punctuation counts toward it,
            // while 14 bare digits pass whole and format to 18 characters.
            if (editable.length() > KEY_MAX_FORMATTED_USA_PHONE_NUMBER_LENGTH) {
                // To limit the phone length
                editable = editable.substring(0, KEY_MAX_FORMATTED_USA_PHONE_NUMBER_LENGTH);
            }

            // Sanitize the input to remove unallowed characters
            String sanitized = PhoneFormattingUtil.sanitizeUsaPhoneNumber(editable);

            StringBuilder phoneNumberBuilder = new StringBuilder("");

            int length = sanitized.length();

            // Worked example: "5551234567" gives "(555) 123-4567", four digits "5551" give "(555)
            // 1", and up to three digits come back bare.
            if (length <= 3) {
                phoneNumberBuilder.append(sanitized);
            } else if (length >= 4 && length <= 6) {
                phoneNumberBuilder.append("(");
                phoneNumberBuilder.append(sanitized.substring(0, 3));
                phoneNumberBuilder.append(") ");
                phoneNumberBuilder.append(sanitized.substring(3, length));
            } else if (length > 6) {
                phoneNumberBuilder.append("(");
                phoneNumberBuilder.append(sanitized.substring(0, 3));
                phoneNumberBuilder.append(") ");
                phoneNumberBuilder.append(sanitized.substring(3, 6));
                phoneNumberBuilder.append("-");
                phoneNumberBuilder.append(sanitized.substring(6, length));
            }

            output = phoneNumberBuilder.toString();
        }
        return output;
    }

    public static String sanitizeUsaPhoneNumber(String phoneNumber) {
        // Removes every character outside the bracketed class, keeping digits and the characters +
        // { } x X and comma, so spaces, parentheses and dashes are dropped.
        return phoneNumber.replaceAll("[^\\d+\\{x,X}]", "");
    }

    public static String getUsaPhoneNumberWithCountryCode(String phoneNumber) {
        // Example: "0015551234567" is stripped to "5551234567" and the result is "+1 (555)
        // 123-4567".
        String strippedPhoneNumber = stripUsaCountryCodeFromPhoneNumber(phoneNumber);
        StringBuilder phoneNumberBuilder = new StringBuilder("");

        try {
            // Only USA phone numbers are handled here.
            phoneNumberBuilder.append("+1").append(" ").append(getUsaFormattedPhoneNumber(strippedPhoneNumber));
        } catch (Exception e) {
            Log.e("formatToUsaPhoneNumber", e.getMessage());

            // fall back to an empty result.
            phoneNumberBuilder = new StringBuilder("");
        }
        return phoneNumberBuilder.toString();
    }

    public static String stripUsaCountryCodeFromPhoneNumber(String phoneNumber) {
        // Only one leading "001" is removed; a number without it is returned as given.
        if (phoneNumber.startsWith(USA_COUNTRY_CODE)) {
            phoneNumber = phoneNumber.substring(USA_COUNTRY_CODE.length());
        }
        return phoneNumber;
    }

    /**
     * Returns the cursor position to use after reformatting, given the proposed position start and
     * the new formatted text; the result is always clamped to 0..length.
     */
    public static int getSelectionIndex(int start, String verifyPhoneNumber) {
        int selectionStart = start;
        int totalLength = verifyPhoneNumber.length();

        // Up to three characters, the cursor goes to the end; lengths 4 to 6 and 10 keep start,
        // subject only to the clamp below.
        if (totalLength <= 3) { // (XXX
            selectionStart = totalLength;
        } else if (totalLength >= 7 && totalLength <= 9) { // (XXX)_XXX
            // True only for start 4 on a 7-character text such as "(555) 1", where the cursor
            // jumps from before ")" to the end.
            if (start == 4 && totalLength - start == MAX_USA_PHONE_NUMBER_LENGTH - 7) {
                selectionStart = start + 3;
            }
        } else if (totalLength >= MAX_USA_PHONE_NUMBER_LENGTH + 1 && totalLength <= 14) { // (XXX)_XXX-XXXX
            int DELTA = 1;
            // True only for start 10 on an 11-character text such as "(555) 123-4", where the
            // cursor moves one step to the end.
            if (start == MAX_USA_PHONE_NUMBER_LENGTH && totalLength - start == MAX_USA_PHONE_NUMBER_LENGTH - 9) {
                selectionStart = start + DELTA;
            }
        }
        // Fix selection if it seems iffy.
        if (selectionStart > totalLength) {
            // Example: start 20 on 14 characters becomes 14, and start -1 becomes 0.
            selectionStart = totalLength;
        } else if (selectionStart <= 0) {
            selectionStart = 0;
        }
        return selectionStart;
    }

    public static String appendUsaCountryCode(String phoneNumberWithoutCountryCode) {
        // Only an exactly ten-character string gets "001"; formatted text such as "(555) 123-4567"
        // is 14 long and comes back unchanged.
        if (phoneNumberWithoutCountryCode.length() == 10) {
            phoneNumberWithoutCountryCode = USA_COUNTRY_CODE.concat(phoneNumberWithoutCountryCode);
        }
        return phoneNumberWithoutCountryCode;
    }


    public static String getInputAsMaskedDigits(String phoneNumber) {
        phoneNumber = stripUsaCountryCodeFromPhoneNumber(phoneNumber);
        // replaceAll masks every run of six consecutive digits, not only the first: "5551234567"
        // becomes "XXXXXX4567", while formatted text with no six-digit run is unchanged.
        return phoneNumber.replaceAll(REGEX_FIRST_SIX_DIGITS, MASKED_PHONE_NUMBER_FORMAT);
    }
}
