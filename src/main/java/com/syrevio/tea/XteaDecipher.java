package com.syrevio.tea;

public final class XteaDecipher {

    // Runs 16 TEA-style decryption rounds in place on the two-char block.
    public static void decrypt(char[] dataBleb, char k0, char k1, char k2, char k3) {
        char count = '\ue370';
        for (int i = 0; i < 16; i++) {
            dataBleb[1] -= (dataBleb[0] + count ^ (dataBleb[0] << 4) + k2 ^ (dataBleb[0] >>> 5) + k3);
            dataBleb[0] -= (dataBleb[1] + count ^ (dataBleb[1] << 4) + k0 ^ (dataBleb[1] >>> 5) + k1);

            // Compound subtraction narrows to char, so count wraps modulo 65536 instead of going
            // negative.
            count -= '\u9E37';
        }
    }

}
