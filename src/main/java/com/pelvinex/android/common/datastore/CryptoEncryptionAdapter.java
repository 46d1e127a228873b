/*
 * Encrypts and decrypts shared-preference keys and values as Base64 text of AES ciphertext for the
 * EncryptionAdapter interface. The constructor creates four Cipher objects, then initCiphers
 * builds one secret key and one IV and initializes all four with that key. The key comes from a
 * SecretKeyFactory run over a PBEKeySpec, with a password and salt built from build constants. The
 * IV is read from a file under getFilesDir(), which is written with a random string on first use.
 * Values use the writer/reader pair with that IV, while keys use keyWriter/keyReader, whose
 * transformation comes from decodeString. Failures surface as unchecked exceptions, mostly
 * SecuredSharedPreferencesException.
 */
package com.pelvinex.android.common.datastore;

import android.content.Context;
import android.util.Base64;

import com.pelvinex.android.appdatastore.adapters.EncryptionAdapter;
import com.pelvinex.android.appdatastore.sharedpref.SecuredSharedPreferences;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import app.bindings.CharPermuter;

/**
 * Class that encrypts / decrypts values used in Shared Preferences Secure
 * extension by using a secret key.
 */
@Deprecated
public class CryptoEncryptionAdapter implements EncryptionAdapter {

    /**
     * These are the only key sizes generateKey accepts; any other length is rejected before a
     * factory is requested.
     */
    public static final int KEY_LENGTH_128 = 128;
    public static final int KEY_LENGTH_256 = 256;

    private static final String CHARSET = "UTF-8";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String KEY_TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String SECRET_KEY_FACTORY_PBKDF = "";
    private static final String SECRET_KEY_HASH_TRANSFORMATION = "SHA-256";
    private static final String TAG = CryptoEncryptionAdapter.class.getSimpleName();
    /**
     * The password and salt come only from build constants, so each construction derives the same
     * key as long as those constants are unchanged.
     */
    private static final String RANDOM_SALT = BuildConstants.EXTERNAL_APP_ID;
    private static final String SHARED_PREF_SECURE_KEY = BuildConstants.EXTERNAL_APP_ID + BuildConstants.VAPPID;

    static {
        // The multiplier is assigned here rather than at its declaration, which appears later in
        // the class and carries no initializer. If an initializer were added there, it would run
        // after this block and overwrite the value.
        initDecodeConstants();
    }

    /**
     * These ciphers are kept for the object's lifetime; doFinal returns each one to its
     * initialized state, so the same instance serves every call.
     */
    private final Cipher writer;
    private final Cipher reader;
    private final Cipher keyWriter;
    private final Cipher keyReader;

    private final int keyLength;

    private Context mContext;

