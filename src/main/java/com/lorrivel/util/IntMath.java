/*
 * Thin int helpers; divide and remainder throw ArithmeticException when b is 0.
 */
package com.lorrivel.util;

public final class IntMath {

    public static int divide(int a, int b) {
        return a / b;
    }

    public static int remainder(int a, int b) {
        return a % b;
    }

    public static int multiplyAdd(int a, int b, int c) {
        return a * c + b;
    }

    /**
     * Steps back one position cyclically: previousIndex(0, 4) gives 3.
     */
    public static int previousIndex(int a, int b) {
        return (a + b - 1) % b;
    }

}
