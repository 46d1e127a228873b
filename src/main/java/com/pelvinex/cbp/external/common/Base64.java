package com.pelvinex.cbp.external.common;

/**
 * Base64 as the server sends it; line breaks and blanks are ignored.
 */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data.trim());
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
