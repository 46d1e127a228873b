package com.pelvinex.secure;

/**
 * Other names of {@link BlowfishCore#processBlock}.
 */
public final class StringCipher {
    public static int[] transform(char[] block, int[] keys, boolean encrypt) {
        return BlowfishCore.processBlock(block, keys, encrypt);
    }

    public static int[] decrypt(char[] block, int[] keys, boolean encrypt) {
        return BlowfishCore.processBlock(block, keys, encrypt);
    }
}
