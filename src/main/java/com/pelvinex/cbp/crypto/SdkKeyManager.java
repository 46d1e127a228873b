package com.pelvinex.cbp.crypto;

import android.content.Context;

import com.pelvinex.cbp.external.common.HardwareKeyStoreState;
import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.crypto.KeyMaterial;
import com.pelvinex.cbp.sdk.facade.error.CbpError;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.InterruptedResetException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidVersionException;
import com.pelvinex.cbp.sdk.facade.exception.RootDetectException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;
import com.pelvinex.cbp.sdk.facade.util.StoreAndRetrieveKeys;
import com.pelvinex.cbp.sdk.facade.util.UtilityFunctions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Manages the stored key files, handles errors coming from the crypto layer and resets the SDK data.
 */
public final class SdkKeyManager {
    private static final String TAG = SdkKeyManager.class.getSimpleName();

    // No instantiation
    private SdkKeyManager() {
    }

    /**
     * Checks if the file exists in the files directory.
     *
     * @param context the Context
     * @param filename the String
     * @return boolean
     */
    static synchronized boolean hasStoredFile(Context context, String filename) {
        // A new helper is created on each call, so no file state is kept between calls.
        StoreAndRetrieveKeys storeAndRetrieveKeys = new StoreAndRetrieveKeys(context, filename);
        return storeAndRetrieveKeys.fileExists();
    }

    /**
     * Returns the byte array read from the dar file.
     *
     * @param context the Context
     * @return byte[]
     */
    private static synchronized byte[] readDarBytes(Context context) {
        // The synchronized static methods share the class lock, so reads and writes made through
        // them do not interleave. The delete methods do not take this lock.
        StoreAndRetrieveKeys keyStorage = new StoreAndRetrieveKeys(context, "dar");
        return keyStorage.readFileToBytes();
    }

    /**
     * Returns the byte array read from the sdar file.
     *
     * @param context the Context
     * @return byte[]
     */
    private static synchronized byte[] readSdarBytes(Context context) {
        StoreAndRetrieveKeys keyStorage = new StoreAndRetrieveKeys(context, "sdar");
        return keyStorage.readFileToBytes();
    }

    /**
     * Writes the given bytes to the dar file.
     *
     * @param context the Context
     * @param securityBuffer the byte[]
     */
    synchronized static void writeDarBytes(Context context, byte[] securityBuffer) {
        StoreAndRetrieveKeys keyStorage = new StoreAndRetrieveKeys(context, "dar");
        keyStorage.writeToFile(securityBuffer);
    }

    /**
     * Writes the given bytes to the sdar file.
     *
     * @param context the Context
     * @param key the byte[]
     */
    synchronized static void writeSdarBytes(Context context, byte[] key) {
        StoreAndRetrieveKeys keyStorage = new StoreAndRetrieveKeys(context, "sdar");
        keyStorage.writeToFile(key);
    }

    /**
     * Returns the stored byte[] of the respective key material
     *
     * @param keyMaterial the KeyMaterial
     * @param context     the Context
     * @return byte[]
     */
    static byte[] loadKeyBytes(Context context, KeyMaterial keyMaterial) {
        byte[] keyBytes;
        switch (keyMaterial) {
            case SDAR:
                keyBytes = readSdarBytes(context);
                break;
            case DAR:
                keyBytes = readDarBytes(context);
                break;
            default:
                // Only SDAR and DAR have backing files. Any other key material is rejected.
                throw new VisaPaymentSDKException(SDKErrorType.UNKNOWN_ERROR);
        }
        return keyBytes;
    }

    /**
     * Deletes the dar file.
     *
     * @param context the Context
     */
    static void deleteDarFile(Context context) {

        StoreAndRetrieveKeys storeRetrieveKeys = new StoreAndRetrieveKeys(context, "dar");
        storeRetrieveKeys.deleteFile();
    }

    /**
     * Deletes the sdar file.
     *
     * @param context the Context
     */
    static void deleteSdarFile(Context context) {

        StoreAndRetrieveKeys storeRetrieveKeys = new StoreAndRetrieveKeys(context, "sdar");
        storeRetrieveKeys.deleteFile();
    }

