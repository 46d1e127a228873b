/*
 * Binds the CbpCrypto operations to a native library that the static initializer loads, so nearly
 * every cryptographic call is a JNI method implemented outside Java. The library name and the
 * three version arguments come from decodeString, which reads the table and flags that
 * initDecodeTable sets first. verifyVersion asks the native x for a status code and turns any
 * nonzero code into an InvalidVersionException. The three legacy methods always throw. Static
 * counters sequenceA and sequenceB are shared by all callers and reduced modulo 128 at each
 * update.
 */
package com.pelvinex.cbp.sdk.crypto;

import android.content.Context;

import com.pelvinex.cbp.crypto.CbpCrypto;
import com.pelvinex.cbp.crypto.SdkKeyManager;
import com.pelvinex.cbp.sdk.facade.data.StorageKeys;
import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidVersionException;

import java.nio.charset.StandardCharsets;

public class JniCrypto implements CbpCrypto {

    /**
     * Lookup state read by decodeString: decodeTable is the character table, decodeOffset is
     * subtracted from each looked-up entry, and flagA and flagB choose which input is decoded;
     * initDecodeTable assigns all four.
     */
    private static char[] decodeTable;
    private static boolean flagB;
    private static boolean flagA;
    private static int decodeOffset;
    // Rolling counters updated by most methods.
    private static int sequenceA = 0;
    /**
     * This starting value does not last: the static initializer sets sequenceB to (0 + 113) % 128
     * = 113.
     */
    private static int sequenceB = 1;
    private static final String TAG = JniCrypto.class.getSimpleName();

    static {
        // Must run before the library name is decoded, because decodeString reads the table,
        // offset and flags assigned here.
        initDecodeTable();
        // If the library cannot be loaded, class initialization fails, so none of the native
        // methods below can be reached.
        System.loadLibrary(decodeString(null, "", null, 127).intern());
        int sequenceC = sequenceA + 113;
        sequenceB = sequenceC % 128;
    }

    // Implemented in the native library loaded above.
    @Override
    public native byte[] __(Object context);

    /**
     * Each native method is bound by its JNI name to the loaded library; the Java side passes the
     * context as Object along with the byte arrays.
     */
    @Override
    public native byte[] b(Object context, byte[] ids, byte[] key, byte[] payload);

    @Override
    public native byte[] c(Object context, byte[] ids, byte[] payload);

    @Override
    public native byte[] d(Object context, byte[] ids, byte[] payload);

    @Override
    public native byte[] e(Object context, byte[] ids, byte[] key,
                           byte[] plainKeyData, byte[] ti);

    @Override
    public native byte[] f(Object context, byte[] ids, byte[] key, byte[] payload);

    @Override
    public native byte[] h(Object context);

    @Override
    public native byte[] q(Object context, byte[] ids, byte[] input);

    @Override
    public native StorageKeys r(Object context, String version, String keyDataRaw,
                                String keyDataB2kKey, String perso,
                                String persoB2kKey);

    @Override
    public native byte[] s(Object context, byte[] ids, byte[] key, byte[] payload);

    @Override
    public native byte[] t(Object context, byte[] ids, byte[] key, byte[] payload);

    @Override
    public native byte[] u(Object context, byte[] pan, byte[] panSeq,
                           byte[] bin, byte[] iccData, byte[] expDate,
                           byte[] cvv, byte[] token);

    @Override
    public native StorageKeys v(Object context,
                                byte[] payload, byte[] processorPublicKey);

    @Override
    public native int w(Object context, byte[] ids);

