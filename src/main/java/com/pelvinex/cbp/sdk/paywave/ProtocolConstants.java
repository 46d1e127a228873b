/*
 * Collects the numeric, string and byte-array constants shared across the paywave package. They
 * are interface fields that package classes read directly or by implementing the interface. Many
 * names carry the hex of their value plus a numeric suffix, so several fields hold the same
 * number; a suffix marks a separate field, not a different value. Commands, status words and tags
 * are stored as raw bytes in order, with values above 0x7F written as negative signed bytes.
 */
package com.pelvinex.cbp.sdk.paywave;

/**
 * Declared without public, so only types in this package can name these constants; the fields need
 * no modifiers because interface fields are always public, static and final.
 */
interface ProtocolConstants {
    short SHORT_3 = 3;
    short SHORT_4 = 4;
    short SHORT_3_2 = 3;
    short SHORT_5 = 5;
    /**
     * Casting an int above 127 wraps it into the signed byte range: 128 becomes -128, equal to
     * Byte.MIN_VALUE and the other BYTE_80 fields, and 165 in BYTE_A5 below becomes -91, the same
     * as BYTE_A5_2.
     */
    byte BYTE_80 = (byte) 128;
    byte BYTE_A5 = (byte) 165;
    byte BYTE_20 = (byte) 32;
    byte BYTE_10 = (byte) 16;
    byte BYTE_08 = (byte) 8;
    byte BYTE_04 = (byte) 4;
    short SHORT_4_2 = 4;
    byte BYTE_02 = (byte) 2;
    byte BYTE_01 = (byte) 1;
    byte BYTE_BF = (byte) 191;
    byte BYTE_80_2 = Byte.MIN_VALUE;
    byte BYTE_40 = (byte) 64;
    byte BYTE_08_2 = (byte) 8;
    byte BYTE_20_2 = (byte) 32;
    byte BYTE_00 = (byte) 0;
    byte BYTE_10_2 = (byte) 16;
    int INT_MINUS_15 = -15;
    byte BYTE_20_3 = (byte) 32;
    short SHORT_8 = 8;
    byte BYTE_30 = (byte) 48;
    byte BYTE_40_2 = (byte) 64;
    byte BYTE_80_3 = Byte.MIN_VALUE;
    byte BYTE_50 = (byte) 80;
    byte BYTE_60 = (byte) 96;
    int INT_MINUS_16 = -16;
    short SHORT_10 = 10;
    int INT_MINUS_17 = -17;
    byte BYTE_04_2 = (byte) 4;
    /**
     * 65535 is 0xFFFF; masking with it keeps the low 16 bits, so a short of -1 read this way gives
     * 65535.
     */
    int INT_FFFF = 65535;
    byte BYTE_05 = (byte) 5;
    byte BYTE_70 = (byte) 112;
    byte BYTE_40_3 = (byte) 64;
    short SHORT_19 = 19;
    byte BYTE_06 = (byte) 6;
    byte BYTE_80_4 = (byte) -128;
    byte BYTE_00_2 = (byte) 0;
    byte BYTE_07 = (byte) 7;
    byte BYTE_09 = (byte) 9;
    byte BYTE_5F = (byte) 95;
    /**
     * 16384 is 0x4000 and 8192 below is 0x2000, each a single bit in the high byte of a 16-bit
     * value.
     */
    short SHORT_16384 = 16384;
    byte BYTE_00_3 = (byte) 0;
    short SHORT_8192 = 8192;
    byte BYTE_00_4 = (byte) 0;
    byte BYTE_01_2 = (byte) 1;
    byte BYTE_02_2 = (byte) 2;
    byte BYTE_01_3 = (byte) 1;
    byte BYTE_7F = Byte.MAX_VALUE;
    byte BYTE_03 = (byte) 3;
    byte BYTE_01_4 = (byte) 1;
    byte BYTE_02_3 = (byte) 2;
    byte BYTE_02_4 = (byte) 2;
    byte BYTE_80_5 = Byte.MIN_VALUE;
    byte BYTE_04_3 = (byte) 4;
    byte BYTE_40_4 = (byte) 64;
    short SHORT_256 = 256;
    byte BYTE_03_2 = (byte) 3;
    byte BYTE_80_6 = Byte.MIN_VALUE;
    byte BYTE_20_4 = (byte) 32;
    byte BYTE_0D = (byte) 13;
    byte BYTE_0E = (byte) 14;
    byte BYTE_10_3 = (byte) 16;
    byte BYTE_40_5 = (byte) 64;
    int INT_0 = 0;
    byte BYTE_08_3 = (byte) 8;
    int INT_MINUS_1 = -1;
    byte BYTE_04_4 = (byte) 4;
    int INT_16 = 16;
    byte BYTE_6F = (byte) 111;
    short SHORT_164 = 164;
    int INT_MINUS_2 = -2;
    byte BYTE_20_5 = (byte) 32;
    byte BYTE_04_5 = (byte) 4;
    // CLA 0x80, INS 0xA8
    short CLA_INS_GET_PROCESSING_OPTIONS = -32600;
    byte BYTE_5A = (byte) 90;
    short SHORT_178 = 178;
    byte BYTE_A5_2 = (byte) -91;
    byte BYTE_99 = (byte) -103;
    byte BYTE_10_4 = (byte) 16;
    byte BYTE_05_2 = (byte) 5;
    int INT_MINUS_3 = -3;
    int INT_MINUS_4 = -4;
    byte BYTE_A5_3 = (byte) -91;
    byte BYTE_06_2 = (byte) 6;
    short SHORT_24 = 24;
    byte BYTE_A5_4 = (byte) -91;
    byte BYTE_02_5 = (byte) 2;
    /**
     * 0xF0 as a signed byte is 240 - 256 = -16; ANDing a byte with it keeps only the high four
     * bits.
     */
    byte BYTE_F0 = (byte) -16;
    byte BYTE_08_4 = (byte) 8;
    byte BYTE_20_6 = (byte) 32;
    short SHORT_41 = 41;
    byte BYTE_01_5 = (byte) 1;
    byte BYTE_80_7 = Byte.MIN_VALUE;
    byte BYTE_40_6 = (byte) 64;
    byte BYTE_20_7 = (byte) 32;
    byte BYTE_61 = (byte) 97;
    byte BYTE_3F = 63;
    byte BYTE_80_8 = Byte.MIN_VALUE;
    byte BYTE_77 = (byte) 119;
    byte BYTE_10_5 = (byte) 16;
    byte BYTE_00_5 = (byte) 0;
    // CLA 0x80, INS 0xE2
    short CLA_INS_80E2 = -32542;
    byte BYTE_00_6 = (byte) 0;
    byte BYTE_01_6 = (byte) 1;
    byte BYTE_01_7 = (byte) 1;
    byte BYTE_02_6 = (byte) 2;
    byte BYTE_04_6 = (byte) 4;
    byte BYTE_02_7 = (byte) 2;
    byte BYTE_08_5 = (byte) 8;
    int INT_MINUS_5 = -5;
    byte BYTE_03_3 = (byte) 3;
    byte BYTE_02_8 = (byte) 2;
    byte BYTE_01_8 = (byte) 1;
    byte BYTE_00_7 = (byte) 0;
    byte BYTE_04_7 = (byte) 4;
    byte BYTE_40_7 = (byte) 64;
    byte BYTE_80_9 = Byte.MIN_VALUE;
    byte BYTE_C0 = (byte) 192;
    byte BYTE_02_9 = (byte) 2;
    byte BYTE_80_10 = Byte.MIN_VALUE;
    byte BYTE_CF = (byte) 207;
    byte BYTE_01_9 = (byte) 1;
    byte BYTE_00_8 = (byte) 0;
    byte BYTE_10_6 = (byte) 16;
    byte BYTE_04_8 = (byte) 4;
    byte BYTE_20_8 = (byte) 32;
    byte BYTE_7F_2 = (byte) 127;
    byte BYTE_30_2 = (byte) 48;
    byte BYTE_08_6 = (byte) 8;
    int INT_MINUS_6 = -6;
    byte BYTE_40_8 = (byte) 64;
    /**
     * (byte) 255 wraps to -1, the byte with all eight bits set.
     */
    byte BYTE_FF = (byte) 255;
    int INT_MINUS_7 = -7;
    // CLA 0x80, INS 0xCA
    short CLA_INS_GET_DATA = -32566;
    byte BYTE_3F_2 = (byte) 63;
    byte BYTE_00_9 = (byte) 0;
    int INT_MINUS_8 = -8;
    int INT_MINUS_9 = -9;
    byte BYTE_05_3 = (byte) 5;
    short SHORT_12 = 12;
    byte BYTE_04_9 = (byte) 4;
    short SHORT_1242 = 1242;
    byte BYTE_01_10 = (byte) 1;
    int INT_MINUS_10 = -10;
    short SHORT_8_2 = 8;
    byte BYTE_02_10 = (byte) 2;
    byte BYTE_01_11 = (byte) 1;
    boolean FLAG_FALSE = false;
    boolean FLAG_FALSE_2 = false;
    boolean FLAG_TRUE = true;
    /**
     * Held as text, so leading zeros are part of the value: "0204" and "204" are different
     * strings.
     */
    String CODE_M = "M";
    byte BYTE_80_11 = Byte.MIN_VALUE;
    byte BYTE_40_9 = (byte) 64;
    String CODE_Q = "Q";
    String CODE_S = "S";
    String CODE_I = "I";
    String CODE_0204 = "0204";
    String CODE_0203 = "0203";
    String CODE_0202 = "0202";
    String CODE_9117 = "9117";
    String CODE_8001 = "8001";
    String CODE_8000 = "8000";
    byte BYTE_02_11 = (byte) 2;
    byte BYTE_03_4 = (byte) 3;
    byte BYTE_09_2 = (byte) 9;
    byte BYTE_20_9 = (byte) 32;
    byte BYTE_20_10 = (byte) 32;
    byte BYTE_10_7 = (byte) 16;
    byte BYTE_08_7 = (byte) 8;
    byte BYTE_04_10 = (byte) 4;
    String CODE_3001 = "3001";
    byte BYTE_00_10 = (byte) 0;
    String CODE_0103 = "0103";
    String CODE_9115 = "9115";
    // CLA 0x80, INS 0xEF
    short CLA_INS_80EF = -32529;
    byte BYTE_02_12 = (byte) 2;
    byte BYTE_A0 = (byte) -96;
    byte BYTE_01_12 = (byte) 1;
    byte BYTE_08_8 = (byte) 8;
    byte BYTE_04_11 = (byte) 4;
    byte BYTE_80_12 = Byte.MIN_VALUE;
    byte BYTE_01_13 = (byte) 1;
    byte BYTE_02_13 = (byte) 2;
    byte BYTE_10_8 = (byte) 16;
    String CODE_0101 = "0101";
    byte BYTE_01_14 = (byte) 1;
    byte BYTE_02_14 = (byte) 2;
    byte BYTE_80_13 = Byte.MIN_VALUE;
    byte BYTE_40_10 = (byte) 64;
    String CODE_9206 = "9206";
    String CODE_91031 = "91031";
    byte BYTE_03_5 = (byte) 3;
    byte BYTE_20_11 = (byte) 32;
    int INT_MINUS_11 = -11;
    short SHORT_8_3 = 8;
    short SHORT_10_2 = 10;
    byte BYTE_10_9 = (byte) 16;
    short SHORT_26 = 26;
    byte BYTE_20_12 = (byte) 32;
    int INT_MINUS_12 = -12;
    byte BYTE_07_2 = (byte) 7;
    int INT_MINUS_13 = -13;
    byte BYTE_08_9 = (byte) 8;
    byte BYTE_00_11 = (byte) 0;
    byte BYTE_01_15 = (byte) 1;
    String CODE_91032 = "91032";
    int INT_MINUS_14 = -14;
    short SHORT_6 = 6;
    String CODE_9102 = "9102";
    byte BYTE_02_15 = (byte) 2;
    byte BYTE_04_12 = (byte) 4;
    short SHORT_31 = 31;
    short SHORT_0 = 0;
    byte BYTE_80_14 = Byte.MIN_VALUE;
    String CODE_00000000 = "00000000";
    byte BYTE_40_11 = (byte) 64;
    short SHORT_1 = 1;
    short SHORT_15 = 15;
    byte BYTE_03_6 = (byte) 3;
    byte BYTE_20_13 = (byte) 32;
    short SHORT_0_2 = 0;
    short SHORT_2 = 2;
    short SHORT_1_2 = 1;
    byte BYTE_10_10 = (byte) 16;
    short SHORT_2_2 = 2;
    byte BYTE_6F_2 = (byte) 111;
    /**
     * Array fields are final only as references: writing into an element changes it for every
     * class that reads the constant, so an array should be copied before it is modified.
     */
    byte[] VERSION_BYTES = new byte[]{50, 48, 49, 48, 49, 52, 32, 86, 67, 80, 67, 83, 32, 49, 46, 53, 46, 48};
    byte[] BYTES_0101 = new byte[]{1, 1};
    /**
     * Eight-byte big-endian values set only in the last byte: 1, 2, 0xF1 (written -15, unsigned
     * 241) and zero.
     */
    byte[] EIGHT_BYTE_ONE = new byte[]{0, 0, 0, 0, 0, 0, 0, 1};
    byte[] EIGHT_BYTE_TWO = new byte[]{0, 0, 0, 0, 0, 0, 0, 2};
    byte[] EIGHT_BYTE_F1 = new byte[]{0, 0, 0, 0, 0, 0, 0, -15};
    byte[] EIGHT_BYTE_ZERO = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    // SELECT by name of 2PAY.SYS.DDF01, with and without Le
    byte[] SELECT_PPSE_COMMAND = new byte[]{0, -92, 4, 0, 14, 50, 80, 65, 89, 46, 83, 89, 83, 46, 68, 68, 70, 48, 49, 0};
    /**
     * Same bytes as the command above without the trailing Le byte 0x00: header 0x00 0xA4 0x04
     * 0x00, Lc 14 and the 14 name bytes, 19 bytes instead of 20.
     */
    byte[] SELECT_PPSE_COMMAND_NO_LE = new byte[]{0, -92, 4, 0, 14, 50, 80, 65, 89, 46, 83, 89, 83, 46, 68, 68, 70, 48, 49};
    // ISO 7816 status words
    byte[] SW_SUCCESS = new byte[]{-112, 0};
    byte[] SW_WRONG_LENGTH = new byte[]{103, 0};
    byte[] SW_SECURITY_STATUS_NOT_SATISFIED = new byte[]{105, -126};
    byte[] SW_CONDITIONS_NOT_SATISFIED = new byte[]{105, -123};
    byte[] SW_COMMAND_NOT_ALLOWED = new byte[]{105, -122};
    byte[] SW_DATA_INVALID = new byte[]{105, -124};
    byte[] SW_WRONG_DATA = new byte[]{106, Byte.MIN_VALUE};
    byte[] SW_FUNCTION_NOT_SUPPORTED = new byte[]{106, -127};
    byte[] SW_RECORD_NOT_FOUND = new byte[]{106, -125};
    byte[] SW_INCORRECT_P1P2 = new byte[]{106, -122};
    byte[] SW_INS_NOT_SUPPORTED = new byte[]{109, 0};
    byte[] SW_CLA_NOT_SUPPORTED = new byte[]{110, 0};
    byte[] SW_NO_PRECISE_DIAGNOSIS = new byte[]{111, 0};
    byte[] SW_FILE_NOT_FOUND = new byte[]{106, -126};
    byte[] SW_WARNING_NO_INFO = new byte[]{99, 0};
    byte[] SW_SM_DATA_MISSING = new byte[]{105, -121};
    byte[] SW_SM_DATA_INCORRECT = new byte[]{105, -120};
    byte[] SW_FILE_INVALIDATED = new byte[]{98, -125};
    byte[] SW_REFERENCED_DATA_NOT_FOUND = new byte[]{106, -120};
    byte[] SW_REFERENCED_DATA_NOT_FOUND_2 = new byte[]{106, -120};
    /**
     * {-65, 12} is 0xBF 0x0C; in BER-TLV a first byte whose low five bits are all set means the
     * tag continues into a second byte.
     */
    byte[] TAG_FCI_ISSUER_DISCRETIONARY_DATA = new byte[]{-65, 12};
}
