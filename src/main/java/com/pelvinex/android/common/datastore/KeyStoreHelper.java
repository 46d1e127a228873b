package com.pelvinex.android.common.datastore;

import android.annotation.TargetApi;
import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import app.bindings.IntMath;

/**
 * Helper class which will allow to store encrypt and decrypt values without worrying to feed them untill
 * keystore is initialized
 */
public class KeyStoreHelper {
    private static final String TAG = KeyStoreHelper.class.getSimpleName();

    private static final String TYPE_RSA = "RSA";
    private static final String KEY_PADDING = "RSA/ECB/PKCS1Padding";
    private static final String KEY_ANDROID_SSL = "AndroidOpenSSL";
    private static final String SIGNATURE_SHA256_WITH_RSA = "",
            KEY_CN = "",
            KEY_ANDROID_KEYSTORE_BC_WORKAROUND = "AndroidKeyStoreBCWorkaround";

    private static final String VALUE_UTF8 = "UTF-8";


    private static final String VALUE_ALIAS_PREFIX = BuildConstants.EXTERNAL_APP_ID + BuildConstants.VAPPID;

    private String mAlias;
    private HashSet<String> mKeyAliasSet;
    private KeyStore mKeyStore = null;

    private static final String KEYSTORE_PROVIDER_ANDROID_KEYSTORE = "AndroidKeyStore";

    // The tables used by decodeString must be ready before any string is decoded
    static {
        initScrambleTables();
    }

    private void storeAlias(String alias) {
        mAlias = VALUE_ALIAS_PREFIX + alias;
        Log.d(TAG, "Valid Alias - " + mAlias);
    }

