/*
 * Turns strings, dates and amounts into display text. sanitizeTimestampString cuts a server
 * timestamp to date, hour and minute, and getFormattedDate then parses it strictly in the US
 * locale. getDateInParticularFormat renders a Date with lowercase am/pm markers.
 * getRelativeTimestamp chains these steps and yields an empty string when parsing fails. The other
 * helpers capitalize words, format currency and test whether a date falls today or yesterday.
 */
package com.pelvinex.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/************************************************************
 Static utility class for massaging any string or date format.
 *************************************************************/
public class WordUtils {
    public static final String STRING_AM = "am";
    public static final String STRING_PM = "pm";
    public static final String TIMESTAMP_LONG_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    public static final String TIMESTAMP_SHORT_FORMAT = "MMM dd";
    public static final String TIME_HH_MM_FORMAT = "h:mma";
    public static final String TIME_MMM_DD_FORMAT = "MMM d";
    public static final String TIMESTAMP_DATE_HH_MM = "yyyy-MM-dd'T'HH:mm";
    /**
     * Capitalizes a string as necessary, i.e first letter capitalization. This
     * does not format things like days, week.
     */
    public static String capitalizeString(String description) {
        if (TextUtils.isEmpty(description)) {
            return "";
        }
        // Worked example: "JOHN o'BRIEN" lowercases to "john o'brien" and returns "John O'Brien".
        // Only whitespace, '.' and an apostrophe start a new word, so "anne-marie" becomes
        // "Anne-marie", and "1st" becomes "1St" because the digit leaves the flag unset.
        char[] stringChar = description.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < stringChar.length; i++) {
            if (!found && Character.isLetter(stringChar[i])) {
                stringChar[i] = Character.toUpperCase(stringChar[i]);
                found = true;
            } else if (Character.isWhitespace(stringChar[i])||
                       stringChar[i] == '.'||
                       stringChar[i] == '\''){
                //If a word separator is encountered, e.g whitespace
                //. or ', reset the state ie capitalize the next word.
                found = false;
            }
        }
        return String.valueOf(stringChar);
    }



    public static String getFormattedCurrency(double currencyAmount) {
        // Always uses the US locale, so 12.5 gives "$12.50".
        return getFormattedCurrency(Locale.US,currencyAmount);
    }

    /**
     * Gets a formatted currency
     *
     * @param locale - localization
     */
    public static String getFormattedCurrency(Locale locale, double currencyAmount) {
        return NumberFormat.getCurrencyInstance(locale).format(currencyAmount);
    }

    /**
     * Truncates the timestamp string supplied by the server to the length of
     * TIMESTAMP_DATE_HH_MM without its quote characters.
     */
    public static String sanitizeTimestampString(String timeStamp) {
        if (TextUtils.isEmpty(timeStamp)) {
            return "";
        }
        // Dropping the quotes turns the 18-character pattern into the 16 characters of text it
        // matches. A full server timestamp therefore keeps only the date, 'T', hours and minutes,
        // losing seconds, milliseconds and zone; shorter input is returned whole.
        String formatString = TIMESTAMP_DATE_HH_MM.replace("'", "");
        //Make sure the timestamp string is long enough.
        return timeStamp.substring(0, Math.min(timeStamp.length(), formatString.length()));
    }

    public static Date getFormattedDate(String timestampString) {
        Date formattedDate = null;
        try {
            // Create a DateFormatter for converting the server time stamp to conventional format
            DateFormat serverSentDateFormat =
                    new SimpleDateFormat(TIMESTAMP_DATE_HH_MM, Locale.US);
            // Strict parsing rejects out-of-range fields instead of rolling them over; because the
            // zone was cut off, the text is read in the device's default time zone.
            serverSentDateFormat.setLenient(false);
            // Note we first sanitize the timestamp
            formattedDate = serverSentDateFormat.parse(sanitizeTimestampString(timestampString));
        } catch (ParseException pae) {
            // Any parse failure, including the empty string produced for null or empty input, is
            // logged and null is returned.
            Log.e("getFormattedDate", pae.toString());
        }
        return formattedDate;
    }

    public static String getRelativeTimestamp(Context context, String timeStamp) {
        Date timestampDate = getFormattedDate(timeStamp);
        // Gives the month abbreviation and two-digit day, or an empty string when the timestamp
        // cannot be parsed.
        return timestampDate != null ? getDateInParticularFormat(timestampDate, TIMESTAMP_SHORT_FORMAT) : "";
    }

    public static String getDateInHourFormat(Date inputDate) {
        // A time of 9:05 PM renders as "9:05pm" because of the lowercase markers set in
        // getDateInParticularFormat.
        return getDateInParticularFormat(inputDate, TIME_HH_MM_FORMAT);
    }

    public static boolean compareDateYesterdayOrToday(Date compareDate,int date){
        boolean isDesiredDate = false;
        // Only offsets 0 (today) and -1 (yesterday) with a non-null date are checked; any other
        // offset returns false.
        if ((date == 0 || date == -1) && compareDate != null) {
            Calendar expectedCalendar = Calendar.getInstance();
            // Calendar.add rolls back into the previous year on the first day of a year, and the
            // year is compared too, so the check holds across a year boundary.
            expectedCalendar.add(Calendar.DAY_OF_YEAR, date);
            Calendar compareCalendar = Calendar.getInstance();
            compareCalendar.setTime(compareDate);
            if (expectedCalendar.get(Calendar.YEAR) == compareCalendar.get(Calendar.YEAR) &&
                    expectedCalendar.get(Calendar.DAY_OF_YEAR) == compareCalendar.get(Calendar.DAY_OF_YEAR)) {
                isDesiredDate = true;
            }
        }
        return isDesiredDate;
    }

    public static String getDateInParticularFormat(Date inputDate, String expectedFormat) {
        String dateVal = "";
        if (inputDate != null) {
            SimpleDateFormat simpleFormat = new SimpleDateFormat(expectedFormat, Locale.US);
            DateFormatSymbols symbols = new DateFormatSymbols(Locale.US);
            // Replaces the default AM/PM strings so that times end in lowercase am or pm.
            symbols.setAmPmStrings(new String[]{STRING_AM, STRING_PM});
            simpleFormat.setDateFormatSymbols(symbols);
            simpleFormat.setLenient(false);
            try {
                dateVal = simpleFormat.format(inputDate);
            } catch (Exception e) {
                // Formatting errors are logged and the empty string is returned, just as for a
                // null date.
                Log.e("WordUtils", e.getMessage());
            }
        }
        return dateVal;
    }
}
