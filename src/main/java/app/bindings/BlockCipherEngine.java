/*
 * Transforms one 64-bit block, given as two ints, through a number of rounds that each mix one
 * half with a subkey and four lookup tables, then writes both output halves to a caller-supplied
 * array.
 */
package app.bindings;

public class BlockCipherEngine {
    // Feistel rounds over two 32-bit halves; the key schedule is used reversed unless encrypting
    public static void crypt(int sumA, int sumB, boolean encrypting, int rounds, int[] key, int[][] table, int[] output) {
        if (!encrypting)
            reverseInPlace(key);
        for (int i = 0; i < rounds; i++) {
            int xorNext = sumA ^ key[i];
            // Each index is one byte of xorNext, from 0 to 255, so every table row needs 256
            // entries.
            int g = (table[0][xorNext >>> 24] + table[1][xorNext >>> 16 & 0xFF] ^ table[2][xorNext >>> 8 & 0xFF]) + table[3][xorNext & 0xFF];
            g ^= sumB;
            sumB = xorNext;
            sumA = g;
        }
        // The key array needs at least rounds + 2 entries: the loop reads the first rounds
        // subkeys, and these two lines read the last two.
        sumA ^= key[key.length - 2];
        sumB ^= key[key.length - 1];
        if (!encrypting)
            reverseInPlace(key);
        output[0] = sumB;
        output[1] = sumA;
    }

    private static void reverseInPlace(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int tmp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = tmp;
        }
    }
}
