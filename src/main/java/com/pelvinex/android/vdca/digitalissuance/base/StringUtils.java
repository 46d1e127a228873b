package com.pelvinex.android.vdca.digitalissuance.base;

import com.google.common.base.Strings;

public class StringUtils {

    /**
     * Both null and "" count as empty; a string of only whitespace does not.
     */
    public static boolean isEmpty(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Joins given strings and returns single concatenated string. Ignores empty/null values.
     *
     * @param delimiter string to be used as in-between delimiter
     * @param strings   array of strings to be joined using delimiter argument
     * @return concatenated string of given array, if array is empty, returns empty string
     */
    public static String join(CharSequence delimiter, String[] strings) {

        StringBuilder sb = new StringBuilder();

        boolean first = true;
        // strings itself must not be null. Null or empty entries add no delimiter: join(", ",
        // {"a", null, "b"}) gives "a, b".
        for (String string : strings) {
            if (!Strings.isNullOrEmpty(string)) {
                if (first) {
                    first = false;
                } else {
                    sb.append(delimiter);
                }
                sb.append(string);
            }
        }

        return sb.toString();
    }
}
