package com.lorrivel.util;

import com.pelvinex.secure.SBoxTables;

/**
 * Another name of {@link SBoxTables} (a placeholder: the table's values are not part of this source).
 */
public final class BlowfishTables {
    public static final BlowfishTables INSTANCE = new BlowfishTables();

    public final int[][] sBox = SBoxTables.INSTANCE.sBoxes;
}
