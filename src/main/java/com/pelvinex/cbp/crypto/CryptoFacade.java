package com.pelvinex.cbp.crypto;

import android.content.Context;

import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.HardwareKeyStoreState;
import com.pelvinex.cbp.external.common.TrackData;
import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.crypto.CipherType;
import com.pelvinex.cbp.sdk.crypto.CryptoProvider;
import com.pelvinex.cbp.sdk.crypto.JniCrypto;
import com.pelvinex.cbp.sdk.crypto.KeyMaterial;
import com.pelvinex.cbp.sdk.facade.data.StorageKeys;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.IllegalFlowException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidVersionException;
import com.pelvinex.cbp.sdk.facade.exception.RootDetectException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;
import com.pelvinex.cbp.sdk.facade.util.StoreAndRetrieveKeys;
import com.pelvinex.cbp.sdk.facade.util.UtilityFunctions;

import java.nio.charset.StandardCharsets;

/**
 * This is the facade that ties it all together. Directs the SDK to go to JniCrypto for some work
 * and to SdkKeyManager for other work.
 */
public class CryptoFacade implements CryptoProvider {

    private static volatile CryptoProvider instance;
    static final byte[] ZERO_BLOCK = new byte[8];
    private static final String TAG = CryptoFacade.class.getSimpleName();

    private CbpCrypto bridge;

    private CryptoFacade() {
    }

    /**
     * This is a Singleton. The singleton instantiates itself and bridges to the native code through
     * JniCrypto. the Cryptofacade is then interacted with through subsequent calls.
     *
     * @return CryptoProvider interface.
     */
    public static synchronized CryptoProvider getInstance(Context context) {
        if (instance == null) {
            CryptoFacade facadeInstance = new CryptoFacade();
            facadeInstance.initialize(context);
            instance = facadeInstance;
        }
        return instance;
    }

    /**
     * This method makes the call to the JniCrypto. This is where the class gets instantiated, the
     * JNI bridge gets loaded and the SDK verifies the version.
     *
     * @param context Android application context.
     */
    private void initialize(Context context) {
        try {
            JniCrypto.verifyVersion(context);
            bridge = new JniCrypto();
        } catch (final ExceptionInInitializerError | NoClassDefFoundError throwable) {
            if (throwable instanceof NoClassDefFoundError) {
                throw new VisaPaymentSDKException(SDKErrorType.SDK_NOT_USABLE_EXCEPTION);
            } else if (throwable.getCause() != null) {
                if (throwable.getCause() instanceof InvalidVersionException) {
                    throw ((InvalidVersionException) throwable.getCause());
                } else if (throwable.getCause() instanceof RootDetectException) {
                    throw ((RootDetectException) throwable.getCause());
                } else {
                    throw throwable;
                }
            } else {
                throw throwable;
            }
        }
    }

    /**
     * Encrypts passed in data.
     *
     * @param context        Android application context.
     * @param input          array of bytes to be encrypted.
     * @param kEncryptionKey array of bytes key used for encryption.
     * @return array of bytes which is the encrypted data.
     */
    @Override
    public byte[] encryptPayload(Context context, byte[] input, byte[] kEncryptionKey) {
        byte[] encryptedData = null;
        try {
            SdkLogger.debug(TAG, "SS_KEY calling from encryptData");
            encryptedData = bridge.c(context, kEncryptionKey, input);
        } catch (Exception e) {
            logError(context, e);
        }
        return encryptedData;
    }

    /**
     * Encrypts bytes with the DAR key.
     *
     * @param context        Android application context.
     * @param dataToEncrypt  array of bytes to encrypt.
     * @return array of bytes that is the encrypted data.
     */
    @Override
    public byte[] encryptBytes(Context context, byte[] dataToEncrypt) {
        byte[] kEncryptionKey = processKeyMaterial(context, KeyMaterial.DAR);
        return encryptPayload(context,dataToEncrypt, kEncryptionKey);
    }

    /**
     * Processes data in the native layer with the DAR key, or with the DAR and SDAR keys,
     * depending on the cipher type.
     *
     * @param context        Android application context.
     * @param input          array of bytes to be processed.
     * @param cipherType     Cipher to use.
     * @return array of bytes that is the result, or null if the native call fails.
     */
    @Override
    public byte[] encryptWithBackend(Context context, byte[] input, CipherType cipherType) {
        byte[] result = null;
        byte[] keyBytes = processKeyMaterial(context, KeyMaterial.DAR);
        byte[] macKeyBytes = processKeyMaterial(context, KeyMaterial.SDAR);
        if (input != null && (keyBytes == null || macKeyBytes == null)) {
            throw new CryptoException(SDKErrorType.UNREADABLE_KEYS,ReasonCode.SDK_EXCEPTION);
        }
        try {
            switch (cipherType) {
                case DEFAULT:
                case SINGLE_KEY:
                    result = bridge.d(context, keyBytes, input);
                    break;
                case DUAL_KEY:
                    result = bridge.b(context, keyBytes, input, macKeyBytes);
                    break;
                default:
            }
        } catch (Exception e) {
            logError(context, e);
        }
        return result;
    }