    /**
     * Legacy signing, encryption and decryption are not available here: all three legacy methods
     * always throw CryptoException with JNI_CRYPTO_VERSION_NOT_SUPPORTED and
     * VERSION_SUPPORT_ERROR, so callers must handle that exception.
     */
    @Override
    public byte[] signLegacy(byte[] privateKey, byte[] payload,
                             byte[] salt) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED,
                ReasonCode.VERSION_SUPPORT_ERROR);
    }

    @Override
    public byte[] encryptLegacy(byte[] key, byte[] payload) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED,
                ReasonCode.VERSION_SUPPORT_ERROR);
    }

    @Override
    public byte[] decryptLegacy(byte[] key, byte[] payload) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED,
                ReasonCode.VERSION_SUPPORT_ERROR);
    }

    /**
     * Only advances sequenceA and does nothing else in Java; for example, with sequenceB at 113 it
     * sets sequenceA to (113 + 11) % 128 = 124.
     */
    @Override
    public void wipeStoredElements() {
        int sequenceC = sequenceB + 11;
        sequenceA = sequenceC % 128;
    }

    /**
     * Passes three decoded strings to the native x as UTF-8 bytes; a return value of 0 means the
     * check passed.
     */
    public static void verifyVersion(Context context) {
        int sequenceC = sequenceB + 85;
        sequenceA = sequenceC % 128;
        int result;
        try {
            result = x(decodeString(null, "", null, 127).intern().getBytes(StandardCharsets.UTF_8),
                    decodeString(null, "", null, 127).intern().getBytes(StandardCharsets.UTF_8),
                    decodeString(null, "", null, 127).intern().getBytes(StandardCharsets.UTF_8));
            int sequenceD = sequenceA + 105;
            sequenceB = sequenceD % 128;
        }
        catch (Exception exception) {
            // The exception is handed to SdkKeyManager, and result is then forced to 0, so a
            // failing native call does not itself lead to InvalidVersionException.
            SdkKeyManager.handleSdkException(context, exception);
            result = 0;
        }
        if (result == 0) {
            return;
        }
        // The nonzero native result becomes the CbpError code, which keeps it visible to whoever
        // catches the exception.
        throw new InvalidVersionException(SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION, new CbpError(result, SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION.getMessage(), ReasonCode.SDK_EXCEPTION, ""));

    }

    public static native int x(byte[] identifier, byte[] packageNameBytes, byte[] version);

    // Decodes an obfuscated string through the lookup table.
    private static String decodeString(String charSource, String byteSource, int[] codes, int shift) {
        // Reads one of three inputs from its last element to its first; each element, shifted by
        // shift, indexes the table, and decodeOffset is subtracted from the entry found.
        try {
            int index = 0;
            byte[] bytes;
            if (byteSource == null) {
                bytes = null;
            } else {
                bytes = byteSource.getBytes("");
                int sequenceC = sequenceB + 65;
                sequenceA = sequenceC % 128;
            }
            char[] chars = charSource != null ? charSource.toCharArray() : null;
            char[] table = decodeTable;
            int tableOffset = decodeOffset;
            String result;
            // flagA is true after initDecodeTable, so this branch, which adds shift to each signed
            // byte, is the one taken.
            if (flagA) {
                int length = bytes.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[bytes[length - 1 - index] + shift] - tableOffset);
                }
                result = new String(decoded);
            } else if (!flagB) {
                int length = codes.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[codes[length - 1 - index] - shift] - tableOffset);
                }
                result = new String(decoded);
            } else {
                int sequenceC = sequenceB + 35;
                sequenceA = sequenceC % 128;
                int length = chars.length;
                char[] decoded = new char[length];
                // When sequenceC is odd the loop starts at 1, so decoded[0] keeps the char value
                // 0.
                for (index = sequenceC % 2 != 0 ? 1 : 0; index < length; index++) {
                    decoded[index] = (char) (table[chars[length - 1 - index] - shift] - tableOffset);
                }
                result = new String(decoded);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows checked and unchecked failures unchanged without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both flags are set to true, so decodeString reads byteSource from then on.
     */
    static void initDecodeTable() {
        flagA = true;
        flagB = true;
        decodeTable = new char[]{};
        decodeOffset = 294;
    }

    /**
     * The unchecked cast to T lets any Throwable leave without a throws clause; the return type
     * lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