    /**
     * Handles SDK Exceptions initiated from native layer and maps them to the SDK's exception types. When the SDK is
     * in unusable mode, the SDK data is wiped once and a root detection exception is thrown.
     *
     * @param context the Context
     * @param paySDKEx the Exception
     */
    public static void handleSdkException(Context context, Exception paySDKEx) {
        // Stays -1000 when the message has no colon or no code can be read from it. The
        // version-range branch requires a positive code, so -1000 always ends up in the generic
        // CryptoException branch.
        int errorCode = -1000;
        String exceptionMsg = paySDKEx.getLocalizedMessage();
        // A null message cannot be matched or parsed, so the original exception is wrapped as a
        // generic crypto error.
        if (exceptionMsg == null) {
            throw new CryptoException(paySDKEx,
                    SDKErrorType.CRYPTO_EXCEPTION,
                    ReasonCode.SDK_EXCEPTION);
        }
        if (exceptionMsg.contains(":")) {
            try {
                // Only the field after the first colon is read. "E:42" gives 42, but " 42" with a
                // leading space or "E:x:42" fails to parse and is rethrown as a generic crypto
                // error.
                String[] mapCode = exceptionMsg.split(":", -1);
                errorCode = Integer.valueOf(mapCode[1]);
            } catch (NumberFormatException nfe) {
                throw new CryptoException(paySDKEx,
                        SDKErrorType.CRYPTO_EXCEPTION,
                        ReasonCode.SDK_EXCEPTION);
            }
        }

        // Matched on the whole message, ignoring case. This check runs after the code parse, so a
        // message in this form must not contain a colon with a non-numeric field after it.
        if (exceptionMsg.equalsIgnoreCase("SDK is in Unusable Mode.")) {
            // If the super user access flag is not yet set, set it and reset the SDK data

            boolean userAccessTag = UtilityFunctions
                    .retrieveBooleanFromPreference(context, "SUPER_USER_ACCESS_EXISTS");
            // The reset runs only while the flag is unset. RootDetectException is thrown on every
            // call either way.
            if (!userAccessTag) {

                // The flag is saved before the reset. If the reset throws, its
                // InterruptedResetException propagates instead of RootDetectException.
                UtilityFunctions.saveBooleanInSharedPreference(context, "SUPER_USER_ACCESS_EXISTS", true);
                // With a null context the flag is still written, but no data is reset.
                if (context != null) {

                    resetSdkData(context);
                }
            }
            throw new RootDetectException();
        }

        else if (exceptionMsg.equalsIgnoreCase("Scrub and Free Failed.")) {
            throw new CryptoException(SDKErrorType.INVALID_INPUT_FOR_SCRUB_AND_FREE,
                    ReasonCode.SDK_EXCEPTION);
        }
        // Error codes within the invalid version range
        else if (errorCode > 0
                && errorCode >= SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION.getMin()
                && errorCode <= SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION.getMax()) {

            throw new InvalidVersionException(SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION,
                    new CbpError(errorCode,
                            SDKErrorType.INVALID_SDK_JAR_OR_SL_VERSION.getMessage(errorCode),
                            ReasonCode.SDK_EXCEPTION, ""));
        } else {
            // The code is passed along even when it is the -1000 default.
            throw new CryptoException(SDKErrorType.CRYPTO_EXCEPTION,
                    new CbpError(errorCode,
                            SDKErrorType.CRYPTO_EXCEPTION.getMessage(errorCode),
                            ReasonCode.SDK_EXCEPTION, ""), errorCode);
        }
    }

