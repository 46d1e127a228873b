package com.pelvinex.secure;

/**
 * Grid-position names of {@link IntArithmetic}.
 */
public final class GridCipher {
    public static int rowOf(int value, int size) {
        return IntArithmetic.divide(value, size);
    }

    public static int columnOf(int value, int size) {
        return IntArithmetic.remainder(value, size);
    }

    public static int next(int value, int size) {
        return IntArithmetic.wrapIndex(value, size);
    }

    public static int indexOf(int row, int column, int size) {
        return IntArithmetic.multiplyAdd(row, column, size);
    }
}
