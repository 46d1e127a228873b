package com.pelvinex.secure;

/**
 * Another name of {@link BlowfishCore#processBlock}.
 */
public final class SecureCipher {
    public static int[] processBlock(char[] block, int[] keys, boolean encrypt) {
        return BlowfishCore.processBlock(block, keys, encrypt);
    }
}
