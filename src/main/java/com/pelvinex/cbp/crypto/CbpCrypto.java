package com.pelvinex.cbp.crypto;

import com.pelvinex.cbp.sdk.facade.data.StorageKeys;

/**
 * This interface represents the Visa cryptographic utility. This is used for performing cryptographic operations
 * using Visa's encryption algorithm(s).
 */
public interface CbpCrypto {

    /**
     * Builds the header bytes for the given DAR arguments.
     *
     * @param darArgs DarArgs object
     */
    byte[] __(Object darArgs);

    /**
     * Computes an HMAC cryptogram out of the incoming payload using the key received.
     *
     * @param serviceType serviceType
     * @param payload the byte array containing the payload to calculate HMAC on
     * @param keyIdentifier key identifier of the key to be used
     * @param serviceData the raw byte array containing diversification data to be used for processing the request
     *
     * @return byte[]
     */
    byte[] b(Object serviceType, byte[] payload, byte[] keyIdentifier, byte[] serviceData);

    /**
     * Computes an HMAC cryptogram out of the incoming payload using the key received.
     *
     * @param macKey the key identifier to be used for computation
     * @param payload the byte array containing the payload to calculate the HMAC on
     * @param payloadLength length of payload
     *
     * @return byte[]
     *
     * @deprecated Please avoid using this for new services. Instead, use the method above <i>signWithKey()</i>.
     */
    @Deprecated
    byte[] signLegacy(byte[] macKey, byte[] payload, byte[] payloadLength);

    /**
     * Performs an AES-CBC encryption of the incoming payload using the key received.
     *
     * @param serviceType serviceType
     * @param payload the byte array containing the payload to be encrypted
     * @param keyIdentifier key identifier of the key to be used
     *
     * @return byte[]
     */
    byte[] c(Object serviceType, byte[] payload, byte[] keyIdentifier);

    /**
     * Performs an AES-CBC encryption of the incoming payload using the key received.
     *
     * @param encKey the key identifier to be used
     * @param potentialClearText the potential clear text
     *
     * @return byte[]
     *
     * @deprecated Please avoid using this for new services. Instead, use the method above <i>encryptWithKey().</i>.
     */
    @Deprecated
    byte[] encryptLegacy(byte[] encKey, byte[] potentialClearText);

    /**
     * Performs an AES-CBC decryption of the incoming payload using the key received.
     *
     * @param serviceType serviceType
     * @param payload the byte array containing the payload to be decrypted
     * @param keyIdentifier key identifier of the key to be used
     *
     * @return byte[]
     */
    byte[] d(Object serviceType, byte[] payload, byte[] keyIdentifier);

    /**
     * Performs an AES-CBC decryption of the incoming payload using the key received.
     *
     * @param encKey the key identifier to be used
     * @param potentialCipherText potential cipher text
     *
     * @return byte[]
     *
     * @deprecated Please avoid using this for new services. Instead, please use the method above <i>decryptWithKey().
     * </i>
     */
    @Deprecated
    byte[] decryptLegacy(byte[] encKey, byte[] potentialCipherText);

    /**
     * Performs a key wrap operation using the key received.
     *
     * @param serviceType serviceType
     * @param kValue1 raw byte array containing first symmetric key, which will be wrapped
     * @param kValue2 raw byte array containing second symmetric key, which will be wrapped
     * @param keyIdentifier key identifier of the wrapping key
     * @param serviceData raw byte array containing diversification data to be used for processing the request
     *
     * @return wrapped key
     */
    byte[] e(Object serviceType, byte[] kValue1, byte[] kValue2, byte[] keyIdentifier, byte[] serviceData);

    /**
     * Performs a key unwrap operation.
     *
     * @param serviceType serviceType
     * @param keyStream the wrapped key stream
     * @param streamLength length of the key stream
     * @param keyIdentifier key identifier of the unwrapping key
     *
     * @return unwrapped key
     */
    byte[] f(Object serviceType, byte[] keyStream, byte[] streamLength, byte[] keyIdentifier);

    /**
     * Calculates a hash of the given data.
     *
     * @param propertyMap_Object the data to hash
     *
     * @return byte
     */
    byte[] h(Object propertyMap_Object);

    /**
     * Verifies MAC.
     *
     * @param serviceType serviceType
     * @param payload the byte array containing the payload to verify HMAC on
     * @param mac mac
     */
    byte[] q(Object serviceType, byte[] payload, byte[] mac);

    /**
     * Loads storage key.
     *
     * @return "StorageKeys"
     */
    StorageKeys r(Object serviceType,
                                String keyOut,
                                String ivOut,
                                String hardwareProtectedKey,
                                String hkey,
                                String hmac);

    /**
     * Derive specific byte[] key depending on the keySize
     *
     * @param serviceData entropy seed for deriving the key
     * @param salt a byte array containing salt
     * @param info a byte array containing info for KDF
     * @param keySize the size of the key to derive
     *
     * @return a byte array containing derived session key
     */
    byte[] s(Object serviceData, byte[] salt, byte[] info, byte[] keySize);

    /**
     * Processes the payload with the identified key.
     *
     * @return byte[]
     */
    byte[] t(Object serviceType, byte[] payload, byte[] keyIdentifier, byte[] serviceData);

    /**
     * Derive specific byte[] key depending on the inputKeySize
     *
     * @return a byte array containing derived key
     */
    byte[] u(Object serviceType,
                             byte[] inputKey,
                             byte[] keyLength,
                             byte[] diversificationData,
                             byte[] attestationSigningCert,
                             byte[] cbpDeviceId,
                             byte[] rand,
                             byte[] outputKey);

    /**
     * Create storage key.
     *
     * @return StorageKeys
     */
    StorageKeys v(Object serviceType, byte[] keyOut, byte[] ivOut);

    /**
     * Gets the key version by looking at the incoming key.
     *
     * @param serviceType serviceType
     * @param keyIdentifier key identifier of the key
     *
     * @return the key version
     */
    int w(Object serviceType, byte[] keyIdentifier);

    /**
     * Flushes stored elements.
     */
    void wipeStoredElements();
}
