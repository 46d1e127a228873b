package com.pelvinex.secure;

/**
 * Another name of {@link CharMixer#mixChars}.
 */
public final class StringKeyStream {
    public static void next(char[] key, char[] seed, int round) {
        CharMixer.mixChars(key, seed, round);
    }
}
