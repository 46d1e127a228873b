package com.pelvinex.cbp.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.util.StoreAndRetrieveKeys;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts data to files and decrypts it with AES/GCM keys held in a key store.
 */
public class KeyStoreCipher {

    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";
    private static final String AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding";
    private static final String LOG_TAG = KeyStoreCipher.class.getSimpleName();
    private KeyStore keyStore;

    public KeyStoreCipher() {
        try {
            keyStore = KeyStore.getInstance(decodeString(15, 0, '\0').intern());
            keyStore.load(null);
        } catch (Exception e) {
            SdkLogger.info(LOG_TAG, "Error in getting keystore instance. Reason: " + e.getMessage());
            keyStore = null;
        }
    }

    /**
     * Creates a 256 bit AES/GCM key in the key store which can only be used for encryption or decryption,
     * stored under the alias keyName.
     *
     * @param keyName String value that respresents the key to create and use for encryption and decryption.
     */
    @TargetApi(23)
    void createKey(String keyName) {
        try {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding").setKeySize(256).build();

            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", decodeString(15, 0, '\0').intern());
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        }   catch (Exception e) {
            throw new CryptoException(e,SDKErrorType.CRYPTO_EXCEPTION,ReasonCode.SDK_EXCEPTION);
        }
    }

    /**
     * This method uses the alias passed in to retrieve an existing SecretKey from the key store.
     * It initializes the cipher with the mode 'Cipher.ENCRYPT_MODE'.
     *
     * @param alias String value referencing the SecretKey to retrieve from the key store.
     * @param bytesToEncrypt array of bytes to encrypt.
     * @param fileName String value referencing the file name to be used to store.
     */
    void encryptToFile(Context context, String alias, byte[] bytesToEncrypt, String fileName) {
        try {
            SecretKey secret = ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();

            Cipher inCipher = Cipher.getInstance(AES_GCM_TRANSFORMATION);
            inCipher.init(Cipher.ENCRYPT_MODE, secret);
            byte[] encrypted = inCipher.doFinal(bytesToEncrypt);
            byte[] nonce = inCipher.getIV();

            String cipherText = Base64.encodeToString(encrypted, Base64.DEFAULT);
            String cipherIV = Base64.encodeToString(nonce,Base64.DEFAULT);
            String encryptedFileOutput = cipherText+"."+cipherIV;

            StoreAndRetrieveKeys out = new StoreAndRetrieveKeys(context,fileName);
            out.writeToFile(encryptedFileOutput.getBytes());
        } catch (Exception e) {
            throw new CryptoException(e,SDKErrorType.CRYPTO_EXCEPTION,ReasonCode.SDK_EXCEPTION);
        }
    }

    /**
     * This method reads in the encrypted data and nonce from the file passed in.
     * It uses the alias passed in to retrieve an existing SecretKey from the key store.
     * It initializes the cipher with the GCMParameterSpec.
     *
     * @param alias String value referencing the SecretKey to retrieve from the key store.
     * @param fileName String value referencing the file name to read from.
     * @return array of bytes representing the plain text corresponding to the existing encrypted data
     */
    public byte[] decryptFromFile(Context context, String alias, String fileName) {
        try {
            StoreAndRetrieveKeys in = new StoreAndRetrieveKeys(context,fileName);
            byte[] encryptedValue = in.readFileToBytes();

            String encryptValue = new String(encryptedValue);
            String[] parts = encryptValue.split("\\.");
            byte[] encryptedBytes = Base64.decode(parts[0].getBytes(), Base64.DEFAULT);
            byte[] decipherIV = Base64.decode(parts[1].getBytes(),Base64.DEFAULT);

            SecretKey secret = ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();

            GCMParameterSpec spec = new GCMParameterSpec(128, decipherIV);
            Cipher output = Cipher.getInstance(AES_GCM_TRANSFORMATION);
            output.init(Cipher.DECRYPT_MODE, secret, spec);
            byte[] decodedBytes = output.doFinal(encryptedBytes);

            return decodedBytes;
        } catch (Exception e) {
            throw new CryptoException(e,SDKErrorType.CRYPTO_EXCEPTION,ReasonCode.SDK_EXCEPTION);
        }
    }

    /**
     * Use this method to check if there is an existing alias in the key store.
     *
     * @param alias String value representing whether the alias already is in the key store.
     * @return boolean corresponding whether the alias exists in the key store.
     */
    boolean isAliasAvailable(String alias) {
        boolean exists = false;
        try {
            exists = keyStore.containsAlias(alias);
        } catch (Exception e) {
            SdkLogger.error(LOG_TAG,"isAliasAvailable is in exception "+e.getMessage());
        }
        return exists;
    }

    /**
     * Use this method to check that the key store is ready. Specifically does it exist.
     *
     * @return boolean corresponding to the existence of the key store.
     */
    boolean isKeyStoreReady() {
        boolean keyStoreReady = false;
        if (keyStore != null) {
            keyStoreReady = true;
        }
        return keyStoreReady;
    }

    /**
     * Creates a temporary key and checks whether it is kept inside secure hardware.
     */
    @TargetApi(23)
    boolean isHardwareSupported() {
        String testKey = "test";
        boolean secure = false;
        try {
            createKey(testKey);
            SecretKey secretKey = ((KeyStore.SecretKeyEntry) keyStore.getEntry(testKey, null)).getSecretKey();
            SecretKeyFactory factory = SecretKeyFactory.getInstance(
                    secretKey.getAlgorithm(), decodeString(15, 0, '\0').intern());
            KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(secretKey, KeyInfo.class);

            secure = keyInfo.isInsideSecureHardware();
            deleteKey(testKey);
        } catch (Exception e) {
            SdkLogger.error(LOG_TAG, SdkLogger.getErrorMessage(e));
        }

        SdkLogger.info(LOG_TAG, "SECURE VALUE"+secure);
        return secure;
    }

    public void deleteKey(String alias) {
        try {
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException e) {
            throw new CryptoException(e,SDKErrorType.CRYPTO_EXCEPTION,ReasonCode.SDK_EXCEPTION);
        }
    }

    private static long KEY_SEED;
    private static char[] DECODE_TABLE;

    static {
        initDecodeTable();
    }

    // Decodes length chars from the table, starting at offset.
    private static String decodeString(int length, int offset, char key) {
        char[] charArray = new char[length];
        for (int i = 0; i < length; i++) {
            charArray[i] = (char) (int) (DECODE_TABLE[offset + i] ^ i * KEY_SEED ^ key);
        }
        return new String(charArray);
    }

    static void initDecodeTable() {
        DECODE_TABLE = "".toCharArray();
        KEY_SEED = 4861190100653702130L;
    }
}