    private KeyStore getKeyStore() {
        if ((mKeyStore == null)) {
            try {
                mKeyStore = KeyStore.getInstance(decodeString(new char[]{}, (byte) 28, 15).intern());
                mKeyStore.load(null);
            } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException e) {
                Log.e(TAG, "Error initializing keystore - " + e.getLocalizedMessage());
            }
        }
        return mKeyStore;
    }

    public void deleteKeys() {
        if (getKeyStore() == null) {
            Log.e(TAG, "KeyStore was not initialized");
            return;
        }
        mKeyAliasSet = new HashSet<>();
        Enumeration<String> aliases;
        try {
            aliases = getKeyStore().aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                Log.d(TAG, "Alias - " + alias);
                getKeyStore().deleteEntry(alias);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occured while retrieving aliases from keystore - " + e.getLocalizedMessage());
        }
    }

    /**
     * Checks keystore for the key
     *
     * @param alias Alias or the name of the key to be searched for
     * @return True value means it is a valid key
     */
    public boolean containsKey(String alias) {
        boolean isAliasValid;
        if (!TextUtils.isEmpty(alias)) {
            storeAlias(alias);
            isAliasValid = true;
        } else {
            isAliasValid = false;
        }
        boolean containsKey = false;
        if (isAliasValid) {
            try {
                containsKey = getKeyStore().containsAlias(mAlias);
                Log.d(TAG, "containsKey() called with: alias = [" + mAlias + "] and result [" + containsKey + "]");
            } catch (KeyStoreException e) {
                Log.e(TAG, "Error finding alias - " + mAlias + "\n" + Log.getStackTraceString(e));
            }
        }
        return containsKey;
    }

    public void deleteKey(String alias) {
        boolean isAliasValid;
        if (!TextUtils.isEmpty(alias)) {
            storeAlias(alias);
            isAliasValid = true;
        } else {
            isAliasValid = false;
        }
        if (isAliasValid) {
            try {
                getKeyStore().deleteEntry(mAlias);
            } catch (KeyStoreException e) {
                Log.e(TAG, "Error deleting alias - " + mAlias + "\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Encrypts the data with the given key
     *
     * @param context  Android Context
     * @param alias    Alias or the name of the key to be/that is used to encrypt
     * @param dataText String to be encrypted
     * @return Encrypted String
     */

    public String encryptString(Context context, String alias, String dataText) {
        boolean isAliasValid;
        if (!TextUtils.isEmpty(alias)) {
            storeAlias(alias);
            isAliasValid = true;
        } else {
            isAliasValid = false;
        }
        if (!isAliasValid) {
            throw new IllegalArgumentException("Alias cannot be null or empty - " + alias);
        }

        try {
            String alias1 = mAlias;
            KeyPairGenerator kpg;
            kpg = KeyPairGenerator.getInstance(TYPE_RSA, decodeString(new char[]{}, (byte) 28, 15).intern());
            Calendar start = new GregorianCalendar();
            Calendar end = new GregorianCalendar();
            Date startDate = start.getTime();
            end.add(Calendar.YEAR, 1);
            Date endDate = end.getTime();
            Log.d(TAG, "Start Date - " + startDate.getTime() + " \n End date - " + endDate.getTime());

            KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context);
            KeyPairGeneratorSpec spec =
                    builder.setAlias(alias1)
                            .setSubject(new X500Principal(KEY_CN + alias1))
                            .setSerialNumber(BigInteger.valueOf(1337))
                            .setStartDate(startDate)
                            .setEndDate(endDate)
                            .build();


            // A key pair already under the alias is kept, so values encrypted with it stay readable
            if (!getKeyStore().containsAlias(alias1)) {
                kpg.initialize(spec);
                KeyPair kp = kpg.generateKeyPair();
                Log.d(TAG, "Generated Public Key: " + kp.getPublic().toString());
            }
        } catch (Exception e) {
            Log.e(TAG, "Error while creating key for the alias - " + mAlias + " \n" + Log.getStackTraceString(e));
        }
        String en = "";
        try {
            //Encrypting the data
            KeyStore.PrivateKeyEntry privateKeyEntry;
            privateKeyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(mAlias, null);
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

            // Encrypt the text
            Cipher input;
            if (Utility.isVersionPostLollipop()) {
                input = Cipher.getInstance(decodeString(new char[]{}, (byte) 100, 20).intern(),
                        decodeString(new char[]{}, (byte) 59, 27).intern());
            } else {
                input = Cipher.getInstance(decodeString(new char[]{}, (byte) 100, 20).intern(),
                        decodeString(new char[]{}, (byte) 22, 14).intern());
            }

            input.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
            cipherOutputStream.write(dataText.getBytes(VALUE_UTF8));
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            en = Base64.encodeToString(vals, Base64.DEFAULT);
            Log.d(TAG, "Successfully encrypted string - " + en);
        } catch (Exception e) {
            Log.e(TAG, "Error encrypting string " + Log.getStackTraceString(e));
        }

        return en;
    }


    private static char scrambleKey;

    private static char[] scrambleAlphabet;

    /**
     * Decrypts the string with the given key
     *
     * @param alias    The alias or the name of the key that is used to decrypt
     * @param dataText The string to be decrypted
     * @return Decrypted String value, empty string if unable to decrypt
     */
    public String decryptString(String alias, String dataText) {
        boolean isAliasValid;
        if (!TextUtils.isEmpty(alias)) {
            storeAlias(alias);
            isAliasValid = true;
        } else {
            isAliasValid = false;
        }
        if (!isAliasValid) {
            throw new IllegalArgumentException("Alias cannot be empty");
        }

        String text = "";
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) getKeyStore().getEntry(mAlias, null);
            //Decrypting the data
            Cipher output;
            if (!Utility.isVersionPostLollipop()) {
                output = Cipher.getInstance(decodeString(new char[]{}, (byte) 100, 20).intern(),
                        decodeString(new char[]{}, (byte) 22, 14).intern());
            } else {
                output = Cipher.getInstance(decodeString(new char[]{}, (byte) 100, 20).intern(),
                        decodeString(new char[]{}, (byte) 59, 27).intern());
            }
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(dataText, Base64.DEFAULT)), output);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            text = new String(bytes, 0, bytes.length, VALUE_UTF8);
            Log.d(TAG, "Final text after decrypting, length : " + text.length());
        } catch (Exception e) {
            text = "";
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return text;
    }


    /**
     * Takes the input string a signs it with the key for the corresponding alias
     * @param data String to be signed
     * @return signed string
     */
    public String signData (String data){
        byte[] dataBytes = data.getBytes();
        KeyStore.Entry entry;
        try {
            entry = getKeyStore().getEntry(mAlias, null);
            if (entry == null) {
                Log.w(TAG, "No key found under alias: " + mAlias);
                Log.w(TAG, "Exiting signData()...");
                return null;
            }
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                Log.w(TAG, "Not an instance of a PrivateKeyEntry");
                Log.w(TAG, "Exiting signData()...");
                return null;
            }
            Signature signature = Signature.getInstance(SIGNATURE_SHA256_WITH_RSA);
            signature.initSign(((KeyStore.PrivateKeyEntry) entry).getPrivateKey());
            signature.update(dataBytes);
            byte[] signatureBytes = signature.sign();
            String sign = Base64.encodeToString(signatureBytes, Base64.DEFAULT);
            Log.d(TAG, "result of signed data - " + sign);
            return sign;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Verifies the signed data using the public key for the corresponding alias
     * @param originalData Original data which was passed during signing
     * @param encodedSignature Signed data which was received during signing
     * @return Returns TRUE only if original data and signature is same
     */
    public boolean verifyData (String originalData, String encodedSignature){
        boolean verified = false;
        byte[] dataBytes = originalData.getBytes();
        byte[] signature;
        if (encodedSignature == null) {
            Log.w(TAG, "Invalid signature.");
            Log.w(TAG, "Exiting verifyData()...");
            return false;
        }

        try {
            signature = Base64.decode(encodedSignature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }

        KeyStore.Entry entry;
        try {
            entry = getKeyStore().getEntry(mAlias, null);

            if (entry == null) {
                Log.w(TAG, "No key found under alias: " + mAlias);
                Log.w(TAG, "Exiting verifyData()...");
                return false;
            }
            if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
                Log.w(TAG, "Not an instance of a PrivateKeyEntry");
                return false;
            }

            Signature s = Signature.getInstance(SIGNATURE_SHA256_WITH_RSA);
            s.initVerify(((KeyStore.PrivateKeyEntry) entry).getCertificate());
            s.update(dataBytes);
            verified = s.verify(signature);

        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        return verified;
    }

    @TargetApi(23)
    public SecretKey generateKeyForFingerprintAuth(String alias) {
        SecretKey key = null;
        boolean isAliasValid;
        if (!TextUtils.isEmpty(alias)) {
            storeAlias(alias);
            isAliasValid = true;
        } else {
            isAliasValid = false;
        }
        if (isAliasValid) {
            try {
                getKeyStore().load(null);
                KeyGenerator keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, decodeString(new char[]{}, (byte) 28, 15).intern());
                if (keyGenerator != null) {
                    keyGenerator.init(new KeyGenParameterSpec.Builder(mAlias,
                            KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
                    key = keyGenerator.generateKey();
                }
            } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException e) {
                Log.e(TAG, "Error while creating a secret key for Fingerprint \n\n" + Log.getStackTraceString(e));
            }
        }
        return key;
    }

    /**
     * Decodes an encoded string by looking up character pairs in the scramble tables.
     */
    private static String decodeString(char[] encoded, byte offset, int length) {
        int index = 0;
        char[] alphabet = KeyStoreHelper.scrambleAlphabet;
        char key = KeyStoreHelper.scrambleKey;
        char[] result = new char[length];
        if ((length % 2) != 0) {
            result[--length] = (char) (encoded[length] - offset);
        }
        if (length > 1) {
            for (; index < length; index += 2) {
                char first = encoded[index];
                char second = encoded[index + 1];
                if (first == second) {
                    result[index] = (char) (first - offset);
                    result[index + 1] = (char) (second - offset);
                } else {
                    int firstRow = IntMath.divide(first, key);
                    int firstColumn = IntMath.remainder(first, key);
                    int secondRow = IntMath.divide(second, key);
                    int secondColumn = IntMath.remainder(second, key);
                    if (firstColumn == secondColumn) {
                        firstRow = IntMath.previousIndex(firstRow, key);
                        secondRow = IntMath.previousIndex(secondRow, key);
                        first = alphabet[IntMath.multiplyAdd(firstRow, firstColumn, key)];
                        second = alphabet[IntMath.multiplyAdd(secondRow, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        firstColumn = IntMath.previousIndex(firstColumn, key);
                        secondColumn = IntMath.previousIndex(secondColumn, key);
                        first = alphabet[IntMath.multiplyAdd(firstRow, firstColumn, key)];
                        second = alphabet[IntMath.multiplyAdd(secondRow, secondColumn, key)];
                    } else {
                        first = alphabet[IntMath.multiplyAdd(firstRow, secondColumn, key)];
                        second = alphabet[IntMath.multiplyAdd(secondRow, firstColumn, key)];
                    }
                    result[index] = first;
                    result[index + 1] = second;
                }
            }
        }
        return new String(result);
    }

    static void initScrambleTables() {
        scrambleKey = '\u0006';
        scrambleAlphabet = new char[]{};
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
