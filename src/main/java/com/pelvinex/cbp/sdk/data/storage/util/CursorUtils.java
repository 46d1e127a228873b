package com.pelvinex.cbp.sdk.data.storage.util;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Cursor and value helpers of the stores.
 */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /** The end of the given month (UTC), in milliseconds; year may be two digits. */
    public static long toExpiryTimestamp(int month, int year) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year < 100 ? 2000 + year : year, month, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** What stays in the plain dynamic parameters once the real limit is sealed away. */
    public static int placeholderMaxPmts() {
        return 0;
    }

    public static long placeholderKeyExpTS() {
        return 0L;
    }

    public static String placeholderApi() {
        return "";
    }

    /** Overwrites a plaintext buffer once it is no longer needed. */
    public static void wipe(byte[] buffer) {
        if (buffer != null) {
            Arrays.fill(buffer, (byte) 0);
        }
    }
}
