/*
 * Extends TvlEntry with a TokenKey and a free-text extra value; toString combines these with the
 * inherited time stamp, unpredictable number, ATC, transaction type and cryptogram, placing
 * decoded separators between them. Each accessor first updates the static counters sequenceA and
 * sequenceB. Those counters are shared by all instances and modulo 128, and getTokenKey's outcome
 * depends on them, so the order of calls across instances matters.
 */
package com.pelvinex.cbp.sdk.data.tvl;

import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;

public class TvlTokenEntry extends TvlEntry {

    // Rolling counters updated by most methods.
    private static int sequenceA = 0;
    /**
     * Static, so every instance and every method call moves the same two counters; each update
     * keeps them in the range 0 to 127.
     */
    private static int sequenceB = 1;
    private static boolean flagA = true;
    private static boolean flagB = true;
    /**
     * Fixed at class load; flagA starts true and nothing here reassigns it, so decodeString
     * decodes byteSource.
     */
    private static char[] decodeTable = {};
    private static int decodeOffset = 182;

    /**
     * Stored as passed in and may be null.
     */
    private TokenKey tokenKey;

    public TokenKey getTokenKey() {
        int sequenceC = sequenceA + 43;
        sequenceB = sequenceC % 128;
        TokenKey returnValue = tokenKey;
        // Throws whenever sequenceA is odd on entry; for example, sequenceA = 1 gives 1 + 43 = 44,
        // which is even, while sequenceA = 0 gives 43, which returns normally.
        if (sequenceC % 2 == 0) {
            // Dereferences null and throws a NullPointerException.
            ((TvlTokenEntry) null).superHashCode();
        }
        // This result decides whether the next getTokenKey throws; for example, sequenceB = 43
        // gives (43 + 95) % 128 = 10.
        int sequenceD = sequenceB + 95;
        sequenceA = sequenceD % 128;
        return returnValue;
    }

    public void setTokenKey(TokenKey tokenKey) {
        int sequenceC = sequenceA + 27;
        sequenceB = sequenceC % 128;
        this.tokenKey = tokenKey;
        int sequenceD = sequenceA + 109;
        sequenceB = sequenceD % 128;
    }

    /**
     * Appended last by toString; a null value appears there as "null".
     */
    private String extra;

    public String getExtra() {
        int sequenceC = sequenceB + 75;
        sequenceA = sequenceC % 128;
        String returnValue = extra;
        int sequenceD = sequenceB + 23;
        sequenceA = sequenceD % 128;
        return returnValue;
    }

    public void setExtra(String extra) {
        int sequenceC = sequenceA + 11;
        sequenceB = sequenceC % 128;
        this.extra = extra;
        int sequenceD = sequenceA + 41;
        sequenceB = sequenceD % 128;
    }

    @Override
    public String toString() {
        // Alternates six decoded separators with field values; StringBuilder.append(Object) uses
        // String.valueOf, so a null tokenKey or extra prints as "null".
        String tmpString = new StringBuilder(decodeString(null, null, "", 127).intern())
                .append(this.tokenKey).append(decodeString(null, null, "", 127).intern())
                .append(this.getTimeStamp()).append(decodeString(null, null, "", 127).intern())
                .append(this.getUnpredictableNumber()).append(decodeString(null, null, "", 127).intern())
                .append(this.getAtc()).append(decodeString(null, null, "", 127).intern())
                .append(this.getTransactionType()).append(decodeString(null, null, "", 127).intern())
                .append(this.getCryptogram()).append(decodeString(null, null, "", 127).intern())
                .append(this.extra).toString();
        int sequenceC = sequenceB + 29;
        sequenceA = sequenceC % 128;
        return tmpString;
    }

    // Decodes an obfuscated string through the lookup table.
    private static String decodeString(String charSource, int[] codes, String byteSource,
                                       int shift) {
        // Unlike the similar decoder in JniCrypto, codes comes second and byteSource third here;
        // the elements are still read from last to first and mapped through the table minus
        // decodeOffset.
        try {
            int i = 0;
            byte[] bytes = byteSource != null ? byteSource.getBytes("") : null;
            char[] chars;
            if (charSource != null) {
                int sequenceC = sequenceB + 105;
                sequenceA = sequenceC % 128;
                chars = charSource.toCharArray();
            } else {
                chars = null;
            }
            char[] table = decodeTable;
            int tableOffset = decodeOffset;
            String result;
            // Adds shift to each signed byte before the table lookup; the other two branches
            // subtract it.
            if (flagA) {
                int sequenceC = sequenceB + 123;
                sequenceA = sequenceC % 128;
                int length = bytes.length;
                char[] decoded = new char[length];
                while (i < length) {
                    decoded[i] = (char) (table[bytes[length - 1 - i] + shift] - tableOffset);
                    i++;
                    int sequenceD = sequenceB + 41;
                    sequenceA = sequenceD % 128;
                }
                result = new String(decoded);
            } else {
                // The char branch returns its result directly instead of assigning it to result.
                if (flagB) {
                    int length = chars.length;
                    char[] decoded = new char[length];
                    for (int j = 0; j < length; j++) {
                        decoded[j] = (char) (table[chars[length - 1 - j] - shift] - tableOffset);
                    }
                    return new String(decoded);
                }
                int length = codes.length;
                char[] decoded = new char[length];
                for (; i < length; i++) {
                    decoded[i] = (char) (table[codes[length - 1 - i] - shift] - tableOffset);
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T lets any caught Throwable propagate unchanged without being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the superclass hashCode; its only caller is the branch in getTokenKey that calls it on
     * a null receiver.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
