package com.tordaria.ingosdk.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression lookups.
 */
public final class RegexUtil {
    private RegexUtil() {
    }

    /** The given group of the first match of the pattern over the whole input, or null. */
    public static String findValue(String input, String regex, int group) {
        if (input == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        return matcher.find() ? matcher.group(group) : null;
    }
}