    /**
     * Processes data in the native layer with the DAR and SDAR keys.
     *
     * @param context       Android application context.
     * @param inputToDecrypt array of input data that is to be decrypted.
     * @return array of bytes, or null if the native call fails.
     */
    @Override
    public byte[] decryptBytes(Context context, byte[] inputToDecrypt) {
        byte[] result = null;
        try {
            byte[] keyBytes = processKeyMaterial(context, KeyMaterial.DAR);
            byte[] macKeyBytes = processKeyMaterial(context, KeyMaterial.SDAR);
            result = bridge.b(context, keyBytes, inputToDecrypt, macKeyBytes);
        } catch (Exception e) {
            logError(context, e);
        }
        return result;
    }

    /**
     * Processes data in the native layer with a wrapping key and the SDAR key.
     *
     * @param context       Android application context.
     * @param input          array of bytes to decrypt.
     * @param kWrap          array of bytes (the wrapping key).
     * @return array of bytes, or null if the native call fails.
     */
    @Override
    public byte[] decryptPayload(Context context, byte[] input, byte[] kWrap) {
        byte[] result;
        try {
            byte[] macBytes = processKeyMaterial(context, KeyMaterial.SDAR);
            result = bridge.f(context,input,kWrap,macBytes);
        } catch (Exception e) {
            logError(context, e);
            result = null;
        }
        return result;
    }

    /**
     * Computes a MAC in the native layer, using a zero block and the SDAR key.
     *
     * @param context        Android application context.
     * @param input          array of bytes data to compute MAC on.
     * @param authCode       array of bytes (the MAC key).
     * @return the MAC or NULL if the native call fails.
     */
    @Override
    public byte[] computeMac(Context context, byte[] input, byte[] authCode) {
        byte[] result;
        try {
            byte[] macBytes = processKeyMaterial(context, KeyMaterial.SDAR);
            result = bridge.e(context, input, authCode, ZERO_BLOCK, macBytes);
        } catch (Exception e) {
            logError(context, e);
            result = null;
        }
        return result;
    }

    /**
     * Encrypts fields in the native layer, using the SDAR key and a zero block.
     * The header is not passed on.
     *
     * @param context Android application context.
     * @param pan      array of bytes; must be an encrypted PAN which was previously encrypted by
     *                 {@link CryptoProvider#encryptPayload(Context, byte[], byte[]) CryptoProvider.encryptPayload()}.
     * @param kEnc     array of bytes; Symmetric key K<sub>enc</sub>.
     * @param data     array of bytes; associated data.
     * @param nonce    array of bytes; the nonce.
     * @param header   array of bytes; unused.
     * @param tag      array of bytes; Authentication tag.
     * @return array of bytes that is the encrypted fields or NULL if the call fails for any reason.
     */
    @Override
    public byte[] encryptFields(Context context, byte[] pan,
                                byte[] kEnc,
                                byte[] data,
                                byte[] nonce,
                                byte[] header,
                                byte[] tag) {
        byte[] result;
        try {
            byte[] macBytes = processKeyMaterial(context, KeyMaterial.SDAR);
            result = bridge.u(context, pan,macBytes,kEnc,
                    data,nonce,ZERO_BLOCK,tag);
        } catch (Exception e) {
            logError(context, e);
            result = null;
        }
        return result;
    }

    /**
     * @return provider name, always null here
     */
    @Override
    public String getProviderName() {
        return null;
    }

    /**
     * Retrieves bytes from the native layer.
     *
     * @param context Android application context.
     * @return array of bytes, or NULL if the native call fails.
     */
    @Override
    public byte[] loadKeyData(Context context) {
        byte[] bytes = null;
        try {
            bytes = bridge.h(context);
        } catch (Exception e) {
            logError(context, e);
        }
        return bytes;
    }

