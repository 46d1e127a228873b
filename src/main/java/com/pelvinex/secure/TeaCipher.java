package com.pelvinex.secure;

/**
 * 16-bit TEA (Tiny Encryption Algorithm) variant.
 */
public final class TeaCipher {
    /**
     * Applies the inverse TEA rounds to the supplied buffer in place using the provided key material.
     *
     * @param v Buffer with two 16-bit values to be transformed in place.
     * @param k0 First key component.
     * @param k1 Second key component.
     * @param k2 Third key component.
     * @param k3 Fourth key component.
     */
    public static void encipher(char[] v, char k0, char k1, char k2, char k3) {
        int i;
        // 0xE370 is the low 16 bits of 16 * 0x9E37, so sum returns to 0 after the 16 rounds. The
        // -= assignments narrow to char, so all arithmetic wraps modulo 65536.
        char sum = 0xE370;
        char delta = 0x9E37;
        for (i = 0; i < 16; i++) {
            v[1] -= (v[0] + sum) ^ ((v[0] << 4) + k2) ^ ((v[0] >>> 5) + k3);
            v[0] -= (v[1] + sum) ^ ((v[1] << 4) + k0) ^ ((v[1] >>> 5) + k1);
            sum -= delta;
        }
    }
}
