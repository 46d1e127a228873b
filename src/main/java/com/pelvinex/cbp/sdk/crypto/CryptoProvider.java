package com.pelvinex.cbp.sdk.crypto;

import android.content.Context;

import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.TrackData;
import com.pelvinex.cbp.sdk.facade.data.StorageKeys;

public interface CryptoProvider {

    byte[] processKeyMaterial(Context context, KeyMaterial keyMaterial);

    byte[] encryptWithKeyMaterial(
        Context context,
        byte[] dataToEncrypt,
        KeyMaterial secretKey,
        byte[] iv,
        byte[] associatedData);

    byte[] encryptWithBackend(Context context, byte[] dataToEncrypt, CipherType cipherType);

    byte[] encryptPayload(Context context, byte[] payloadName, byte[] processorIdentifiers);

    byte[] encryptFields(Context context,
                         byte[] primaryAccountNumberBytes,
                         byte[] primaryAccountNumberSequenceNumber,
                         byte[] bin,
                         // Integrated Circuit Chip (ICC) data
                         byte[] iccData,
                         // token expiry date
                         byte[] expiryDate,
                         // card verification value
                         byte[] cardVerificationValue);

    byte[] decryptPayload(Context context, byte[] identifiersWithVersion, byte[] encryptedPayloadName);

    byte[] decryptBytes(Context context, byte[] encryptedBytes);

    byte[] encryptBytes(Context context, byte[] dataToEncrypt);

    byte[] loadKeyData(Context context);

    boolean isInitialized();

    void clearKeys(Context context);

    void saveStorageKeys(Context context, StorageKeys storageKeys);

    StorageKeys buildStorageKeys(Context context, EncDevicePersoData encDevicePersoData);

    String getProviderName();

    byte[] encryptString(Context context, String stringToEncrypt);

    String getKeyAlias(Context context);

    byte[] computeMac(Context context, byte[] payloadId, byte[] payloadData);

    /**
     * Validate data in the {@link TrackData} object.
     *
     * @param input input for validating TrackData
     * @param trackData object containing data that client wants to validate
     * @return true if the {@link TrackData} is valid; otherwise, false
     */
    boolean validateTrackData(Object[] input, TrackData trackData);

    void resetCrypto(Context context);

    /** Seals data for the SDK's own storage (the DAR key); the stores open it with CipherType.DEFAULT. */
    byte[] encrypt(Context context, byte[] data);

    /** Checks data the server sealed for this device and returns it in the form the token store keeps. */
    byte[] importEncryptedData(Context context, byte[] serverData);

    byte[] sign(Context context, String message);

    /** The TLV of the certificate ids the crypto library holds. */
    byte[] getCertIdTlv(Context context);
    
}
