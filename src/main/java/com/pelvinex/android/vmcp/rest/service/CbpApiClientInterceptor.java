/*
 * Interceptor for the V2 CBP service that keeps the base headers, adds a second Accept header
 * built by decodeWithTable, and sends the session access token. Two static counters, shared by all
 * instances and threads, are advanced on many calls, and their parity picks which branch a method
 * takes.
 */
package com.pelvinex.android.vmcp.rest.service;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.VmcpAppData;

import retrofit.RequestInterceptor;

/**
 * Custom Request Interceptor specific to CBP APIs
 */
final class CbpApiClientInterceptor extends BaseRequestInterceptor {

    /**
     * Constant true, so addAuthorizationHeader always looks for the access token.
     */
    final boolean accessTokenEnabled = true;
    /**
     * Each update assigns a non-negative sum modulo 128, so both counters stay within 0 to 127.
     */
    private static int decodeStateA = 0;
    private static int decodeStateB = 1;
    /**
     * Source characters that decodeWithTable copies a slice from.
     */
    private static char[] decodeTable = {};

    CbpApiClientInterceptor(String appId) {
        super(appId);
    }

    @Override
    protected final void addAcceptHeader(RequestFacade request) {
        // If decodeStateB is 1, the sum is 38, which is even, so the first branch runs with no
        // reversal. If decodeStateB is even, the sum is odd and the reversing branch runs. Both
        // branches add the base "application/json" header first.
        int decodeStateNext = decodeStateB + 37;
        decodeStateA = decodeStateNext % 128;
        if (decodeStateNext % 2 == 0) {
            super.addAcceptHeader(request);
            final String accept = decodeWithTable(new int[]{}, "", false).intern();
            if (!TextUtils.isEmpty(accept) && !"UNDEFINED".equalsIgnoreCase(accept)) {
                decodeStateNext = decodeStateB + 5;
                decodeStateA = decodeStateNext % 128;
                request.addHeader("Accept", accept);
            }
        } else {
            super.addAcceptHeader(request);
            String accept = decodeWithTable(new int[]{}, "", true).intern();

            // Returns without advancing the counters.
            if (TextUtils.isEmpty(accept) || "UNDEFINED".equalsIgnoreCase(accept)) {
                return;
            } else {
                decodeStateNext = decodeStateB + 5;
                decodeStateA = decodeStateNext % 128;
            }
            request.addHeader("Accept", accept);
        }
        return;
    }

    // Decodes a string from the obfuscated character table using the given offset, length, shift and rotation.
    private static String decodeWithTable(int[] config, String encoded, boolean error) {
        // The encoded literals are not part of this source: an empty one decodes to nothing.
        if (config.length < 4) {
            return "";
        }
        // Reads config as start offset into decodeTable, length, subtract or shift amount, and
        // left rotation.
        byte[] bytes = null;
        try {
            // ISO-8859-1 gives one byte per char, so bytes[index] lines up with each char. A
            // string shorter than len throws an out-of-bounds error.
            bytes = encoded.getBytes("ISO-8859-1");
            int func = config[0];
            int len = config[1];
            int xorValue = config[2];
            int rotate = config[3];
            char[] table = decodeTable;
            char[] result = new char[len];
            // Throws if the offset plus the length runs past decodeTable.
            System.arraycopy(table, func, result, 0, len);
            char[] buffer;
            int decodeStateNext;

            if (bytes != null) {
                decodeStateNext = decodeStateA + 73;
                decodeStateB = decodeStateNext % 128;
                buffer = new char[len];
                char ch = 0;
                // Each output depends on the previous output (ch, starting at 0). For example,
                // 0x30 with byte 0 gives 0x60. A following 0x31 with byte 1, on the odd branch,
                // gives (0x62 + 1) - 0x60 = 3.
                for (int index = 0; index < len; index++) {
                    if (bytes[index] == 1) {
                        decodeStateNext = decodeStateA + 101;
                        decodeStateB = decodeStateNext % 128;
                        if (decodeStateNext % 2 == 0) {
                            buffer[index] = (char) ((result[index] + 1) / ch);
                        } else {
                            buffer[index] = (char) (((result[index] << 1) + 1) - ch);
                        }
                    } else {
                        buffer[index] = (char) ((result[index] << 1) - ch);
                    }
                    ch = buffer[index];
                }
                result = buffer;
            }

            buffer = new char[len];

            // Rotates left: with len 5 and rotate 2, "abcde" becomes "cdeab". The rotation must
            // not exceed len.
            if (rotate > 0) {
                System.arraycopy(result, 0, buffer, 0, len);
                System.arraycopy(buffer, 0, result, len - rotate, rotate);
                System.arraycopy(buffer, rotate, result, 0, len - rotate);
            }

            // Reverses the characters. Both arms of the ternary pick the same array.
            if (error) {
                char[] backup = new char[len];
                for (int idx = 0; idx < len; idx++) {
                    decodeStateNext = decodeStateB + 9;
                    decodeStateA = decodeStateNext % 128;
                    backup[idx] = result[len - idx - 1];
                }
                decodeStateNext = decodeStateA + 65;
                decodeStateB = decodeStateNext % 128;
                result = decodeStateNext % 2 != 0 ? backup : backup;
            }

            // decodeStateB is not changed inside the loop, so every step takes the same branch.
            // Either each char has config[2] subtracted, or only chars at indices 0, 50, 100 and
            // so on are shifted right.
            if (xorValue > 0) {
                decodeStateNext = decodeStateB + 15;
                decodeStateA = decodeStateNext % 128;
                for (int idx = 0; idx < len; ) {
                    decodeStateNext = decodeStateB + 91;
                    decodeStateA = decodeStateNext % 128;
                    if (decodeStateNext % 2 != 0) {
                        result[idx] = (char) (result[idx] >>> config[2]);
                        idx += 50;
                    } else {
                        result[idx] = (char) (result[idx] - config[2]);
                        idx++;
                    }
                }
            }

            return new String(result);
        } catch (Throwable storeException) {
            // Lets checked exceptions such as UnsupportedEncodingException escape without a throws
            // clause.
            throw rethrowUnchecked(storeException);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is rethrown unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    final void addAuthorizationHeader(RequestFacade request) {
        if (accessTokenEnabled) {
            int decodeStateNext = decodeStateB + 29;
            decodeStateA = decodeStateNext % 128;
            final VmcpAppData vmcpAppData = VmcpAppData.getInstance();
            final String header = vmcpAppData.getUserSessionData().getAccessToken();
            if (!TextUtils.isEmpty(header) && !"UNDEFINED".equalsIgnoreCase(header)) {
                request.addHeader("access_token", header);
                decodeStateNext = decodeStateA + 121;
                decodeStateB = decodeStateNext % 128;
            }
        }
        // Runs whether or not a token was added.
        int decodeStateNext = decodeStateA + 77;
        decodeStateB = decodeStateNext % 128;

        return;
    }
}
