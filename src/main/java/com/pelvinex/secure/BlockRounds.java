package com.pelvinex.secure;

/**
 * Runs Feistel rounds over a pair of 32-bit block halves.
 */
public class BlockRounds {
    /**
     * Applies the Feistel rounds to the provided block halves.
     *
     * @param left   The left block half.
     * @param right  The right block half.
     * @param forward {@code true} to process forward, {@code false} for inverse rounds.
     * @param limit  Number of rounds to execute.
     * @param keys   Key material used to drive the rounds.
     * @param sTable Substitution tables used by the algorithm.
     * @param mDest  Destination buffer receiving the resulting halves.
     */
    public static void feistelRounds(int left, int right, final boolean forward, final int limit, int[] keys, final int[][] sTable, int[] mDest) {
        int count = 0;

        if (!forward) {
            // Inverse rounds reverse the caller's key array in place and restore it afterwards, so
            // it must not be shared with concurrent callers.
            reverseArray(keys);
        }

        // keys[0] to keys[limit - 1] drive the rounds and the last two entries drive the final
        // step. With 18 keys and 16 rounds these do not overlap.
        while (count < limit) {
            final int swap = keys[count] ^ left;
            final int temp = ((sTable[0][(swap >>> 24)] + sTable[1][((swap >>> 16)&0xFF)])^sTable[2][((swap >>> 8)&0xFF)]) + sTable[3][(swap&0xFF)];

            left = temp ^ right;
            right = swap;

            count += 1;
        }

        final int swap = keys[keys.length - 2] ^ left;
        final int temp = keys[keys.length - 1] ^ right;

        if (!forward) {
            reverseArray(keys);
        }

        // The halves are written crossed over, and mDest needs at least two slots.
        mDest[0] = temp;
        mDest[1] = swap;
    }

    private static void reverseArray(final int arr[]) {
        final int len=arr.length/2;
        for (int x = 0; x < len; x++) {
            final int tmp = arr[x];
            arr[x] = arr[arr.length-x-1];
            arr[arr.length-x-1] = tmp;
        }
    }
}
