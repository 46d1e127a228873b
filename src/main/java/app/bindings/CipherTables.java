package app.bindings;

import com.pelvinex.secure.SBoxTables;

/**
 * Another name of {@link SBoxTables} (a placeholder: the table's values are not part of this source).
 */
public final class CipherTables {
    public static final SBoxTables instance = SBoxTables.INSTANCE;
}
