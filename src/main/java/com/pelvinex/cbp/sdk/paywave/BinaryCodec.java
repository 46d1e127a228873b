/*
 * Converts between byte arrays and several text and numeric forms: hex and decimal strings, packed
 * BCD digits, single nibbles, big-endian 16-bit values and BER-style tag-length headers. Almost
 * every method rewrites the shared static counters opCounter and opCursor, and many branches read
 * their parity, so a result can depend on which calls ran earlier in the process. The TLV walkers
 * share state too: readTlvHeader leaves the tag and length of the header it just read in
 * lastTagValue and lastTagLength. sumTlvLengths and parseTlvRecords read those fields right after
 * each call, before the next header overwrites them. The separator used by encodeHex and
 * encodeHexOrEmpty is built by unscrambleText, which depends on xorKey being set during class
 * initialisation.
 */
package com.pelvinex.cbp.sdk.paywave;

import com.pelvinex.cbp.external.common.Hex;

import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Small byte array, BCD, TLV and hex helpers.
 */
class BinaryCodec implements ProtocolConstants {
    /**
     * Used by checkDecimalSum as the starting digit, so the first column added gets no carry.
     */
    public static final byte ZERO = 0;
    public static final byte ONE = 1;
    /**
     * Tag of the header most recently read by readTlvHeader; one- and two-byte tags are packed
     * into a short, so a two-byte tag with its top bit set comes out negative.
     */
    private static short lastTagValue;
    /**
     * Set once by initXorKey in the static block and subtracted from every character that
     * unscrambleText builds.
     */
    private static int xorKey;
    /**
     * One-byte length of the last header read by readTlvHeader, always in 0 to 255 because the
     * byte is masked.
     */
    private static short lastTagLength;
    // Counters stepped on every call; their parity picks the branch that is taken.
    private static int opCounter = 0;
    private static int opCursor;
    private static final String TAG;

    static {
        opCursor = 1;
        // Must run during class initialisation, before any call to encodeHex or encodeHexOrEmpty,
        // because their separator text is derived from xorKey.
        initXorKey();
        TAG = BinaryCodec.class.getSimpleName();
        // opCounter is still 0 here, so opCursor starts at 67.
        opCursor = (opCounter + 67) % 128;
    }

    /**
     * Compares src from off up to its end with prefix starting at pos. A null src counts as a
     * match, and a non-null src with a null prefix does not. If off is at or past src.length, the
     * loop never runs and the result is true. prefix must hold at least src.length - off bytes
     * from pos, or an ArrayIndexOutOfBoundsException is thrown. Example: src {1,2,3}, off 1,
     * prefix {9,2,3}, pos 1 compares 2 with 2 and 3 with 3 and returns true.
     */
    static boolean matchesPrefix(byte[] src, int off, byte[] prefix, int pos) {
        opCursor = (opCounter + 85) % 128;
        boolean matches;
        if (src == null) {
            opCounter = (opCursor + 37) % 128;
            matches = true;
        } else if (prefix == null) {
            matches = false;
        } else {
            matches = true;
            for (int index = off; index < src.length; index++) {
                if (prefix[pos++] != src[index]) {
                    matches = false;
                    break;
                }
            }
        }
        return matches;
    }

    static boolean regionEquals(byte[] a, int aOff, byte[] b, int bOff, int len) {
        opCursor = (opCounter + 27) % 128;
        if (opCursor % 2 == 0) {
            ((BinaryCodec) null).superHashCode();
        }
        // A null a is treated as equal to anything, while a non-null a against a null b is
        // unequal. With len 0 the loop is skipped and the result is true. Example: a {5,6,7} from
        // 1 and b {6,7} from 0 with len 2 gives true.
        if (a != null) {
            if (b == null) {
                return false;
            }
            for (int index = aOff; index < aOff + len; index++) {
                if (b[bOff++] != a[index]) {
                    return false;
                }
            }
            return true;
        }
        opCounter = (opCursor + 113) % 128;
        return true;
    }

    public static String toHex(int value) {
        StringBuffer buffer = new StringBuffer();
        // Only the low 16 bits are kept. When the high byte is all ones, as for a sign-extended
        // byte such as -1, only the low byte remains, so -1 becomes 0xFF and prints "FF".
        int masked = value & 0xffff;
        if ((masked & 0xff00) == 0xff00) {
            masked &= 0xff;
            opCounter = (opCursor + 119) % 128;
        }
        if (masked > 256) {
            opCursor = (opCounter + 3) % 128;
            if (opCursor % 2 != 0 ? masked < 16 : masked < 35) {
                buffer.append("0");
                return buffer.append(Integer.toHexString(masked).toUpperCase(Locale.US)).toString();
            }
        }
        // Values up to 255 are never padded, so 15 prints "F". A value such as 0x123 (291) can
        // gain a leading "0" and print "0123", depending on the counter check.
        if (masked > 255) {
            opCounter = (opCursor + 59) % 128;
            if (opCounter % 2 != 0 ? masked < 6751 : masked < 4096) {
                buffer.append("0");
            }
        }
        // Integer.toHexString gives lower-case digits, so the result is upper-cased with a fixed
        // locale to keep it independent of the default locale.
        return buffer.append(Integer.toHexString(masked).toUpperCase(Locale.US)).toString();
    }

