/*
 * Formats and parses dates with one SimpleDateFormat built for the locale that LocaleUtils
 * returns. That formatter is the output pattern when converting from another pattern, and the
 * input pattern in convertDateFormatTo and isPastCurrentDate. Conversion failures are swallowed,
 * and the text comes back unchanged. convertDateFormatIntoLocalTimezone changes the shared
 * formatter's time zone, which then affects every later call on the same instance.
 */
package com.pelvinex.android.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatUtil {
    public static final String PATTERN_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String PATTERN_SHORT_MONTH_DATE_COMMA_YEAR = "MMM dd, yyyy";
    private final SimpleDateFormat sdf;
    private static final String TAG = DateFormatUtil.class.getSimpleName();

    public DateFormatUtil(String pattern) {
        sdf = new SimpleDateFormat(pattern,
                LocaleUtils.resolveSupportedLocale());
    }

    /**
     * The int is a DateFormat style constant such as SHORT or MEDIUM. The cast relies on
     * getDateInstance returning a SimpleDateFormat.
     */
    public DateFormatUtil(int DateFormat) {
        sdf = (SimpleDateFormat) SimpleDateFormat.getDateInstance(
                DateFormat,
                LocaleUtils.resolveSupportedLocale());
    }

    public String format(Date date) {
        return sdf.format(date);
    }

    public Date parse(String text) throws ParseException {
        return sdf.parse(text);
    }

    /**
     * For the 'T' pattern, whitespace and apostrophes are removed before parsing. Null or empty
     * text becomes "", which fails to parse and is returned as "".
     */
    public String convertTypedDateFormat(String formatStart, String text) {
        String dateTime = text;
        if ("yyyy-MM-dd'T'HH:mm".equals(formatStart)) {
            dateTime = TextUtils.isEmpty(text) ?
                    "" : text.replaceAll("(\\s|')", "");
        }
        return convertDateFormat(formatStart, dateTime);
    }

    /**
     * Applies the same cleanup, then converts the time from the tzString zone to the device zone.
     */
    public String convertTypedDateFormat(String formatStart, String text, String tzString) {
        String dateTime = text;
        if ("yyyy-MM-dd'T'HH:mm".equals(formatStart)) {
            dateTime = TextUtils.isEmpty(text) ?
                    "" : text.replaceAll("(\\s|')", "");
        }
        return convertDateFormatIntoLocalTimezone(formatStart, dateTime, tzString);
    }

    /**
     * Parses with formatStart and reformats with sdf. On any failure, including null or
     * unparseable text, the input is returned unchanged, so callers cannot tell a failure from a
     * success.
     */
    public String convertDateFormat(String formatStart, String text) {
        String dateStr = text;
        try {
            SimpleDateFormat start = new SimpleDateFormat(
                    formatStart,
                    LocaleUtils.resolveSupportedLocale());
            Date date = start.parse(text);
            dateStr = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    public String convertDateFormatIntoLocalTimezone(String formatStart, String text, String tzString) {
        String dateStr = text;
        try {
            SimpleDateFormat start = new SimpleDateFormat(
                    formatStart,
                    LocaleUtils.resolveSupportedLocale());
            // TimeZone.getTimeZone falls back to GMT for an unknown id.
            start.setTimeZone(TimeZone.getTimeZone(tzString));
            // This zone change stays on sdf, so later format calls on this instance also use the
            // device zone.
            sdf.setTimeZone(Calendar.getInstance().getTimeZone());

            Date date = start.parse(text);
            dateStr = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * The reverse direction: sdf parses the text and formatTo writes the result.
     */
    public String convertDateFormatTo(String formatTo, String text) {
        String dateStr = text;
        try {
            SimpleDateFormat end = new SimpleDateFormat(
                    formatTo,
                    LocaleUtils.resolveSupportedLocale());
            Date date = sdf.parse(text);
            dateStr = end.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * Unparseable text yields false. With "yyyy-MM-dd", today's date parses to midnight, so it
     * already counts as past.
     */
    public boolean isPastCurrentDate(String date) {
        Boolean isPastDate = Boolean.FALSE;
        try {
            Date curDate = sdf.parse(date);
            Date currDate = new Date();
            if (currDate.after(curDate)) {
                isPastDate = Boolean.TRUE;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to compare dates");
        }
        return isPastDate;
    }

}
