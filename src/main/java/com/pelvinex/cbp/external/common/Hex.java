package com.pelvinex.cbp.external.common;

/**
 * Upper-case hexadecimal encoding, as ASCII bytes.
 */
public final class Hex {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private Hex() {
    }

    public static byte[] encode(byte[] data) {
        byte[] out = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = (byte) DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = (byte) DIGITS[data[i] & 0x0F];
        }
        return out;
    }

    public static byte[] decode(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