    public CryptoEncryptionAdapter(Context context) {
        try {
            mContext = context;

            writer = Cipher.getInstance(TRANSFORMATION);
            reader = Cipher.getInstance(TRANSFORMATION);
            keyWriter = Cipher.getInstance(decodeString(new char[]{}).intern());
            keyReader = Cipher.getInstance(decodeString(new char[]{}).intern());

            // This must be assigned before initCiphers runs, because initCiphers passes it to
            // generateKey as the key size.
            keyLength = KEY_LENGTH_256;

            // This call comes after all four ciphers are assigned, because getIv reads writer's
            // block size.
            initCiphers(SHARED_PREF_SECURE_KEY, RANDOM_SALT);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    protected void initCiphers(String password, String salt) {
        try {
            IvParameterSpec ivParameterSpec = getIv();
            // Worked sizes: the salt is the SHA-256 digest of RANDOM_SALT, which is 32 bytes, and
            // the 256-bit derived key encodes to 32 bytes, giving an AES-256 key.
            SecretKeySpec secretKey = createSecretKeySpec(generateKey(
                    password.toCharArray(), createKeyBytes(salt), keyLength).getEncoded(), TRANSFORMATION);

            writer.init(Cipher.ENCRYPT_MODE, secretKey,
                    ivParameterSpec);
            reader.init(Cipher.DECRYPT_MODE, secretKey,
                    ivParameterSpec);

            // No IV, so the same input always encrypts to the same value
            keyWriter.init(Cipher.ENCRYPT_MODE, secretKey);
            keyReader.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    protected SecretKeySpec createSecretKeySpec(byte[] keyBytes, String transformation) {
        return new SecretKeySpec(keyBytes, transformation);
    }

    @Override
    public String encryptKey(String key) {
        return encrypt(key, keyWriter);
    }

    @Override
    public String decryptKey(String encryptedKey) {
        try {
            String result = null;

            // Android's Base64.decode throws IllegalArgumentException on malformed input, and none
            // of the catch clauses below handles it.
            byte[] encryptedBytes = Base64.decode(encryptedKey, Base64.NO_WRAP);
            byte[] clearTextBytes = runCipher(keyReader, encryptedBytes);

            result = new String(clearTextBytes, CHARSET);

            Log.i(TAG, "Decrypted key for - " + encryptedKey);

            return result;
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "Error in decryption -  " + ex.getMessage());

            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(ex);
        } catch (NullPointerException npe) {
            Log.e(TAG, "Null pointer error in decryption - " + npe.getMessage());
            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(npe);
        } catch (SecuredSharedPreferences.SecuredSharedPreferencesException ex) {
            Log.e(TAG, "Secured shared preferences error in decryption - " + ex.getMessage());
            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(ex);
        }
    }

    @Override
    public String encryptValue(String value) {
        return encrypt(value, writer);
    }

    @Override
    public String decryptValue(String encryptedValue) {
        try {
            String result = null;

            byte[] encryptedBytes = Base64.decode(encryptedValue, Base64.NO_WRAP);
            // This succeeds only on text produced by encryptValue with the same key and the same
            // IV file.
            byte[] clearTextBytes = runCipher(reader, encryptedBytes);

            result = new String(clearTextBytes, CHARSET);

            Log.i(TAG, "Decrypted value for - " + encryptedValue);

            return result;
        } catch (UnsupportedEncodingException ex) {
            Log.e(TAG, "Error in decryption -  " + ex.getMessage());

            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(ex);
        }catch (NullPointerException npe) {
            Log.e(TAG, "Null pointer error in decryption - " + npe.getMessage());
            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(npe);
        } catch (SecuredSharedPreferences.SecuredSharedPreferencesException ex) {
            Log.e(TAG, "Secured shared preferences error in decryption - " + ex.getMessage());
            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(ex);
        }
    }

    protected String encrypt(String value, Cipher writer) {
        byte[] clearTextBytes = null;
        try {
            // A null value throws NullPointerException from getBytes, and this method does not
            // catch it.
            clearTextBytes = runCipher(writer, value.getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(e);
        }

        String encryptedValue = Base64.encodeToString(clearTextBytes, Base64.NO_WRAP);

        Log.i(TAG, "Generated encryptedValue - " + encryptedValue);

        return encryptedValue;
    }


    protected IvParameterSpec getIv() {
        byte[] iv;
        // The file persists across runs, so the IV stays fixed. If it were replaced, the first
        // block of previously stored values would decrypt to different bytes.
        File ivFile = new File(mContext.getFilesDir(), "");

        try {
            if (!ivFile.exists()) {
                OutputStream out = new FileOutputStream(ivFile);
                // The random string holds only base-32 digits and letters, so its bytes are plain
                // ASCII in any default charset.
                out.write(getRandomString().getBytes());
                out.close();
            }

            RandomAccessFile randomAccessFile = new RandomAccessFile(ivFile, "");
            iv = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(iv);
            randomAccessFile.close();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        // For AES the block size is 16, so only the first 16 bytes of the file's text become the
        // IV. The file must therefore hold at least that many bytes.
        byte[] resizedIv = new byte[writer.getBlockSize()];
        System.arraycopy(iv, 0, resizedIv, 0, writer.getBlockSize());

        return new IvParameterSpec(resizedIv);
    }


    protected SecretKeySpec getSecretKey(String key) {
        byte[] keyBytes = createKeyBytes(key);

        return new SecretKeySpec(keyBytes, TRANSFORMATION);
    }

    protected byte[] createKeyBytes(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(SECRET_KEY_HASH_TRANSFORMATION);
            messageDigest.reset();
            return messageDigest.digest(key.getBytes(CHARSET));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static byte[] runCipher(Cipher cipher, byte[] bytes) {
        try {
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            throw new SecuredSharedPreferences.SecuredSharedPreferencesException(e);
        }
    }

    /**
     * Random string used as an initialization vector.
     * @return secure random string
     */
    public static String getRandomString() {
        // 130 random bits written in base 32 (5 bits per digit) give at most 26 characters, or
        // fewer when the leading bits are zero.
        return new BigInteger(130, new SecureRandom()).toString(32);
    }

    /**
     * Generates a secret key based a password and a random salt. Uses 256 bit keylength.
     * @param password    the password the key should be based on
     * @param randomSalt      some random number
     * @return secret key that can be used for encrypting
     */
    public static SecretKey generateKey(final char[] password, final byte[] randomSalt) {
        return generateKey(password, randomSalt, KEY_LENGTH_256);
    }

    /**
     * Generates a secret key based a password and a random salt. Uses the given bit keylength.
     * @param password    the password the key should be based on
     * @param randomSalt      some random number
     * @param keyLength   the keylength, either 128 or 256 bits
     * @return secret key that can be used for encrypting
     */
    public static SecretKey generateKey(final char[] password, final byte[] randomSalt, final int keyLength) {
        try {
            // The length check is thrown inside the try, so the checked InvalidKeySpecException
            // reaches callers unchecked through sneakyThrow.
            if (! (keyLength == KEY_LENGTH_128 || keyLength == KEY_LENGTH_256)) {
                throw new InvalidKeySpecException("keylength should be 128 or 256 bit long");
            }

            SecretKeyFactory factory = SecretKeyFactory.getInstance(SECRET_KEY_FACTORY_PBKDF);
            // 1000 iterations, and the requested bit length sets the size of the encoded key, for
            // example 32 bytes for 256.
            KeySpec spec = new PBEKeySpec(password, randomSalt, 1000, keyLength);

            return factory.generateSecret(spec);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static long decodeMultiplier;

    static void initDecodeConstants() {
        decodeMultiplier = -6725384457866400932L;
    }

    private static String decodeString(char[] params) {
        char[] combinedName = CharPermuter.permute(decodeMultiplier, params);
        // The first four permuted characters act as a repeating mask. Each later character is
        // XORed with mask[index % 4] and with (index - 4) times the truncated multiplier, and the
        // mask itself is dropped from the result.
        int index = 4;
        while (index < combinedName.length) {
            int multi = (index - 4) * (int) decodeMultiplier;
            int xor = combinedName[index % 4] ^ combinedName[index];
            combinedName[index] = (char) (xor ^ multi);
            ++index;
        }
        return new String(combinedName, 4, combinedName.length - 4);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass without
        // a throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)", which satisfies definite-assignment rules for the final fields in the
        // constructor.
        throw (T) thrown;
    }
}
