package com.tordaria.ingosdk.android.util;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Text helpers: dollar amounts from pennies and card expirations.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isStringEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /** "1234.50" for 123450 pennies. */
    public static String getDollarAmountStringFromPennyAmount(long pennies) {
        return String.format(Locale.US, "%s%d.%02d", pennies < 0 ? "-" : "", Math.abs(pennies) / 100, Math.abs(pennies) % 100);
    }

    /** "$1,234.50" for 123450 pennies. */
    public static String getDollarAmountDisplayStringFromPennyAmount(Context context, long pennies) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(pennies / 100.0);
    }

    /** "Exp. 04/27" for an expiration given as "0427", "04/27" or "042027"; else null. */
    public static String getCardExpirationDisplay(String expiration) {
        if (isStringEmpty(expiration)) {
            return null;
        }
        String digits = expiration.replaceAll("[^0-9]", "");
        if (digits.length() < 4) {
            return null;
        }
        return "Exp. " + digits.substring(0, 2) + "/" + digits.substring(digits.length() - 2);
    }
}
