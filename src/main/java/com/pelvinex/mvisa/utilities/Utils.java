package com.pelvinex.mvisa.utilities;

import com.pelvinex.mvisa.QRCodeTag;

import java.util.HashMap;

/**
 * Shared helpers used to manipulate TLV data.
 */
public class Utils {
    /**
     * Converts a Merchant ID (MID) to a PAN by inserting zeros after its first six digits.
     *
     * @param mid The Merchant ID to be transformed.
     * @return The derived PAN or {@code null} when the MID is null or has no more than six characters.
     */
    public static String convertMerchantIdToPan(String mid) {
        // Stays null for a null MID or one of six characters or fewer.
        String pan = null;

        if (mid != null && mid.length() > 6) {

            int total_length = 16;
            int mid_length = mid.length();

            // Example: a 10-character MID "4123451234" gives 6 zeros, so the PAN is "412345" +
            // "000000" + "1234", 16 characters. A MID of 16 characters or more gets no zeros and
            // comes back unchanged.
            int remainder = total_length - mid_length;
            String padZeros = zeroPad(remainder);

            pan = mid.substring(0, 6) + padZeros + mid.substring(6);
        }

        return pan;
    }

    private static String zeroPad(int length) {
        String value = "";
        for (int i = 0; i < length; i++) {
            value = value + "0";
        }
        return value;
    }

    /**
     * Performs a Luhn check for the supplied numeric string.
     *
     * @param cardNum The card number provided as a string.
     * @return {@code true} if the card number passes the check, {@code false} otherwise.
     */
    public static boolean luhnsCheck(String cardNum) {
        // Walks from the rightmost digit: that digit is added as is, the one to its left is
        // doubled, and so on alternately. An odd-length number leaves the first digit for the
        // check after the loop. An empty string gives a sum of 0 and returns true.
        int cardLen = cardNum.length() - 1;
        int sum = 0;
        int tempNum;
        char tempChar;

        while (cardLen > 0) {
            sum += Character.getNumericValue(cardNum.charAt(cardLen));

            cardLen--;
            tempChar = cardNum.charAt(cardLen);
            tempNum = 2 * Character.getNumericValue(tempChar);
            // A doubled digit above 9 contributes its digit sum, e.g. 7 doubled is 14, counted as
            // 1 + 4 = 5.
            sum += tempNum > 9 ? tempNum / 10 + tempNum % 10 : tempNum;

            cardLen--;
        }

        if (cardLen == 0) {
            sum += Character.getNumericValue(cardNum.charAt(0));
        }
        return sum % 10 == 0;
    }


    /**
     * Reads the value of a TLV node from the provided map using different allowed key formats.
     *
     * @param node The source map.
     * @param key  The tag representation (as QRCodeTag/SubTag or {@code String}).
     * @return The raw value for the key, or {@code null} when not present.
     */
    public static Object getTagValue(HashMap<String, Object> node, Object key) {
        try {
            // Lookup order is the raw string, then the tag's code, then its tagName, so a map
            // keyed by code wins. Any exception, including one from a null map, is printed and
            // yields null.
            if (key instanceof String && node.containsKey((String) key)) {
                return node.get((String) key);
            } else if (key instanceof QRCodeTag && node.containsKey(((QRCodeTag) key).code)) {
                return node.get(((QRCodeTag) key).code);
            } else if (key instanceof QRCodeTag && node.containsKey(((QRCodeTag) key).tagName)) {
                return node.get(((QRCodeTag) key).tagName);
            } else if (key instanceof QRCodeTag.SubTag && node.containsKey(((QRCodeTag.SubTag) key).code)) {
                return node.get(((QRCodeTag.SubTag) key).code);
            } else if (key instanceof QRCodeTag.SubTag && node.containsKey(((QRCodeTag.SubTag) key).tagName)) {
                return node.get(((QRCodeTag.SubTag) key).tagName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Pads a number with a leading zero when the value is below ten.
     *
     * @param number The number to be formatted.
     * @return The formatted string.
     */
    public static String getLength(int number) {
        // 7 becomes "07". Values of 10 or more, such as 123, are returned without truncation.
        return (number < 10 ? "0" : "") + number;
    }
}
