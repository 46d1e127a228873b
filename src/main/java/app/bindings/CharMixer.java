/*
 * Computes a product-based remainder and quotient from slots of two four-char arrays and stores
 * them in the slot before index.
 */
package app.bindings;

/**
 * Mixer utilities for {@code char} values.
 */
public final class CharMixer {
  public static void mix(char[] letters, char[] longs, int index) {
    int previousFrame = (index + 3) % 4;

    // The modulus is 65535, not 65536.
    int don = (letters[index % 4] * (short) 32718
        + longs[(index + 2) % 4]) % '\uffff';

    int ryu = (letters[(index + 3) % 4] * (short) 32718
        + longs[(index + 2) % 4]) / '\uffff';

    longs[previousFrame] = (char) ryu;
    letters[previousFrame] = (char) don;
  }
}
