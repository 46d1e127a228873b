package com.pelvinex.secure;

/**
 * The S-box table shared by the block routines (BlowfishCore, com.lorrivel.util.BlowfishCipher,
 * app.bindings.BlockCipherUtil).
 *
 * PLACEHOLDER: the table's values are not part of this source. This holds zeros, so the strings
 * that the code hides with it stay unreadable.
 */
public final class SBoxTables {
    public static final SBoxTables INSTANCE = new SBoxTables();

    public final int[][] sBoxes = new int[4][256];

    private SBoxTables() {
    }
}
