package com.pelvinex.secure;

/**
 * Other names of {@link TeaCipher#encipher} (which runs the inverse rounds).
 */
public final class CharPairCipher {
    public static void decode(char[] v, char k0, char k1, char k2, char k3) {
        TeaCipher.encipher(v, k0, k1, k2, k3);
    }

    public static void decipher(char[] v, char k0, char k1, char k2, char k3) {
        TeaCipher.encipher(v, k0, k1, k2, k3);
    }
}
