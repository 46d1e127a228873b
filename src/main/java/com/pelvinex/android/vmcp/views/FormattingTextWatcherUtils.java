package com.pelvinex.android.vmcp.views;

import java.nio.charset.Charset;

public class FormattingTextWatcherUtils {
    private static char[] charTable = {0x0000010};

    /**
     * Helper function that groups card number digits. With the flag set the groups are split after
     * the 4th and the 10th digit, otherwise the card number is grouped by 4.
     *
     * @return String of grouped card number.
     */
    public static String formatCCNumberNoMasking(String editable, boolean shouldMaskCardNumber) {
        String cardNumber = "";
        int length = editable.length();
        int i;
        if (shouldMaskCardNumber) {
            for (i = 0; i < length; i++) {
                cardNumber += editable.charAt(i);
                if (i == 3 || i == 9)
                    if (i != length - 1)
                        cardNumber += decodeString(new int[]{0, 1, 0, 1}, "\u0000").intern();
            }
        } else {
            int j = 0;
            while (j < length) {
                cardNumber += editable.charAt(j);
                if ((j + 1) % 4 == 0 && j != length - 1) {
                    cardNumber += decodeString(new int[]{0, 1, 0, 1}, "\u0000").intern();
                }
                j++;
            }
        }

        return cardNumber;
    }

    /**
     * Helper function that accepts textField listener callback data casted to params and returns char position shift parameter
     *
     * @return position shift value
     */
    public static int getSelectionPositionShift(CharSequence s, int start, int count, int after, boolean shouldMaskCardNumber) {
        int positionShift = 0;
        shift:
        {
            if (start == 4) {
                if (s.length() > 4)
                    if (count == 0)
                        if (after == 1) {
                            positionShift = 1;
                            break shift;
                        }
            }
            if (start == 5 && s.length() > 5) {
                if (count == 1)
                    if (after == 0) {
                        positionShift = -1;
                        break shift;
                    }
            }
            if (start == 5 && s.length() > 5) {
                if (count == 0)
                    if (after == 1) {
                        positionShift = 1;
                        break shift;
                    }
            }
            if (shouldMaskCardNumber) {
                if (start == 11) {
                    if (s.length() > 11) {
                        if (count == 0) {
                            if (after == 1) {
                                positionShift = 1;
                                break shift;
                            }
                        }
                    }
                }
                if (start == 12) {
                    if (s.length() > 12)
                        if (count == 1)
                            if (after == 0) {
                                positionShift = -1;
                                break shift;
                            }
                }
                if (start == 12 && s.length() > 12 && count == 0 && after == 1) {
                    positionShift = 1;
                }
            } else {
                if (start == 9) {
                    if (s.length() > 9) {
                        if (count == 0) {
                            if (after == 1) {
                                positionShift = 1;
                                break shift;
                            }
                        }
                    }
                }
                if (start == 10) {
                    if (s.length() > 10)
                        if (count == 1)
                            if (after == 0) {
                                positionShift = -1;
                                break shift;
                            }
                }
                if (start == 10 && s.length() > 10 && count == 0 && after == 1) {
                    positionShift = 1;
                } else if (start == 14) {
                    if (s.length() > 14)
                        if (count == 0) {
                            if (after == 1) {
                                positionShift = 1;
                                break shift;
                            }
                        }
                }
                if (start == 15) {
                    if (s.length() > 15)
                        if (count == 1)
                            if (after == 0) {
                                positionShift = -1;
                                break shift;
                            }
                }
                if (start == 15) {
                    if (s.length() > 15)
                        if (count == 0)
                            if (after == 1) {
                                positionShift = 1;
                            }
                }
            }
        }

        return positionShift;
    }

    /**
     * Helper function that accepts textField listener callback data casted to params and returns char position shift parameter
     *
     * @return position shift value
     */
    public static int getBirthDateSelectionPositionShift(CharSequence s, int start, int count, int after) {
        int positionShift = 0;

        if (start == 2) {
            if (s.length() > 2)
                if (count == 0)
                    if (after == 1)
                        return 1;
        }

        if (start == 3 && s.length() > 3) {
            if (count == 1 && after == 0)
                return -1;
            if (count == 0 && after == 1)
                return 1;
        }

        if (start == 5 && s.length() > 5) {
            if (count == 1 && after == 0)
                return -1;
            if (count == 0 && after == 1)
                return 1;
        }

        return positionShift;
    }

