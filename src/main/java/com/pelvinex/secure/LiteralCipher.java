package com.pelvinex.secure;

/**
 * Another name of {@link BlowfishCore#processBlock}.
 */
public final class LiteralCipher {
    public static int[] decode(char[] block, int[] keys, boolean encrypt) {
        return BlowfishCore.processBlock(block, keys, encrypt);
    }
}
