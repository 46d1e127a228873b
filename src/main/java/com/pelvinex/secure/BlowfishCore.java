package com.pelvinex.secure;

/**
 * Implements a Blowfish-style block routine over a block of four characters.
 */
public final class BlowfishCore {
    /**
     * Encrypts or decrypts a block of four characters using the provided key schedule and S-Boxes.
     *
     * @param block   Block data represented as four characters (overwritten with the result).
     * @param keys    Key schedule containing the round keys (packed ints).
     * @param encrypt {@code true} to perform encryption, {@code false} to decrypt.
     * @return The processed block as two 32-bit integers.
     */
    public static int[] processBlock(final char[] block, int[] keys, final boolean encrypt) {
        // Each char holds 16 bits, so two chars pack exactly into one int half.
        int left = (block[0]<<16) + block[1];
        int right = (block[2]<<16) + block[3];

        int idx = 0;

        if (!encrypt) {
            // Decryption reverses the caller's key array in place and reverses it back before
            // returning, so the array must not be shared with concurrent callers. Since the whole
            // array is reversed, decryption mirrors encryption only for an 18-entry schedule.
            reverseArray(keys);
        }

        for(int i=0; i < 16; i++) {
            idx = left ^ keys[i];

            SBoxTables tables = SBoxTables.INSTANCE;
            left = right ^ ((((tables.sBoxes[0][idx >>> 24] + tables.sBoxes[1][(idx >>> 16)&0xFF]) ^ tables.sBoxes[2][(idx >>> 8)&0xFF])) +
                    tables.sBoxes[3][idx&0xFF]);

            right = idx;
        }
        idx = left ^ keys[16];
        left = right ^ keys[17];

        int[] cipher = new int[2];
        cipher[0] = left;
        cipher[1] = idx;

        block[0] = (char) (left >>> 16);
        block[1] = (char) (left);
        block[2] = (char) (idx >>> 16);
        block[3] = (char) idx;

        if (!encrypt) {
            reverseArray(keys);
        }

        return cipher;
    }

    private static void reverseArray(int arr[]) {
        int len=arr.length/2;
        for (int x = 0; x < len; x++) {
            int tmp = arr[x];
            arr[x] = arr[arr.length-x-1];
            arr[arr.length-x-1] = tmp;

        }
    }
}
