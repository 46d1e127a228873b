/*
 * Formats amounts as locale-specific currency text. formatValue returns one string using the
 * currency's default fraction digits. format returns a CurrencyMap that also splits the result
 * into the bare number, the symbol and which side the symbol sits on. It does this by formatting
 * twice with the same formatter, once normally and once with an empty currency symbol, then
 * cutting the number's length off the formatted text on the side the pattern places the sign.
 */
package com.pelvinex.android.common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class CurrencyUtil {

    /**
     * The amount is converted to double before formatting, so BigDecimal values beyond double
     * precision may be rounded. Currency.getInstance throws IllegalArgumentException for an
     * unknown code.
     */
    public static String formatValue(Locale defaultLocale, String currencyCode, BigDecimal amount) {
        NumberFormat fmtCurrency = NumberFormat.getCurrencyInstance(defaultLocale);
        Currency instance = Currency.getInstance(currencyCode);
        fmtCurrency.setCurrency(instance);
        fmtCurrency.setMinimumFractionDigits(instance.getDefaultFractionDigits());
        fmtCurrency.setMaximumFractionDigits(instance.getDefaultFractionDigits());
        return fmtCurrency.format(amount.doubleValue());
    }

    @SuppressWarnings("WeakerAccess")
    public static <T extends Number> CurrencyMap format(Locale locale, String currencyCode, T value, boolean isDouble) {

        if (TextUtils.isEmpty(currencyCode) || value == null) {
            throw new IllegalArgumentException("CurrencyCode or Amount is invalid. Cannot format a empty/null reference");
        }

        CurrencyMap map = new CurrencyMap();

        NumberFormat currencyFormater = NumberFormat.getCurrencyInstance(locale);
        Currency instance = Currency.getInstance(currencyCode);
        currencyFormater.setCurrency(instance);

        //set fraction digits based on input type
        int fractionDigits = isDouble ? instance.getDefaultFractionDigits() : 0;
        currencyFormater.setMinimumFractionDigits(fractionDigits);
        currencyFormater.setMaximumFractionDigits(fractionDigits);

        // If the locale's formatter is not a DecimalFormat, the map is returned with every field
        // unset.
        if (currencyFormater instanceof DecimalFormat) {
            DecimalFormatSymbols symbols = ((DecimalFormat) currencyFormater).getDecimalFormatSymbols();
            String pattern = ((DecimalFormat) currencyFormater).toLocalizedPattern();
            String formattedValue = currencyFormater.format(value).trim();

            map.setFractionDigits(fractionDigits);
            map.setFormattedValueWithSymbol(formattedValue);

            //remove symbol and get number part of currency
            symbols.setCurrencySymbol("");
            ((DecimalFormat) currencyFormater).setDecimalFormatSymbols(symbols);

            // Formatting again after the symbol is blanked gives only the number text; for
            // example, the US locale yields 1,234.50 where the first pass gave $1,234.50.
            String unformattedAmount = currencyFormater.format(value).trim();
            map.setValue(unformattedAmount);

            //calculate good ol' string manipulation for left/right symbol and symbol
            if (pattern.indexOf('\u00A4') > 0) { //currency on right
                map.setSymbolPosition(SymbolPosition.RIGHT);
                map.setSymbol(formattedValue.substring(map.getValue().length()).trim());
            } else { //currency on left
                map.setSymbolPosition(SymbolPosition.LEFT);
                map.setSymbol(formattedValue.substring(0, formattedValue.length() - map.getValue().length()).trim());
            }
        }

        return map;
    }

    @SuppressWarnings("unused")
    public enum SymbolPosition {
        LEFT,
        RIGHT
    }

    @SuppressWarnings("unused")
    public static class CurrencyMap {
        String symbol;
        String value;
        SymbolPosition symbolPosition;
        String formattedValueWithSymbol;
        int fractionDigits;

        public CurrencyMap() {
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public SymbolPosition getSymbolPosition() {
            return symbolPosition;
        }

        public void setSymbolPosition(SymbolPosition symbolPosition) {
            this.symbolPosition = symbolPosition;
        }

        public String getFormattedValueWithSymbol() {
            return formattedValueWithSymbol;
        }

        public void setFormattedValueWithSymbol(String formattedValueWithSymbol) {
            this.formattedValueWithSymbol = formattedValueWithSymbol;
        }

        public int getFractionDigits() {
            return fractionDigits;
        }

        public void setFractionDigits(int fractionDigits) {
            this.fractionDigits = fractionDigits;
        }
    }

    /**
     * The private constructor keeps the class usable only through its static methods.
     */
    private CurrencyUtil() {
        //no instance
    }
}
