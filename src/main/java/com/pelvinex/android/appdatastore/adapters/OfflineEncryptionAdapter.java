/*
 * Implements the adapter as a pass-through: each of the four methods returns its argument
 * unchanged, null included, so encrypting then decrypting gives back the same string.
 */
package com.pelvinex.android.appdatastore.adapters;

public class OfflineEncryptionAdapter implements EncryptionAdapter {
    @Override
    public String encryptKey(String plainText) {
        return plainText;
    }

    @Override
    public String encryptValue(String plainText) {
        return plainText;
    }

    @Override
    public String decryptKey(String cipherText) {
        return cipherText;
    }

    @Override
    public String decryptValue(String cipherText) {
        return cipherText;
    }
}
