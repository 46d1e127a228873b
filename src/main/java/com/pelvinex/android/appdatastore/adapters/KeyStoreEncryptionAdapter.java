package com.pelvinex.android.appdatastore.adapters;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class KeyStoreEncryptionAdapter implements EncryptionAdapter {
    private static final String TAG = KeyStoreEncryptionAdapter.class.getSimpleName();

    private static char[] decodeTable;
    private static long decodeSeed;

    static {
        initConstants();
    }

    static void initConstants() {
        // PLACEHOLDER: the hidden constants' table is not part of this source; zeros of the length
        // the calls below read keep the constants unreadable.
        decodeTable = new char[323];

        decodeSeed = 6641350368261319718L;
    }
    
    private static final String SKS_KEY_FILENAME = "SKS_KEY_FILE";
    private static final String SHARED_PREFERENCES_ALIAS = "dpsPreferences";
    private static final String KEYSTORE_PROVIDER_1 = "AndroidKeyStore";
    private static final String KEYSTORE_PROVIDER_2 = "AndroidKeyStoreBCWorkaround";
    private static final String KEYSTORE_PROVIDER_3 = "AndroidOpenSSL";
    private static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private KeyStore mKeyStore;
    private String mKeyStoreProvider;
    private Context mContext;

    public KeyStoreEncryptionAdapter(Context context) {
        mContext = context;

        // Create mKeyStore, trying each provider in turn
        mKeyStoreProvider = decodeConstant('\u5c07',15 , 206).intern();
        try {
            mKeyStore = KeyStore.getInstance(mKeyStoreProvider);
        } catch (Exception e) {
            try {
                mKeyStoreProvider = decodeConstant('\u0000',27 , 221).intern();
                mKeyStore = KeyStore.getInstance(mKeyStoreProvider);
            } catch (Exception e1) {
                mKeyStoreProvider = decodeConstant('\u0000',14 , 248).intern();
                try {
                    mKeyStore = KeyStore.getInstance(mKeyStoreProvider);
                } catch (KeyStoreException e2) {
                    mKeyStoreProvider = null;
                    decodeConstant('\uf9db',19 , 262).intern();
                }
            }
        }
    }

    @Override
    public String encryptKey(String plainText) {
        return encryptString(plainText);
    }

    @Override
    public String encryptValue(String plainText) {
        return encryptString(plainText);
    }

    @Override
    public String decryptKey(String cipherText) {
        return decryptString(cipherText);
    }

    @Override
    public String decryptValue(String cipherText) {
        return decryptString(cipherText);
    }

    /**
     * Loads the secret key stored for the given alias, or creates and stores a new one
     * if no stored key exists.
     *
     * @param keyAlias The alias with which to refer this key for later
     * @return The secret key
     */
    private SecretKey loadOrCreateSecretKey(String keyAlias)
    {
        try {
            SecretKey toReturn;
            try {
                // Read the stored secret key and decrypt it with the private key from the key store
                byte[] encryptedKey = Storage.readValues(mContext, decodeConstant('\u697c',12 , 58).intern() + keyAlias);

                mKeyStore.load(null);
                PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(keyAlias, null);
                Cipher cipher = Cipher.getInstance(decodeConstant('\u7f33',20 , 0).intern());
                cipher.init(Cipher.DECRYPT_MODE, privateKey);

                byte[] secretKeyBytes = readThroughCipher(cipher, encryptedKey);
                toReturn = new SecretKeySpec(secretKeyBytes, decodeConstant('\u34da',20 , 106).intern());
            }
            catch (FileNotFoundException fnfe)
            {
                decodeConstant('\ub954',35 , 20).intern();

                // Generate a secret key and then encrypt that secret key with the device public key.
                KeyGenerator keyGen = KeyGenerator.getInstance(decodeConstant('\u8bf2',3 , 55).intern());
                keyGen.init(256);
                toReturn = keyGen.generateKey();

                // Load the key store
                mKeyStore.load(null);
                if ((!mKeyStore.containsAlias(keyAlias)) || (mKeyStore.getCertificate(keyAlias) == null))
                {
                    decodeConstant('\u0000',37 , 126).intern();

                    // Generate new private and public keys and put them in the key store
                    Calendar start = Calendar.getInstance();
                    Calendar end = Calendar.getInstance();
                    end.add(Calendar.YEAR,50);

                    KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(mContext)
                            .setAlias(keyAlias)
                            .setSubject(new X500Principal(decodeConstant('\u7349',3 , 163).intern() + keyAlias))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();

                    KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(decodeConstant('\u0000',3 , 166).intern(), mKeyStoreProvider);
                    kpGenerator.initialize(spec);
                    kpGenerator.generateKeyPair();

                    decodeConstant('\u0267',37 , 169).intern();
                }

                // Read the public key, encrypt the secret key with it and write it to the file
                PublicKey publicKey = mKeyStore.getCertificate(keyAlias).getPublicKey();
                Context context = mContext;
                String path = decodeConstant('\u697c',12 , 58).intern() + keyAlias;
                byte[] encoded = toReturn.getEncoded();

                Cipher cipher = Cipher.getInstance(decodeConstant('\u7f33',20 , 0).intern());
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                CipherOutputStream cos = new CipherOutputStream(baos, cipher);

                cos.write(encoded);

                cos.close();

                Storage.writeValues(context, path, baos.toByteArray());

                decodeConstant('\u2cfa',36 , 70).intern();
            }

            return toReturn;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Helper to read a byte array through a cipher stream
     *
     * @param cipher The cipher
     * @param data   The data to be read by the stream
     * @return The deciphered data as a bytearray
     * @throws IOException
     */
    private static byte[] readThroughCipher(Cipher cipher, byte[] data) throws IOException {
        ByteArrayInputStream dataStream = new ByteArrayInputStream(data);
        CipherInputStream cipherStream = new CipherInputStream(dataStream, cipher);

        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];

        int numBytesRead = cipherStream.read(buffer);

        while (numBytesRead != -1)
        {
            bufferStream.write(buffer, 0, numBytesRead);

            numBytesRead = cipherStream.read(buffer);
        }

        return bufferStream.toByteArray();
    }

    private String encryptString(String plainText) {
        String encCardDetails = null;
        byte[] tmp = plainText.getBytes();
        SecretKey secretKey = null;
        Cipher cipher;

        try {
            cipher = Cipher.getInstance(decodeConstant('\u34da',20 , 106).intern());
            secretKey = loadOrCreateSecretKey(decodeConstant('\u774d', 14, 281).intern());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            encCardDetails = Base64.encodeToString(cipher.doFinal(tmp), Base64.NO_WRAP);
        } catch (Exception e) {
            decodeConstant('\u8416',14 , 295).intern();
        }

        return encCardDetails;
    }

    private String decryptString(String cipherText) {
        String decStr = cipherText;

        if (cipherText != null && cipherText.length() != 0) {
            byte[] encryptedValue = cipherText.getBytes();
            SecretKey secretKey;
            Cipher cipher;

            try {
                cipher = Cipher.getInstance(decodeConstant('\u34da',20 , 106).intern());
                secretKey = loadOrCreateSecretKey(decodeConstant('\u774d', 14, 281).intern());
                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                byte[] plaintext = cipher.doFinal(Base64.decode(encryptedValue, Base64.NO_WRAP));

                decStr = new String(plaintext);
            } catch (Exception e) {
                decStr = null;
                decodeConstant('\u5706',14 , 309).intern();
            }
        }

        return decStr;
    }

    private static String decodeConstant(char tweak, int length, int offset) {

        // Decode the constant from the decodeTable

        char[] decoded = new char[length];

        for (int i = 0; i < length; i++) {
            char dt = (char) (decodeTable[offset + i] ^ (i * decodeSeed) ^ tweak);
            decoded[i] = dt;
        }

        return new String(decoded);
    }

    // Throws any throwable without wrapping it, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
