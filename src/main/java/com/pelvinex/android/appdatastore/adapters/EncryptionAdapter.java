/*
 * Declares string-in, string-out encryption and decryption, with separate methods for keys and for
 * values.
 */
package com.pelvinex.android.appdatastore.adapters;

public interface EncryptionAdapter {
    String encryptKey(String plainText);

    String encryptValue(String plainText);

    String decryptKey(String cipherText);

    String decryptValue(String cipherText);
}