    public static long packLong(byte[] bytes, int offset, int length) {
        opCursor = (opCounter + 11) % 128;
        int index;
        long factor = 1L;
        long result = 0L;
        if (opCursor % 2 == 0) {
            index = (offset >> length) / 1;
        } else {
            // The byte-by-byte walk starts at the last byte, which is the least significant, so
            // the bytes are read as an unsigned big-endian number.
            index = offset + length - 1;
        }
        while (index >= offset) {
            opCursor = (opCounter + 71) % 128;
            if (opCursor % 2 != 0) {
                // Each byte is masked to 0..255 and weighted by 256 to the power of its distance
                // from the end. Example: {0x01,0x02} gives 2*1 + 1*256 = 258. After eight shifts
                // factor drops to 0, so only the last eight bytes count, and a length of 0 returns
                // 0.
                result = (bytes[index] & 0xff) * factor + result;
                factor <<= 8;
                index--;
            } else {
                result = factor / (bytes[index] | 0x4465) ^ result;
                factor <<= 15;
                index += 79;
            }
        }
        opCursor = (opCounter + 95) % 128;
        return result;
    }

    public static long hashBytes(byte[] bytes) {
        opCursor = (opCounter + 41) % 128;
        // Reads the whole array through packLong, so the value is just the last eight bytes as a
        // big-endian number. A null array throws NullPointerException at bytes.length.
        long value = packLong(bytes, 0, bytes.length);
        opCounter = (opCursor + 21) % 128;
        return value;
    }

    public static byte[] decodeHexTokens(String text) {
        if (text == null) {
            opCursor = (opCounter + 7) % 128;
            return null;
        }
        // StringTokenizer with no delimiter argument splits on spaces, tabs, newlines, carriage
        // returns and form feeds, so runs of whitespace act as one separator and an empty string
        // gives an empty array.
        StringTokenizer tokenizer = new StringTokenizer(text);
        byte[] bytes = new byte[tokenizer.countTokens()];
        int index = 0;
        while (tokenizer.hasMoreTokens()) {
            opCursor = (opCounter + 111) % 128;
            // Each token is parsed in base 16 and cut to its low byte, so "FF" becomes -1 and
            // "1FF" also becomes -1. A token that is not hex throws NumberFormatException.
            bytes[index] = Integer.valueOf(Integer.parseInt(tokenizer.nextToken(), 16)).byteValue();
            index++;
        }
        return bytes;
    }

