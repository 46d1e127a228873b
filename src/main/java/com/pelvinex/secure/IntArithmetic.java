package com.pelvinex.secure;

/**
 * Helper methods for integer arithmetic.
 */
public final class IntArithmetic {
    /**
     * Performs an integer division.
     *
     * @param dividend The dividend.
     * @param divisor  The divisor (must be non-zero).
     * @return The quotient.
     */
    public static int divide(int dividend, int divisor) {
        // Truncates toward zero: -7 / 2 is -3. Integer.MIN_VALUE / -1 overflows back to
        // Integer.MIN_VALUE.
        return dividend / divisor;
    }

    /**
     * Returns the remainder of an integer division.
     *
     * @param dividend The dividend.
     * @param divisor  The divisor (must be non-zero).
     * @return The remainder.
     */
    public static int remainder(int dividend, int divisor) {
        // The sign follows the dividend: -7 % 3 is -1.
        return dividend % divisor;
    }

    /**
     * Multiplies the base value by {@code l0} and adds {@code modulus}.
     *
     * @param b0 Base value.
     * @param modulus Offset added to the product.
     * @param l0 Multiplier applied to the base.
     * @return The resulting value.
     */
    public static int multiplyAdd(int b0, int modulus, int l0) {
        // Overflow wraps silently in int arithmetic.
        return (b0 * l0) + modulus;
    }

    /**
     * Returns the index preceding the provided value, wrapped around the provided modulus.
     *
     * @param value   The logical index.
     * @param modulus The wrap-around limit.
     * @return {@code (value + modulus - 1) % modulus}.
     */
    public static int wrapIndex(int value, int modulus) {
        // Example: value 0 with modulus 4 gives 3, and value 2 gives 1. A value below 1 - modulus
        // gives a negative result.
        return (value + modulus  - 1) % modulus;
    }

}
