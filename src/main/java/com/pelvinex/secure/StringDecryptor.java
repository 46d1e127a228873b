package com.pelvinex.secure;

/**
 * Another name of {@link BlowfishCore#processBlock}.
 */
public final class StringDecryptor {
    public static int[] decryptBlock(char[] block, int[] keys, boolean encrypt) {
        return BlowfishCore.processBlock(block, keys, encrypt);
    }
}
