/*
 * Stand-in for the payment SDK's native crypto library (the shared library this class binds to
 * through JNI), which is not available. It keeps the class's methods and does their work with the
 * JDK's javax.crypto: AES-GCM sealing under a key derived (SHA-256) from the storage key given,
 * HMAC-SHA256 for MACs and signatures. What it assumes of the server: the device personalisation
 * (encryptedDPM) is the Base64 of the device key the server keeps for this device (it becomes
 * SDAR), and token data comes sealed under that key as Base64(IV(12) | AES-GCM ciphertext). The
 * root check of the library stays: a rooted device makes the SDK unusable.
 */
package com.pelvinex.cbp.sdk.crypto;

import android.content.Context;
import android.os.Build;

import com.pelvinex.cbp.crypto.SdkKeyManager;
import com.pelvinex.cbp.sdk.facade.data.StorageKeys;
import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidVersionException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class JniCrypto {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
    private static final byte[] CONFIDENTIALITY_CERT_ID = "27ffe2c7".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] INTEGRITY_CERT_ID = "715ea257".getBytes(StandardCharsets.US_ASCII);
    private static final SecureRandom RANDOM = new SecureRandom();

    private static SecretKeySpec aesKey(byte[] keyMaterial) throws GeneralSecurityException {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(keyMaterial), "AES");
    }

    /** Seals data under keyMaterial: IV(12) | AES-GCM ciphertext. */
    static byte[] seal(byte[] keyMaterial, byte[] data) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(keyMaterial), new GCMParameterSpec(128, iv));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(iv);
            out.write(cipher.doFinal(data));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("Seal failed:" + 1, e);
        }
    }

    /** Opens what {@link #seal} made; a wrong key or altered data fails. */
    static byte[] open(byte[] keyMaterial, byte[] sealed) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(keyMaterial), new GCMParameterSpec(128, sealed, 0, 12));
            return cipher.doFinal(sealed, 12, sealed.length - 12);
        } catch (Exception e) {
            throw new IllegalStateException("Open failed:" + 2, e);
        }
    }

    static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("MAC failed:" + 3, e);
        }
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte b : data) {
            out.append(String.format("%02X", b));
        }
        return out.toString();
    }

    /** The key alias of the library version. */
    public byte[] __(Object context) {
        return "cbp-standin-1".getBytes(StandardCharsets.US_ASCII);
    }

    /** Opens data sealed under key (the second key is the one it is paired with in storage). */
    public byte[] b(Object context, byte[] key, byte[] payload, byte[] macKey) {
        return open(key, payload);
    }

    public byte[] c(Object context, byte[] key, byte[] payload) {
        return seal(key, payload);
    }

    public byte[] d(Object context, byte[] key, byte[] payload) {
        return open(key, payload);
    }

    /** MAC of message with the token key, which is kept sealed under the server key (SDAR). */
    public byte[] e(Object context, byte[] sealedKey, byte[] message, byte[] zeroBlock, byte[] sdar) {
        return hmac(open(sdar, sealedKey), message);
    }

    /** Opens data the server sealed under the key it shares with this device (SDAR). */
    public byte[] f(Object context, byte[] payload, byte[] wrappingKey, byte[] sdar) {
        return open(sdar, payload);
    }

    /** The ids of the library's certificates: records of type (1 byte), length (2 bytes, little-endian), id. */
    public byte[] h(Object context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[][] ids = {INTEGRITY_CERT_ID, CONFIDENTIALITY_CERT_ID};
        for (int type = 0; type < ids.length; type++) {
            out.write(type);
            out.write(ids[type].length & 0xFF);
            out.write(ids[type].length >> 8);
            out.write(ids[type], 0, ids[type].length);
        }
        return out.toByteArray();
    }

    /** Signature of a message with the server key. */
    public byte[] q(Object context, byte[] message, byte[] sdar) {
        return hmac(sdar, message);
    }

    /**
     * Storage keys from the device personalisation: SDAR is the device key the server sent, DAR a
     * new random key that never leaves the device. Without a personalisation (first start) both
     * are new random keys.
     */
    public StorageKeys r(Object context, String encryptedDpm, String deviceId, String walletAccountId,
                         String signExponent, String encExponent) {
        byte[] dar = new byte[32];
        RANDOM.nextBytes(dar);
        StorageKeys keys = new StorageKeys();
        byte[] sdar = new byte[32];
        RANDOM.nextBytes(sdar);
        keys.setSdar(hex(encryptedDpm == null ? sdar : Base64.getMimeDecoder().decode(encryptedDpm)));
        keys.setDar(hex(dar));
        return keys;
    }

    public byte[] s(Object context, byte[] modulus, byte[] exponent, byte[] wrappingKey) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED, ReasonCode.VERSION_SUPPORT_ERROR);
    }

    public byte[] t(Object context, byte[] modulus, byte[] exponent, byte[] wrappingKey) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED, ReasonCode.VERSION_SUPPORT_ERROR);
    }

    public byte[] u(Object context, byte[] pan, byte[] panSeq, byte[] bin, byte[] iccData, byte[] expDate,
                    byte[] cvv, byte[] token) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED, ReasonCode.VERSION_SUPPORT_ERROR);
    }

    /** Storage keys made again from the stored ones; keys of this library's version stay as they are. */
    public StorageKeys v(Object context, byte[] dar, byte[] sdar) {
        StorageKeys keys = new StorageKeys();
        keys.setDar(new String(dar, StandardCharsets.UTF_8));
        keys.setSdar(new String(sdar, StandardCharsets.UTF_8));
        return keys;
    }

    /** The version of the stored key; 1 for every key this library made. */
    public int w(Object context, byte[] keyIdentifier) {
        return 1;
    }

    public byte[] signLegacy(byte[] privateKey, byte[] payload, byte[] salt) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED, ReasonCode.VERSION_SUPPORT_ERROR);
    }

    public byte[] encryptLegacy(byte[] key, byte[] payload) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED, ReasonCode.VERSION_SUPPORT_ERROR);
    }

    public byte[] decryptLegacy(byte[] key, byte[] payload) {
        throw new CryptoException(SDKErrorType.JNI_CRYPTO_VERSION_NOT_SUPPORTED, ReasonCode.VERSION_SUPPORT_ERROR);
    }

    public void wipeStoredElements() {
    }

    /**
     * The library's start check: its version must match the classes, and a rooted device (an su
     * binary, or a test-keys build) puts the SDK in unusable mode.
     */
    public static void verifyVersion(Context context) {
        int result;
        try {
            result = x(null, context.getPackageName().getBytes(StandardCharsets.UTF_8), __version());
        } catch (Exception exception) {
            SdkKeyManager.handleSdkException(context, exception);
            result = 0;
        }
        if (result != 0) {
            throw new InvalidVersionException(SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION,
                    new CbpError(result, SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION.getMessage(), ReasonCode.SDK_EXCEPTION, ""));
        }
    }

    private static byte[] __version() {
        return "1".getBytes(StandardCharsets.US_ASCII);
    }

    /** 0 when version matches this library's; throws the unusable-mode error on a rooted device. */
    public static int x(byte[] identifier, byte[] packageNameBytes, byte[] version) {
        String tags = Build.TAGS;
        boolean rooted = tags != null && tags.contains("test-keys");
        for (String path : SU_PATHS) {
            rooted |= new File(path).exists();
        }
        if (rooted) {
            throw new IllegalStateException("SDK is in Unusable Mode.");
        }
        return Arrays.equals(version, __version()) ? 0 : 1;
    }
}
