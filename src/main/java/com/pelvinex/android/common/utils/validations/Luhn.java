package com.pelvinex.android.common.utils.validations;

// Java implementation of the Luhn formula for validating credit cards
public class Luhn {

    /**
     * Strip all non-digit characters and return a raw card number.
     *
     * @param card
     * @return a raw card number
     */
    public static String stripNonDigits(String card) {
        if (card != null) {
            return card.replaceAll("\\D", "");
        }
        return null;
    }

    /**
     * Determine if the card is valid.
     *
     * @param cardNumber
     * @return true if it is a valid card
     */

    public static boolean isCardValid(String cardNumber) {
        cardNumber = stripNonDigits(cardNumber);
        // Null input throws here, since stripNonDigits returns null. Only 13 to 16 digits are
        // accepted.
        if ((cardNumber.length() < 13) || (cardNumber.length() > 16)) {
            return false;
        }
        int sum = 0;
        int weight = 1;

        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            int digit = Integer.parseInt(cardNumber.substring(i, i + 1));

            int weightedDigit = digit * weight;
            // Every second digit from the right is doubled, and a two-digit product adds its
            // digits, e.g. 7 → 14 → 1 + 4 = 5.
            sum = sum + (weightedDigit / 10 + weightedDigit % 10);

            if (weight == 2) {
                weight = 1;
            } else {
                weight = 2;
            }

        }
        // Valid only when the sum is a multiple of 10.
        if ((sum % 10) == 0) {
            return true;
        }

        return false;
    }
}
