package com.pelvinex.secure;

/**
 * Another name of {@link CharMixer#mixChars}.
 */
public final class KeyScheduler {
    public static void advance(char[] key, char[] seed, int round) {
        CharMixer.mixChars(key, seed, round);
    }
}