    /**
     * Processes the UTF-8 bytes of a String with the SDAR key. Requires the issuer sign file.
     *
     * @param context        Android application context.
     * @param plainTextValue String to be encrypted.
     * @return bytes from the native layer.
     */
    @Override
    public byte[] encryptString(Context context, String plainTextValue) {
        byte[] result = null;
        StoreAndRetrieveKeys cert = new StoreAndRetrieveKeys(context, "issuer_sign");
        if (!cert.fileExists()) {
            throw new IllegalFlowException(SDKErrorType.SIGN_CERTIFICATE_MISSING);
        }
        try {
            byte[] macKeyBytes = processKeyMaterial(context, KeyMaterial.SDAR);
            result = bridge.q(context, plainTextValue.getBytes(StandardCharsets.UTF_8), macKeyBytes);
        } catch (Exception e) {
            logError(context, e);
        }
        return result;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public boolean validateTrackData(Object[] aTrackData, TrackData oCorrectValues) {
        return false;
    }

    /**
     * Constructs DAR and SDAR from issuer inputs
     *
     * @param context        Android application context.
     * @param devicePersoData Object containing required data.
     * @return Storage keys object
     */
    @Override
    public StorageKeys buildStorageKeys(Context context, EncDevicePersoData devicePersoData) {
        StorageKeys storageKeys;
        try {
            String encryptedDpm = devicePersoData.getEncryptedDPM();
            String deviceId = devicePersoData.getDeviceId();
            String walletAccountId = devicePersoData.getWalletAccountId();
            String signExpo = devicePersoData.getSignExpo();
            String embExpo = devicePersoData.getEncExpo();
            storageKeys = bridge.r(context,encryptedDpm,deviceId,
                    walletAccountId,signExpo,embExpo);
        } catch (Exception e) {
            logError(context,e);
            storageKeys = null;
        }
        return storageKeys;
    }

    /**
     * Saves storage keys.
     *
     * @param context        Android application context.
     * @param storageKeys    the StorageKeys to save if valid
     */
    @Override
    public void saveStorageKeys(Context context, StorageKeys storageKeys) {
        if (null != storageKeys) {
            KeyStoreCipher keystoreCipher = new KeyStoreCipher();
            if (UtilityFunctions.isHardwareKeyStoreAvailable(context)
                    == HardwareKeyStoreState.HAS_HARDWARE_KEY_STORE.getValue()) {
                SdkLogger.info(TAG, "Keystore Stored on the hardware so storing file with keystore encryption");
                keystoreCipher.createKey("VISA_SDK_DAR_ALIAS1");
                keystoreCipher.createKey("VISA_SDK_SDAR_ALIAS1");
                keystoreCipher.encryptToFile(context, "VISA_SDK_DAR_ALIAS1", storageKeys.getDarBytes(), "");
                keystoreCipher.encryptToFile(context, "VISA_SDK_SDAR_ALIAS1", storageKeys.getSdarBytes(), "sdar");
            } else {
                SdkKeyManager.writeDarBytes(context,storageKeys.getDarBytes());
                SdkKeyManager.writeSdarBytes(context,storageKeys.getSdarBytes());
            }
        } else {
            SdkLogger.info(TAG, "JNI returned null dar and sdar");
        }
    }

    /**
     * Clears storage keys, usually DAR and SDAR.
     *
     * @param context        Android application context.
     */
    @Override
    public void clearKeys(Context context) {
        KeyStoreCipher keystoreCipher = new KeyStoreCipher();
        if (UtilityFunctions.isHardwareKeyStoreAvailable(context)
                == HardwareKeyStoreState.HAS_HARDWARE_KEY_STORE.getValue()) {
            keystoreCipher.deleteKey("VISA_SDK_DAR_ALIAS1");
            keystoreCipher.deleteKey("VISA_SDK_SDAR_ALIAS1");
        } else {
            SdkKeyManager.deleteDarFile(context);
            SdkKeyManager.deleteSdarFile(context);
        }
    }

    /**
     * Processes a wrapping key with modulus and exponent in the native layer,
     * for DAR or SDAR depending on the key material.
     *
     * @param context        Android application context.
     * @param keyMaterial    Field denoting DAR and SDAR
     * @param modulus        passed to the native layer.
     * @param exponent       passed to the native layer.
     * @param wrappingKey    passed to the native layer.
     * @return bytes from the native layer, or null if the call fails.
     */
    @Override
    public byte[] encryptWithKeyMaterial(Context context, byte[] wrappingKey, KeyMaterial keyMaterial,
                                         byte[] modulus, byte[] exponent) {
        byte[] result = null;
        try {
            switch (keyMaterial) {
                case DAR:
                    result = bridge.s(context, modulus, exponent, wrappingKey);
                    break;
                case SDAR:
                    result = bridge.t(context, modulus, exponent, wrappingKey);
                    break;
                default:
            }
        } catch (Exception e) {
            logError(context, e);
        }
        return result;
    }

    /**
     * Based on the key material value selected, this method loads the DAR or SDAR key, either
     * through the key store or from the file system.
     *
     * @param context     Android application context.
     * @param keyMaterial value pertaining to DAR or SDAR file.
     * @return keyBytes corresponding to the selected key.
     */
    @Override
    public byte[] processKeyMaterial(Context context, KeyMaterial keyMaterial) {
        byte[] keyBytes;
        String alias;
        String fileName;
        switch (keyMaterial) {
            case DAR:
                alias = "VISA_SDK_DAR_ALIAS1";
                fileName = "";
                break;
            case SDAR:
                alias = "VISA_SDK_SDAR_ALIAS1";
                fileName = "sdar";
                break;
            default:
                throw new VisaPaymentSDKException(SDKErrorType.UNKNOWN_ERROR);
        }

        if (UtilityFunctions.isHardwareKeyStoreAvailable(context)
                == HardwareKeyStoreState.HAS_HARDWARE_KEY_STORE.getValue()) {
            KeyStoreCipher keyStoreCipher = new KeyStoreCipher();
            if (keyStoreCipher.isKeyStoreReady() && keyStoreCipher.isAliasAvailable(alias)) {
                SdkLogger.info(TAG, " doKeystoreDecryption Android 6");
                keyBytes = keyStoreCipher.decryptFromFile(context, alias, fileName);
            } else {
                SdkLogger.info(TAG, " doKeystoreDecryption Android 6 but upgraded ");
                keyBytes = loadFileKey(context, fileName, keyMaterial);
            }
        } else {
            keyBytes = loadFileKey(context, fileName, keyMaterial);
            SdkLogger.info(TAG, " doKeystoreDecryption NOT Android 6 so using file system ");
        }
        return keyBytes;
    }

    private byte[] loadFileKey(Context context, String keyFilePath, KeyMaterial keyId){
        byte[] keyBytes;
        boolean darFileExists = SdkKeyManager.hasStoredFile(context,keyFilePath);
        SdkLogger.info(TAG, "DAR file exists "+ darFileExists);

        if (darFileExists) {
            keyBytes = SdkKeyManager.loadKeyBytes(context,keyId);
        } else {
            keyBytes = null;
        }
        return keyBytes;
    }

    /**
     * Re-creates and saves the storage keys from DAR and SDAR when the native layer reports 0 for
     * the SDAR and no hardware key store is available.
     *
     * @param context     Android application context.
     */
    @Override
    public void resetCrypto(Context context) {
        int sdarVersion;
        byte[] keyBytes = processKeyMaterial(context, KeyMaterial.SDAR);
        if (keyBytes == null) {
            SdkLogger.info(TAG, "SDAR is null");
        } else {
            try {
                sdarVersion = bridge.w(context, keyBytes);
                if (sdarVersion == 0) {
                    if ((UtilityFunctions.isHardwareKeyStoreAvailable(context)
                            == HardwareKeyStoreState.NO_HARDWARE_KEY_STORE.getValue())) {
                        byte[] darBytes = processKeyMaterial(context, KeyMaterial.DAR);
                        byte[] sdarBytes = keyBytes;
                        if (darBytes != null && sdarBytes != null) {
                            StorageKeys storageKeys = bridge.v(context, darBytes, sdarBytes);
                            if (null != storageKeys) {
                                saveStorageKeys(context, storageKeys);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                logError(context, e);
            }
        }
    }

    /**
     * Reads a value from the native layer; a null value means invalid SL version data.
     *
     * @param context     Android application context.
     * @return the value as a String.
     */
    @Override
    public String getKeyAlias(Context context) {
        byte[] keyAliasBytes = new byte[]{0};
        try {
            keyAliasBytes = bridge.__(context);
        } catch (Exception e) {
            logError(context, e);
        }
        if (keyAliasBytes == null) {
            throw new InvalidVersionException(SDKErrorType.INVALID_SDK_SL_VERSION_DATA);
        }
        return new String(keyAliasBytes);
    }

    /**
     * Hands the exception to SdkKeyManager for handling.
     *
     * @param context        Android application context.
     * @param e              the exception raised
     */
    private void logError(Context context, Exception e) {
        SdkKeyManager.handleSdkException(context,e);
    }

    @Override
    public byte[] encrypt(Context context, byte[] data) {
        return encryptBytes(context, data);
    }

    /**
     * The server sends Base64 text sealed with the key it shares with this device (SDAR). It is
     * opened once here to check it, and kept sealed as it came.
     */
    @Override
    public byte[] importEncryptedData(Context context, byte[] serverData) {
        byte[] sealed = com.pelvinex.cbp.external.common.Base64.decode(new String(serverData, StandardCharsets.UTF_8));
        if (decryptPayload(context, sealed, null) == null) {
            throw new CryptoException(SDKErrorType.CRYPTO_EXCEPTION, ReasonCode.SDK_EXCEPTION);
        }
        return sealed;
    }

    @Override
    public byte[] sign(Context context, String message) {
        return encryptString(context, message);
    }

    @Override
    public byte[] getCertIdTlv(Context context) {
        return loadKeyData(context);
    }
}
