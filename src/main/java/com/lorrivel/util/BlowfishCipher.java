/*
 * Runs one 64-bit block through sixteen Feistel rounds with an 18-entry subkey array. It encrypts
 * when dir is true and decrypts when dir is false, by reversing the subkeys in place and restoring
 * them before it returns.
 */
package com.lorrivel.util;

public final class BlowfishCipher {

    public static int[] crypt(char[] data, int[] subKeys, boolean dir) {

        // Four 16-bit chars are packed into two 32-bit halves; the result is written back into
        // data and also returned as {l, r2}.
        int l = (data[0] << 16) + data[1];
        int r = (data[2] << 16) + data[3];


        if (!dir) {
            reverseArray(subKeys);
        }

        for (int i = 0; i < 16; i++) {
            l ^= subKeys[i];
            BlowfishTables tables = BlowfishTables.INSTANCE;
            // + binds tighter than ^, so f is ((S0+S1)^S2)+S3. l>>>24 needs no mask because the
            // unsigned shift leaves a value from 0 to 255.
            int f = (tables.sBox[0][(l >>> 24)] + tables.sBox[1][(l >>> 16 & 0xFF)] ^ tables.sBox[2][(l >>> 8 & 0xFF)]) + tables.sBox[3][(l & 0xFF)];
            int prev = l;
            l = f ^ r;
            r = prev;
        }
        int r2 = l ^ subKeys[16];
        l = r ^ subKeys[17];

        int[] ret = new int[]{l, r2};

        data[0] = (char) (l >>> 16);
        data[1] = (char) l;

        data[2] = (char) (r2 >>> 16);
        data[3] = (char) r2;


        if (!dir) {
            reverseArray(subKeys);
        }

        return ret;
    }

    private static void reverseArray(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[(array.length - i - 1)];
            array[(array.length - i - 1)] = temp;
        }
    }

}
