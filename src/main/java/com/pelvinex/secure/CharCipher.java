package com.pelvinex.secure;

/**
 * Rearranges characters according to a bit mask.
 */
public final class CharCipher {
    /**
     * Places characters whose mask bit is set into the first four slots while they are free;
     * all other characters fill the array from index four onwards.
     *
     * @param mask  Selection mask controlling the destination of each character.
     * @param chars Input characters.
     * @return A new array with the rearranged characters.
     */
    public static char[] permuteChars(final long mask, final char[] chars) {
        char[] result = new char[chars.length];
        for (int i = 0, j = 0, k = 4; i < chars.length; i++) {
            // Once the tail is full, the remaining characters go to the head. Example: mask 0b101
            // on "ABCDEF" gives "ACEFBD". Arrays shorter than five come back in input order.
            if ((((mask >>> i)&1) == 1 && j < 4) || k >= result.length) {
                result[j++] = chars[i];
            } else {
                result[k++] = chars[i];
            }
        }
        return result;
    }

    // Other names of permuteChars and of BlowfishCore.processBlock used by the callers.
    public static char[] decode(long mask, char[] chars) { return permuteChars(mask, chars); }
    public static char[] decipher(long mask, char[] chars) { return permuteChars(mask, chars); }
    public static char[] transform(long mask, char[] chars) { return permuteChars(mask, chars); }
    public static char[] transformChars(long mask, char[] chars) { return permuteChars(mask, chars); }
    public static char[] decryptChars(long mask, char[] chars) { return permuteChars(mask, chars); }
    public static int[] decode(char[] block, int[] keys, boolean encrypt) { return BlowfishCore.processBlock(block, keys, encrypt); }
}
