/*
 * Holds fixed build settings for the crypto package as compile-time constants, which Java inlines
 * into reading classes, so changing one means recompiling them.
 */
package com.pelvinex.cbp.crypto;

public final class CryptoConstants {

    public static final String EMPTY = "";
    public static final boolean DEBUG_ENABLED = false;
    public static final String PACKAGE_NAME = "com.pelvinex.cbp.crypto";
    public static final String BUILD_TYPE = "release";
    public static final String PROTECTOR = "arxan";
    public static final int VERSION = 1;
    public static final boolean TEST_MODE = false;
}