    /**
     * resets the sdk data
     *
     */
    public static void resetSdkData(Context context) {

        // Steps run in a fixed order: database, files, keystore aliases, shared preferences. The
        // first step that throws stops the reset, and the later steps are left untouched.
        List<String> fileFQDNList = new ArrayList<String>();
        // Adding fileFQDNs into the list
        String fqdn = context.getFilesDir().getAbsolutePath();

        // dsk.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/dsk.dat");

        // dwk.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/dwk.dat");

        // issuer_enc.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/issuer_enc.dat");

        // issuer_sign.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/issuer_sign.dat");

        // issuer_enc_cert.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/issuer_enc_cert.dat");

        // issuer_sign_cert.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/issuer_sign_cert.dat");

        // device_id_file.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/device_id_file.dat");

        // host_id_file.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/host_id_file.dat");

        // /sdar
        fileFQDNList.add(fqdn + "/sdar");

        // /dar
        fileFQDNList.add(fqdn + "/dar");

        // /sdar.dat
        fileFQDNList.add(fqdn + "/sdar.dat");

        // /dar.dat
        fileFQDNList.add(fqdn + "/dar.dat");

        // /VisaCBPSDK/sdar.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/sdar.dat");

        // /VisaCBPSDK/dar.dat
        fileFQDNList.add(fqdn + "/VisaCBPSDK/dar.dat");

        // Delete Database
        try {
            // The boolean result is ignored, so a missing database does not stop the reset.
            context.deleteDatabase("cbp_april.db");
        } catch (Exception dbDeleteException) {
            throw new InterruptedResetException(SDKErrorType.RESET_DATABASE, ReasonCode.RESET_ERROR);
        }

        for (String file : fileFQDNList) {

            File filePath = new File(file);

            // A missing file is logged, not treated as an error, so the reset also works on a
            // partly cleared install.
            if (filePath.exists()) {
                try {
                    // A false return is only logged and the loop continues. Only a thrown
                    // exception aborts the reset.
                    if (filePath.delete()) {
                        SdkLogger.info(TAG, "          File " + file + " has been deleted...");
                    } else {
                        SdkLogger.error(TAG, "          File " + file + " couldn't get deleted...");
                    }
                } catch (Exception exp) {
                    SdkLogger.error(TAG,
                            "SDK is unable to delete the file:" + filePath + " ," + exp.getLocalizedMessage());
                    throw new InterruptedResetException(SDKErrorType.RESET_KEY,
                            ReasonCode.RESET_ERROR,
                            "Error resetting [" + filePath + "] \n " + exp.getLocalizedMessage());
                }
            } else {
                SdkLogger.info(TAG, "          File " + filePath.getAbsolutePath() + " doesn't exists...");
            }
        }

        try {
            KeyStoreCipher adactiveKeyStorCipher = new KeyStoreCipher();
            // Keystore aliases are deleted only when the hardware keystore is reported as present.
            // Otherwise this step does nothing.
            if (UtilityFunctions
                    .isHardwareKeyStoreAvailable(context) == HardwareKeyStoreState.HAS_HARDWARE_KEY_STORE.getValue()) {
                // Alias #1 key deletion
                adactiveKeyStorCipher.deleteKey("VISA_SDK_DAR_ALIAS1");
                adactiveKeyStorCipher.deleteKey("VISA_SDK_SDAR_ALIAS1");
            }
        } catch (Exception ksKeyDeleteException) {
            throw new InterruptedResetException(SDKErrorType.RESET_KEY,
                    ReasonCode.RESET_ERROR,
                    "Error resetting [keystore] \n " + ksKeyDeleteException.getLocalizedMessage());
        }

        List<String> sharedPreferenceKeysList = new ArrayList<String>();
        // SharedPrefs to be deleted
        sharedPreferenceKeysList.add("SUPER_USER_ACCESS_EXISTS");
        sharedPreferenceKeysList.add("isHardwareKeyStoreAvailable");
        sharedPreferenceKeysList.add("VISACDCVMMODE");
        sharedPreferenceKeysList.add("VISACDCVMVERIFIED");

        // The list is filled just above, so this check always passes here.
        if (!sharedPreferenceKeysList.isEmpty()) {
            for (String sharedPrefKey : sharedPreferenceKeysList) {
                try {
                    // Delete Shared Prefs
                    UtilityFunctions.deleteSdkSharedPrefs(context, sharedPrefKey);
                } catch (Exception excp) {
                    SdkLogger.error(TAG, "SDK is unable to delete the shared preference entry:" + sharedPrefKey
                            + " ," + excp.getLocalizedMessage());
                    throw new InterruptedResetException(SDKErrorType.RESET_KEY,
                            ReasonCode.RESET_ERROR,
                            "Error resetting [" + sharedPrefKey + "] \n " + excp.getLocalizedMessage());
                }
            }
        }
    }

}