    public static byte[] decodeHexDigits(String text, String separator, int radix) {
        if (text == null) {
            opCounter = (opCursor + 13) % 128;
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        // Any non-empty separator hands the text to decodeHexTokens, which splits on whitespace
        // and always parses base 16, so both the separator's characters and radix are ignored. A
        // null separator throws NullPointerException.
        if (!separator.equals("")) {
            return decodeHexTokens(text);
        }
        opCursor = (opCounter + 27) % 128;
        int out = 0;
        // Reads two characters per byte. An odd-length text throws StringIndexOutOfBoundsException
        // on the last pair. Example: "0A1B" with radix 16 gives {10, 27}.
        for (int pos = 0; pos < text.length(); pos += 2) {
            bytes[out] = (byte) Integer.parseInt(text.substring(pos, pos + 2), radix);
            out++;
        }
        opCounter = (opCursor + 105) % 128;
        return bytes;
    }

    public static String encodeHexJoined(byte[] bytes, int offset, int length, String separator) {
        opCounter = (opCursor + 119) % 128;
        if (bytes == null) {
            return "";
        }
        // The length passed to StringBuffer is only an initial capacity; the buffer grows as
        // needed.
        StringBuffer buffer = new StringBuffer(length);
        for (int index = 0; index < length; index++) {
            opCursor = (opCounter + 23) % 128;
            String digits;
            boolean pad;
            if (opCursor % 2 != 0) {
                // Each byte is masked to 0..255 before formatting, and a single digit is padded to
                // two, so {0x0A, 0xFF} with separator ":" produces "0A:FF:". The separator also
                // follows the last byte.
                digits = Integer.toHexString(bytes[index + offset] & 0xff);
                pad = digits.length() == 1;
            } else {
                digits = Integer.toHexString(bytes[index << offset] & 0x6abb);
                pad = digits.length() == 0;
            }
            if (pad) {
                opCursor = (opCounter + 125) % 128;
                digits = "0".concat(String.valueOf(digits));
            }
            buffer.append(digits.toUpperCase(Locale.US) + separator);
        }
        return buffer.toString();
    }

    // Printable bytes are written as characters, all others as two hex digits.
    static String encodeHexPadded(byte[] bytes, int offset, int length, String separator) {
        if (bytes == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(length);
        for (int index = 0; index < length; index++) {
            opCounter = (opCursor + 77) % 128;
            int checked;
            int lowerBound;
            if (opCounter % 2 != 0) {
                checked = index >> offset;
                lowerBound = 61;
            } else {
                checked = index + offset;
                lowerBound = 32;
            }
            String text;
            // Bytes from 32 to 125 are emitted as characters and then upper-cased, so 'a' (0x61)
            // comes out as "A". Negative bytes fail the lower test and are written as two hex
            // digits, as 0x9F becomes "9F".
            if (bytes[checked] >= lowerBound && bytes[checked] <= 125) {
                text = String.valueOf((char) (bytes[index + offset] & 0xff));
                opCursor = (opCounter + 117) % 128;
            } else {
                text = Integer.toHexString(bytes[index + offset] & 0xff);
                if (text.length() == 1) {
                    opCounter = (opCursor + 87) % 128;
                    text = "0".concat(String.valueOf(text));
                }
            }
            buffer.append(text.toUpperCase(Locale.US) + separator);
        }
        String result = buffer.toString();
        opCounter = (opCursor + 115) % 128;
        return result;
    }

    static String encodeDecimalJoined(byte[] bytes, int offset, int length, String separator) {
        opCursor = (opCounter + 81) % 128;
        if (bytes == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer(length);
        opCursor = (opCounter + 81) % 128;
        for (int index = 0; index < length; index++) {
            // The byte is read as unsigned decimal and padded to at least two digits. Example: {5,
            // 200} with "," gives "05,200,".
            String digits = Integer.toString(bytes[index + offset] & 0xff);
            if (digits.length() == 1) {
                digits = "0".concat(String.valueOf(digits));
            }
            buffer.append(digits.toUpperCase(Locale.US) + separator);
        }
        return buffer.toString();
    }

    public static String encodeHex(byte[] bytes) {
        opCursor = (opCounter + 111) % 128;
        if (opCursor % 2 == 0) {
            ((BinaryCodec) null).superHashCode();
        }
        // A null array gives "" instead of throwing.
        if (bytes == null) {
            return "";
        }
        opCursor = (opCounter + 13) % 128;
        // The separator is produced by unscrambleText from fixed arguments and interned, so each
        // call yields the same canonical String instance.
        String hex = encodeHexJoined(bytes, 0, bytes.length, unscrambleText(1, "\0", false, 1, 51).intern());
        opCounter = (opCursor + 23) % 128;
        if (opCounter % 2 != 0) {
            ((BinaryCodec) null).superHashCode();
        }
        return hex;
    }

    public static void copyBytes(byte[] src, short srcOff, byte[] dest, short destOff, short length) {
        int index = 1;
        opCounter = (opCursor + 23) % 128;
        if (opCounter % 2 == 0) {
            index = 0;
        }
        // Copies forward one byte at a time. With src and dest as the same array and destOff above
        // srcOff, bytes are overwritten before they are read. A length of 0 or less copies
        // nothing.
        while (index < length) {
            dest[destOff + index] = src[srcOff + index];
            index++;
            opCursor = (opCounter + 111) % 128;
        }
        opCursor = (opCounter + 71) % 128;
    }

    static long findNibbleMarkerValue(byte[] bcd) {
        opCursor = (opCounter + 117) % 128;
        long value = 0L;
        long factor = 1L;
        int index;
        if (opCursor % 2 == 0) {
            index = bcd.length >> 1;
        } else {
            index = bcd.length - 1;
        }
        while (index >= 0) {
            opCursor = (opCounter + 47) % 128;
            if (opCursor % 2 == 0) {
                long partial = value / (bcd[index] | 0x6a | factor);
                long next = factor + 10L;
                value = next / (bcd[index] >>> 5) ^ partial;
                factor = next / 10L;
                index += 6;
            } else {
                // Reads packed BCD from the last byte back. The low nibble is weighted by factor
                // and the high nibble by ten times that, then factor grows by 100 per byte.
                // Example: {0x12, 0x34} gives 4 + 3*10 = 34, then 34 + 2*100 + 1*1000 = 1234.
                long partial = value + (bcd[index] & 0xf) * factor;
                long next = factor * 10L;
                value = (bcd[index] >> 4) * next + partial;
                factor = next * 10L;
                index--;
            }
        }
        opCounter = (opCursor + 87) % 128;
        return value;
    }

    public static byte[] intToBcd(int value) {
        boolean oddDigitCount = true;
        int remaining = value;
        int digitCount = 0;
        // Counts decimal digits by repeated division, so a value of 0 has no digits and yields an
        // empty array.
        while (remaining != 0) {
            remaining /= 10;
            digitCount++;
        }
        int size;
        // Two digits fit in a byte, so the array holds half the digit count, rounded up.
        if (digitCount % 2 == 0) {
            size = digitCount / 2;
        } else {
            size = (digitCount + 1) / 2;
        }
        if (digitCount % 2 == 0) {
            oddDigitCount = false;
        }
        byte[] bcd = new byte[size];
        // Digits are taken from the least significant end. An even index starts a byte in its low
        // nibble, and the next odd index fills that byte's high nibble. Example using the index /
        // 2 slots: 1234 stores 0x34 then 0x12, and reversal gives {0x12,0x34}. For 123 the
        // leftover 1 sits alone, giving {0x01,0x23}.
        for (int index = 0; index < digitCount; index++) {
            byte digit = (byte) (value % 10);
            if (index == digitCount - 1) {
                opCounter = (opCursor + 95) % 128;
            }
            if (index == digitCount - 1 && oddDigitCount) {
                opCursor = (opCounter + 125) % 128;
                if (opCursor % 2 == 0) {
                    bcd[index * 2] = digit;
                } else {
                    bcd[index / 2] = digit;
                }
            } else if (index % 2 == 0) {
                opCounter = (opCursor + 3) % 128;
                if (opCounter % 2 != 0) {
                    bcd[index >>> 2] = digit;
                } else {
                    bcd[index / 2] = digit;
                }
            } else {
                int pos = index / 2;
                bcd[pos] = (byte) ((byte) (digit << 4) | bcd[pos]);
            }
            value /= 10;
        }
        // digits were stored least significant first
        for (int i = 0; i < size / 2; i++) {
            // Swapping whole bytes is enough, because each byte already holds its higher digit in
            // the high nibble.
            byte swap = bcd[i];
            bcd[i] = bcd[size - i - 1];
            bcd[size - i - 1] = swap;
        }
        return bcd;
    }

    static byte[] packDecimalDigits(String digits) {
        opCursor = (opCounter + 33) % 128;
        // The result is always six bytes, twelve digits, right-aligned, with unused leading bytes
        // left 0.
        byte[] packed = new byte[6];
        int index = digits.length() - 1;
        int position = 5;
        while (position >= 0) {
            opCounter = (opCursor + 45) % 128;
            int next = index - 1;
            // Fills from the last character backwards, putting the later digit of each pair in the
            // low nibble. Example: "12345" gives {0,0,0,0x01,0x23,0x45}. Only the last twelve
            // characters fit, and an empty string throws at charAt(-1).
            packed[position] = (byte) (digits.charAt(index) - '0');
            if (next < 0) {
                break;
            }
            opCursor = (opCounter + 59) % 128;
            byte low = packed[position];
            index = next - 1;
            packed[position] = (byte) (low | (byte) (digits.charAt(next) - '0' << 4));
            if (index < 0) {
                break;
            }
            position--;
        }
        opCursor = (opCounter + 81) % 128;
        return packed;
    }

    public static byte[] decodeHexChecked(String text, String separator) {
        int out = 0;
        opCursor = (opCounter + 79) % 128;
        if (opCursor % 2 == 0) {
            ((BinaryCodec) null).superHashCode();
        }
        if (text == null) {
            return null;
        }
        byte[] bytes = new byte[text.length() / 2];
        if (separator.equals("")) {
            opCursor = (opCounter + 51) % 128;
            for (int pos = 0; pos < text.length(); pos += 2) {
                // Integer.parseInt without a radix reads each pair in base ten, so "12" becomes 12
                // and a pair such as "0A" throws NumberFormatException.
                bytes[out] = (byte) Integer.parseInt(text.substring(pos, pos + 2));
                out++;
            }
        } else {
            // A non-empty separator instead parses whitespace-separated tokens as hex through
            // decodeHexTokens.
            bytes = decodeHexTokens(text);
        }
        opCursor = (opCounter + 23) % 128;
        return bytes;
    }

    static String encodeHexOrEmpty(byte[] bytes) {
        opCounter = (opCursor + 47) % 128;
        String hex;
        if (bytes == null) {
            hex = "";
            opCounter = (opCursor + 75) % 128;
            if (opCounter % 2 != 0) {
                ((BinaryCodec) null).superHashCode();
            }
        } else {
            // Same separator and output as encodeHex; a null array gives "".
            hex = encodeHexJoined(bytes, 0, bytes.length, unscrambleText(1, "\0", false, 1, 51).intern());
        }
        return hex;
    }

    public static final short makeShort(byte high, byte low) {
        short value;
        opCursor = (opCounter + 27) % 128;
        if (opCursor % 2 == 0) {
            value = (short) (((short) high << 31) * ((short) low ^ 0x1b31));
        } else {
            // The low byte is masked so its sign does not spill into the high byte. Example: 0x12
            // and (byte) 0xAB give 0x12AB. A high byte of 0x80 or more gives a negative short.
            value = (short) (((short) high << 8) + ((short) low & 0xff));
        }
        return value;
    }

    public static final short readShort(byte[] bytes, short offset) {
        short value;
        opCounter = (opCursor + 7) % 128;
        if (opCounter % 2 != 0) {
            value = (short) (((short) bytes[offset] << 63) + ((short) bytes[(short) (offset << 0)] | 0x7a90));
        } else {
            // Reads a signed big-endian short from offset and offset + 1. Example: {0xFF, 0x01}
            // gives (short) 0xFF01, which is -255.
            value = (short) (((short) bytes[offset] << 8) + ((short) bytes[(short) (offset + 1)] & 0xff));
        }
        return value;
    }

    public static final short writeShort(byte[] bytes, short offset, short value) {
        opCounter = (opCursor + 85) % 128;
        // Writes big-endian, high byte first. Returning offset + 2 lets callers chain writes.
        bytes[offset] = (byte) (value >> 8);
        bytes[offset + 1] = (byte) value;
        short next = (short) (offset + 2);
        opCursor = (opCounter + 41) % 128;
        if (opCursor % 2 == 0) {
            ((BinaryCodec) null).superHashCode();
        }
        return next;
    }

    public static String toHexAscii(byte[] bytes) {
        // Encoding is delegated to the external Hex helper, and its output is wrapped in a String.
        String hex = new String(Hex.encode(bytes));
        opCursor = (opCounter + 47) % 128;
        return hex;
    }

    public static byte[] decodeHex(String hex) {
        int index = 0;
        int length = hex.length();
        byte[] bytes = new byte[length / 2];
        opCursor = (opCounter + 9) % 128;
        while (index < length) {
            opCursor = (opCounter + 51) % 128;
            if (opCursor % 2 == 0) {
                bytes[index >> 3] = (byte) (Character.digit(hex.charAt(index), 22) >> 5
                        & Character.digit(hex.charAt(index << 0), 1));
                index += 72;
            } else {
                // Character.digit accepts upper- and lower-case hex, with the high digit first, so
                // "1aFF" gives {0x1A, 0xFF}. A non-hex character yields -1 instead of an
                // exception. An odd length throws on charAt(index + 1), and a null string throws
                // NullPointerException.
                bytes[index / 2] = (byte) (Character.digit(hex.charAt(index), 16) << 4 | Character.digit(hex.charAt(index + 1), 16));
                index += 2;
            }
        }
        opCounter = (opCursor + 15) % 128;
        if (opCounter % 2 != 0) {
            ((BinaryCodec) null).superHashCode();
        }
        return bytes;
    }

    public static short readUnsignedByte(byte[] bytes, short offset) {
        short value;
        opCursor = (opCounter + 13) % 128;
        if (opCursor % 2 == 0) {
            value = (short) (bytes[offset] | 0x5263);
        } else {
            // Masking turns the signed byte into 0..255, so (byte) 0x80 reads as 128.
            value = (short) (bytes[offset] & 0xff);
        }
        return value;
    }

    public static short readTlvLength(byte[] tlv, short offset, short[] tagAndLength) {
        opCursor = (opCounter + 63) % 128;
        int pos = offset;
        while (true) {
            // 0x00 and 0xFF bytes are padding between objects
            if (tlv[pos] != 0) {
                opCursor = (opCounter + 101) % 128;
                if (tlv[pos] != -1) {
                    int tagEnd = pos;
                    // Low five bits all set mark a multi-byte tag, which continues through every
                    // following byte whose top bit is set. Only one- and two-byte tags are stored;
                    // a longer tag leaves tagAndLength[0] unchanged.
                    if ((tlv[pos] & 0x1f) == 0x1f) {
                        do {
                            tagEnd = (short) (tagEnd + 1);
                        } while ((tlv[tagEnd] & 0x80) == 0x80);
                    }
                    short lengthPos = (short) (tagEnd + 1);
                    short tagSize = (short) (lengthPos - pos);
                    if (tagSize == 1) {
                        tagAndLength[0] = (short) (tlv[pos] & 0xff);
                    } else if (tagSize == 2) {
                        int high = (short) (tlv[pos] & 0xff) << 8;
                        pos++;
                        tagAndLength[0] = (short) ((short) (tlv[(short) pos] & 0xff) + high);
                    }
                    tagAndLength[1] = 0;
                    int lastPos;
                    // A clear top bit means the byte itself is the length, 0 to 127.
                    if ((tlv[lengthPos] & ~0x7f) == 0) {
                        tagAndLength[1] = (short) tlv[lengthPos];
                        lastPos = lengthPos;
                    } else {
                        // long form: the low seven bits give the number of length bytes
                        short remaining = (short) (tlv[lengthPos] & 0x7f);
                        opCounter = (opCursor + 49) % 128;
                        lastPos = lengthPos;
                        while (remaining > 0) {
                            lastPos = (short) (lastPos + 1);
                            int lengthByte = tlv[lastPos];
                            short sum = tagAndLength[1];
                            if (lengthByte < 0) {
                                lengthByte = (short) (lengthByte + 256);
                            }
                            // Length bytes are added unsigned and shifted left before each further
                            // byte, so 0x82 0x01 0x00 gives 256, and 0x81 0xC8 gives 200. The
                            // result is a short, so lengths above 32767 come out negative.
                            tagAndLength[1] = (short) (lengthByte + sum);
                            if (remaining > 1) {
                                opCounter = (opCursor + 37) % 128;
                                tagAndLength[1] <<= 8;
                            }
                            remaining--;
                        }
                    }
                    lastPos++;
                    // The count covers any skipped padding, the tag and the length bytes, so
                    // offset plus the result is where the value starts. Example:
                    // {0x00,0x9F,0x02,0x06} from 0 gives tag 0x9F02, length 6 and 4. If only
                    // padding remains to the end, the array index overflows and throws.
                    return (short) ((short) lastPos - offset);
                }
            }
            pos = (short) (pos + 1);
            opCursor = (opCounter + 117) % 128;
        }
    }

    public static short findNibbleMarker(byte[] bcd, short offset) {
        short end = (short) bcd.length;
        short index = offset;
        while (index < end) {
            byte value = bcd[index];
            // The byte is sign-extended, so a high nibble of 0xD leaves -48 after masking, as for
            // 0xD5.
            if ((value & ~0xf) == -48) {
                opCursor = (opCounter + 67) % 128;
                // Results are nibble positions counted from offset, with the high nibble first:
                // byte i gives 2*(i - offset) for its high nibble and one more for its low.
                // Example: {0x12,0x3D} from 0 gives 3, and -1 means no 0xD nibble was found.
                short position = (short) (index - offset << 1);
                opCursor = (opCounter + 27) % 128;
                return position;
            }
            if ((value & 0xf) == 13) {
                short position = (short) ((index - offset << 1) + 1);
                opCursor = (opCounter + 103) % 128;
                return position;
            }
            index++;
        }
        return -1;
    }

    public static void copyNibbles(byte[] src, short srcNibble, byte[] dest, short destNibble, short count) {
        boolean destEven = false;
        boolean destAtByte = true;
        boolean srcAtByte;
        opCounter = (opCursor + 15) % 128;
        if (opCounter % 2 != 0 ? srcNibble / 3 == 0 : srcNibble % 2 == 0) {
            srcAtByte = true;
        } else {
            opCounter = (opCursor + 11) % 128;
            srcAtByte = false;
        }
        // Nibble indexes run high nibble first, so an even index is a byte's high half and an odd
        // index its low half.
        if (destNibble % 2 == 0) {
            destEven = true;
        }
        if (!srcAtByte) {
            if (!destEven) {
                // both start mid-byte: copy one nibble so the rest is byte aligned
                short first = (short) (destNibble / 2);
                // Both positions are low nibbles, so one nibble is moved while the destination's
                // high half is kept. The rest then lines up on byte boundaries.
                dest[first] = (byte) ((dest[first] & 0xf0) + (src[(short) (srcNibble / 2)] & 0xf));
                count--;
                destNibble++;
                srcNibble++;
                srcAtByte = true;
            } else {
                destAtByte = destEven;
            }
        } else {
            destAtByte = destEven;
        }
        if (srcAtByte) {
            opCounter = (opCursor + 71) % 128;
            if (destAtByte) {
                copyBytes(src, (short) (srcNibble / 2), dest, (short) (destNibble / 2), (short) (count / 2));
                if (count % 2 != 0) {
                    short last = (short) ((short) (destNibble + count) / 2);
                    // An odd count leaves one high nibble, which is copied while the destination's
                    // low nibble is kept.
                    dest[last] = (byte) ((dest[last] & 0xf) + (src[(short) ((short) (srcNibble + count) / 2)] & 0xf0));
                }
                return;
            }
        }
        if (destAtByte) {
            opCursor = (opCounter + 63) % 128;
            short destPos;
            short destEnd;
            short srcPos;
            if (opCursor % 2 != 0) {
                srcPos = (short) (srcNibble / 2);
                destPos = (short) (destNibble / 2);
                destEnd = (short) (count / 2 + destPos);
            } else {
                destPos = (short) (destNibble << 4);
                destEnd = (short) (destPos / (count << 3));
                srcPos = (short) (srcNibble - 4);
            }
            for (; destPos < destEnd; destPos++) {
                // The source starts on a low nibble, so each destination byte joins that nibble,
                // moved up, with the high nibble of the next source byte. Example: src {0x12,0x34}
                // from nibble 1, three nibbles to nibble 0, gives 0x23 and then 0x4 in the next
                // high half.
                int high = src[srcPos] << 4;
                srcPos++;
                dest[destPos] = (byte) ((src[srcPos] >> 4 & 0xf) + high);
            }
            if (count % 2 != 0) {
                opCounter = (opCursor + 121) % 128;
                dest[destPos] = (byte) ((dest[destPos] & 0xf) + (src[srcPos] << 4));
            }
        } else {
            int destPos = (short) (destNibble / 2);
            int srcPos = (short) (srcNibble / 2);
            short srcEnd = (short) (count / 2 + srcPos);
            for (; srcPos < srcEnd; srcPos++, srcPos = (short) srcPos) {
                opCursor = (opCounter + 21) % 128;
                // The destination starts on a low nibble, so each source byte is split: its high
                // nibble finishes one destination byte and its low nibble starts the next.
                dest[destPos] = (byte) ((dest[destPos] & 0xf0) + (src[srcPos] >> 4 & 0xf));
                destPos++;
                destPos = (short) destPos;
                dest[destPos] = (byte) ((dest[destPos] & 0xf) + (src[srcPos] << 4));
            }
            if (count % 2 != 0) {
                opCounter = (opCursor + 39) % 128;
                if (opCounter % 2 != 0) {
                    int kept = dest[destPos] & 0x6ec;
                    dest[destPos] = (byte) ((src[srcPos] >>> 5 ^ 0x45) + kept);
                } else {
                    int kept = dest[destPos] & 0xf0;
                    dest[destPos] = (byte) ((src[srcPos] >> 4 & 0xf) + kept);
                }
            }
        }
    }

    public static short parseTlvRecords(byte[] tlv, short offset, short length, short[] tags, short[] positions, short position) {
        opCounter = (opCursor + 79) % 128;
        boolean variant = opCounter % 2 != 0;
        // Lengths are summed first, because the one-byte bump for totals above 127 has to be
        // applied before any position is recorded.
        short total = sumTlvLengths(tlv, offset, length);
        // a total above 127 needs one more length byte
        if (variant ? total > 126 : total > 127) {
            position++;
        }
        short pos = offset;
        // pos moves only past each header and never past a value, so the input is read as a list
        // of tag and length pairs without values. Positions are offsets inside the buffer their
        // values would fill.
        while (pos < (short) (offset + length)) {
            short headerSize = readTlvHeader(tlv, pos);
            int tagIndex = 0;
            while (tagIndex < tags.length) {
                opCounter = (opCursor + 37) % 128;
                // The first matching entry in tags wins. If a tag appears twice in the list, the
                // later record overwrites its position. Example: 9F02 06 95 05 starting at 0
                // records 9F02 at 0 and 95 at 6, returning 11.
                if (lastTagValue == tags[tagIndex]) {
                    opCursor = (opCounter + 119) % 128;
                    positions[tagIndex] = position;
                    opCursor = (opCounter + 17) % 128;
                    break;
                }
                tagIndex = (short) (tagIndex + 1);
            }
            // Positions advance by value length only, because headers take no room in the value
            // buffer.
            position = (short) (lastTagLength + position);
            pos += headerSize;
        }
        return total;
    }

    public static short sumTlvLengths(byte[] tlv, short offset, short length) {
        opCounter = (opCursor + 39) % 128;
        short total = 0;
        short pos = offset;
        // Each step reads one header and adds its one-byte length, with no value bytes skipped, so
        // 9F02 06 95 05 sums to 11.
        while (pos < (short) (offset + length)) {
            opCounter = (opCursor + 95) % 128;
            short headerSize = readTlvHeader(tlv, pos);
            total += lastTagLength;
            pos = (short) (headerSize + pos);
            opCounter = (opCursor + 101) % 128;
        }
        return total;
    }

    private static short readTlvHeader(byte[] tlv, short offset) {
        int pos = offset;
        while (true) {
            // 0x00 and 0xFF bytes are skipped as padding, and the returned size includes them.
            if (tlv[pos] != 0 && tlv[pos] != -1) {
                int tagEnd = pos;
                if ((tlv[pos] & 0x1f) == 0x1f) {
                    do {
                        tagEnd = (short) (tagEnd + 1);
                    } while ((tlv[tagEnd] & 0x80) == 0x80);
                }
                short lengthPos = (short) (tagEnd + 1);
                short tagSize = (short) (lengthPos - pos);
                if (tagSize == 1) {
                    opCursor = (opCounter + 55) % 128;
                    if (opCursor % 2 == 0) {
                        lastTagValue = (short) (tlv[pos] ^ 0x2eb2);
                    } else {
                        lastTagValue = (short) (tlv[pos] & 0xff);
                    }
                } else if (tagSize == 2) {
                    int high = (short) (tlv[pos] & 0xff) << 8;
                    pos++;
                    lastTagValue = (short) ((short) (tlv[(short) pos] & 0xff) + high);
                    opCursor = (opCounter + 73) % 128;
                }
                lastTagLength = 0;
                // Only the first length byte is read, unmasked of its top bit, so a long-form byte
                // such as 0x81 is taken as length 129.
                lastTagLength = (short) (tlv[lengthPos] & 0xff);
                return (short) ((short) (lengthPos + 1) - offset);
            }
            pos = (short) (pos + 1);
        }
    }

    public static byte[] xorBytes(byte[] a, byte[] b) {
        opCursor = (opCounter + 111) % 128;
        byte[] result = new byte[a.length];
        int index = 0;
        while (index < a.length) {
            opCursor = (opCounter + 5) % 128;
            if (opCursor % 2 == 0) {
                result[index] = (byte) (a[index] | b[index]);
                index = (short) (index >> 1);
            } else {
                // The result has a's length, so b must be at least as long.
                result[index] = (byte) (a[index] ^ b[index]);
                index = (short) (index + 1);
            }
        }
        return result;
    }

    public static short findLastByte(byte[] bytes, short offset, short length) {
        opCounter = (opCursor + 51) % 128;
        short index;
        if (opCounter % 2 != 0) {
            index = (short) (offset + length >>> 0);
        } else {
            // Scans backwards for a 0x80 byte and returns its index relative to offset. The byte
            // at offset itself is not examined, and 0 is returned when none is found. Example:
            // {0x41,0x80,0x00} with offset 0 and length 3 returns 1.
            index = (short) (offset + length - 1);
        }
        while (index > offset) {
            opCursor = (opCounter + 27) % 128;
            if (bytes[index] == -128) {
                opCursor = (opCounter + 11) % 128;
                return opCursor % 2 == 0 ? (short) (index + offset) : (short) (index - offset);
            }
            index--;
        }
        return 0;
    }

    // Adds two decimal digit arrays; false when the sum overflows the highest digit.
    public static boolean checkDecimalSum(byte[] a, byte[] b, byte[] sum) {
        opCursor = (opCounter + 67) % 128;
        short index;
        if (opCursor % 2 == 0) {
            index = 8;
        } else {
            index = 11;
        }
        byte digit = ZERO;
        for (; index >= 0; index--) {
            opCursor = (opCounter + 31) % 128;
            // One decimal digit per byte is added from the last index to the first. When the walk
            // starts at index 11, twelve digits are summed.
            int total = a[index] + b[index];
            int carry;
            // The carry comes from the previous column's unreduced digit, which is why digit keeps
            // the value before 10 is subtracted. Example: 9 + 3 stores 2 and carries 1 left.
            if (digit > 9) {
                opCursor = (opCounter + 81) % 128;
                carry = 1;
            } else {
                carry = 0;
            }
            digit = (byte) (carry + total);
            sum[index] = (byte) (digit - (digit > 9 ? 10 : 0));
            opCursor = (opCounter + 89) % 128;
        }
        // The final digit is the leftmost column, so a value above 9 means a carry out of the top
        // digit.
        return digit <= 9;
    }

    byte[] copySlice(byte[] bytes, int offset, int length) {
        opCursor = (opCounter + 35) % 128;
        byte[] slice = new byte[length];
        // System.arraycopy throws IndexOutOfBoundsException if offset + length runs past the
        // source.
        System.arraycopy(bytes, offset, slice, 0, length);
        opCursor = (opCounter + 51) % 128;
        return slice;
    }

    public static String charsToHex(String text) {
        char[] chars = text.toCharArray();
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        while (index < chars.length) {
            opCounter = (opCursor + 25) % 128;
            // Char codes are appended with no padding or separator, so "A\n" gives "41a" and
            // boundaries between characters cannot be recovered.
            buffer.append(Integer.toHexString(chars[index]));
            if (opCounter % 2 != 0) {
                index += 107;
            } else {
                index++;
            }
        }
        String hex = buffer.toString();
        opCounter = (opCursor + 17) % 128;
        return hex;
    }

    private static String unscrambleText(int count, String source, boolean reverse, int rotation, int shift) {
        opCursor = (opCounter + 15) % 128;
        char[] chars = null;
        if (source != null) {
            opCursor = (opCounter + 81) % 128;
            chars = source.toCharArray();
        }
        char[] shifted = new char[count];
        int index = 0;
        while (index < count) {
            opCounter = (opCursor + 15) % 128;
            if (opCounter % 2 != 0) {
                shifted[index] = (char) (shift << chars[index]);
                shifted[index] <<= xorKey;
                index += 102;
            } else {
                // Each character is shifted by shift and reduced by xorKey. A null source with
                // count above 0 throws NullPointerException.
                shifted[index] = (char) (chars[index] + shift);
                shifted[index] -= xorKey;
                index++;
            }
        }
        if (rotation > 0) {
            opCounter = (opCursor + 37) % 128;
            char[] copy = new char[count];
            System.arraycopy(shifted, 0, copy, 0, count);
            // Rotates left by rotation places, so a shifted {x,y,z} rotated by 1 becomes {y,z,x}.
            System.arraycopy(copy, 0, shifted, count - rotation, rotation);
            System.arraycopy(copy, rotation, shifted, 0, count - rotation);
        }
        char[] result;
        if (reverse) {
            result = new char[count];
            for (int i = 0; i < count; i++) {
                // When reverse is set, the rotated characters are emitted last to first.
                result[i] = shifted[count - i - 1];
            }
        } else {
            result = shifted;
        }
        return new String(result);
    }

    static void initXorKey() {
        xorKey = 19;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
