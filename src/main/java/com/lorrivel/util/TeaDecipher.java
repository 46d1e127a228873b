/*
 * Decrypts a two-char block in place with a four-char key, with all arithmetic narrowed to 16
 * bits.
 */
package com.lorrivel.util;

public final class TeaDecipher {

    // Runs 16 TEA-style decryption rounds in place on the two-char block.
    public static void decrypt(char[] dataBleb, char k0, char k1, char k2, char k3) {
        char count = '\ue370';
        for (int i = 0; i < 16; i++) {
            dataBleb[1] -= (dataBleb[0] + count ^ (dataBleb[0] << 4) + k2 ^ (dataBleb[0] >>> '\005') + k3);
            dataBleb[0] -= (dataBleb[1] + count ^ (dataBleb[1] << 4) + k0 ^ (dataBleb[1] >>> '\005') + k1);

            // The round counter wraps modulo 65536 as a char, so it stays 16-bit like the data.
            count = (char) (count - '\u9E37');
        }
    }

}
