package com.pelvinex.cbp.sdk.facade.util;

import java.util.List;

public final class MiscUtils {
    private MiscUtils() {
    }

    public static boolean isNotEmptyList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The bytes as one unsigned big-endian number. */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
