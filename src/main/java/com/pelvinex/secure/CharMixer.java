package com.pelvinex.secure;

/**
 * Mixes characters in place using a multiply-with-carry style arithmetic step.
 */
public final class CharMixer {

    /**
     * Transforms the characters in the provided arrays according to the round index.
     *
     * @param src   Source characters (modified in place).
     * @param dest  Destination characters (modified in place).
     * @param round The round number used to drive the transformation.
     */
    public static void mixChars(char[] src, char[] dest, final int round) {
        // No overflow: at most 65535 + 65535 * 32718 = 2,144,239,665, below the int limit. Arrays
        // need at least four elements, and round must be non-negative.
        int temp = (dest[(round + 2) % 4] + (src[round % 4] * 32718)) % 65535;
        // This reads src[(round + 3) % 4], so it must run before that slot is overwritten.
        dest[(round + 3) % 4] = (char) ((dest[(round + 2) % 4] + (src[(round + 3) % 4] * 32718)) / 65535);
        src[(round + 3) % 4] = (char) temp;
    }
}