    /**
     * Helper function that accepts textField listener callback data casted to params and returns char position shift parameter
     *
     * @return position shift value
     */
    public static int getPhoneNumberSelectionPositionShift(CharSequence s, int start, int count, int after) {
        int positionShift = 0;
        if (start == 0 && count == 0 && after == 1)
            return 1;

        if (start == 1 && s.length() > 1) {
            if (count == 1)
                if (after == 0)
                    return -1;
        }

        if (start == 4 && s.length() > 4 && count == 0 && after == 1)
            return 2;

        if (start == 9)
            if (s.length() > 9) {
                if (count == 0)
                    if (after == 1) {
                        return 1;
                    }
            }
        return positionShift;
    }

    /**
     * Function formats expiration date value into MM/YY format based on the length of passed in editable
     */
    public static String formatExpirationValue(String editable) {
        String finalString = "";
        for (int i = 0; i < editable.length(); i++) {
            finalString += editable.charAt(i);

            // See if we need to add a slash for formatting

            final boolean needsSlash = (i + 1) % 2 == 0;
            if (needsSlash) {
                final boolean isLastDigitInString = i == editable.length() - 1;
                if (!isLastDigitInString) {
                    finalString += "/";
                }
            }
        }

        return finalString;
    }

    /**
     * Function formats birth date value into MM/DD/YYYY format based on the length of passed in editable and current position in order to track where formatting chars need to be inserted
     */
    public static String formatBirthDateValue(String editable) {
        String finalString = "";
        int digitCount = 0;
        for (int i = 0; i < editable.length(); i++) {
            if (editable.charAt(i) < Character.forDigit(0, 10))
                continue;
            if (editable.charAt(i) > Character.forDigit(9, 10))
                continue;

            // See if we need to add a slash for formatting

            final boolean needsSlash = digitCount == 2 || digitCount == 4;
            if (needsSlash) {
                finalString += "/";
            }
            finalString += editable.charAt(i);
            digitCount++;
        }

        return finalString;
    }

    /**
     * Function formats phone number value into the following format:
     * <p>
     * (XXX) XXX-XXXX
     */
    public static String formatPhoneNumberValue(String editable) {
        String finalString = "";
        for (int i = 0; i < editable.length(); i++) {
            finalString += editable.charAt(i);

            // See if we need to add a parenthesis for area code

            final boolean needsFirstParenthesis = i == 0;
            if (needsFirstParenthesis) {
                if (i < editable.length()) {
                    finalString = "(" + finalString;
                }
            }

            // See if we need to add a parenthesis for area code

            final boolean needsSecondParenthesis = i == 2;
            if (needsSecondParenthesis) {
                if (i < editable.length() - 1) {
                    finalString += ") ";
                }
            }

            final boolean needsDash = i == 5;
            if (needsDash) {
                if (i < editable.length() - 1) {
                    finalString += "-";
                }
            }
        }

        return finalString;
    }

    public static String sanitizeExpirationValue(String expirationValue) {
        expirationValue = expirationValue.replaceAll("[/]", "");

        return expirationValue;
    }

    public static String sanitizePhoneNumberValue(String phoneNumber) {
        phoneNumber = phoneNumber.replaceAll("[() -]", "");

        return phoneNumber;
    }

    // Decodes a string from a slice of the character table using the given key and parameters.
    private static String decodeString(int[] params, String key) {
        byte[] keyBytes = key.getBytes(Charset.forName("ISO-8859-1"));
        int charsOffset = params[0], srcLength = params[1], keyGenType = params[2], offsetMod = params[3];
        char[] sourceChars = charTable;
        char[] data = new char[srcLength];
        System.arraycopy(sourceChars, charsOffset, data, 0, srcLength);
        if (keyBytes != null) {
            int len = srcLength;

            char[] newData = new char[len];
            char lastVal = 0;
            for (int i = 0; i < len; i++) {
                if (keyBytes[i] == 0x00000001) {
                    newData[i] = (char) ((data[i] << 1) + 1 - lastVal);
                } else {
                    newData[i] = (char) ((data[i] << 1) - lastVal);
                }
                lastVal = newData[i];
            }
            data = newData;

        }
        if (offsetMod > 0) {
            char[] newData = new char[srcLength];
            System.arraycopy(data, 0, newData, 0, srcLength);
            System.arraycopy(newData, 0, data, srcLength - offsetMod, offsetMod);
            System.arraycopy(newData, offsetMod, data, 0, srcLength - offsetMod);
        }
        char[] reverse = new char[srcLength];
        for (int i = 0; i < srcLength; i++) reverse[i] = data[srcLength - i - 1];
        if (keyGenType > 0) for (int j = 0; j < srcLength; j++) reverse[j] -= params[2];
        return new String(reverse);
    }
}
