package com.pelvinex.android.appdatastore.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrevio.tea.XteaDecipher;
import com.pelvinex.android.appdatastore.adapters.EncryptionAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.bindings.IntMath;

/**
 * Class for accessing secured encrypted Android preferences.
 * <p/>
 * It wraps {@link android.content.SharedPreferences} and <b>encrypts/decrypts</b> both <b>keys</b> and
 * <b>values</b> using the provided {@link EncryptionAdapter}.
 */
public class SecuredSharedPreferences {

	private static final String TAG = SecuredSharedPreferences.class.getSimpleName();
	private static final String SHARED_PREFERENCES_FILENAME = "dps_preferences";

	// Substitution table used to unscramble the preferences file name
	private static char[] cipherTable;
	private static char cipherSeed;

	// Keys handed to the block decipher
	private static char cipherKeyA;
	private static char cipherKeyB;
	private static char cipherKeyC;
	private static char cipherKeyD;

	private final SharedPreferences preferences;
	private final EncryptionAdapter encryptionAdapter;
	private final Context mContext;

	// Marks the keys whose current value is held in the cache;
	// a false flag means the value has to be read from the storage again.
	private Map<String, Boolean> retrieved;


	// Decrypted values of the keys read or written through this instance
	private Map<String, Object> cache;

	static {
		initCipherSeed();
		initCipherKeys();
	}

	/**
	 * Creates a new instance of the Secured Shared Preferences library.
	 *
	 * @param context             Android context to be used in the library.
	 * @param encryptionAdapter   Encryption Adapter to use for encryption and decryption.
	 */
    public SecuredSharedPreferences(Context context, EncryptionAdapter encryptionAdapter)
    {
		mContext = context;
		preferences = context.getSharedPreferences(unscrambleString(unscrambleChars(new char[16], (byte) 34, 16).intern()).intern(), Context.MODE_PRIVATE);

		this.encryptionAdapter = encryptionAdapter;
		retrieved = new HashMap<>();
		cache = new HashMap<>();
	}

	/**
	 * @see android.content.SharedPreferences.Editor#putString(String, String)
	 */
	public void putString(String key, String value) {
		String currentValue = getString(key);

		if (value == null) {
			// A null value is not stored
			return;
		}

		if (!value.equals(currentValue)) {
			// Only change if the data is new
			String encryptedKey = this.encryptionAdapter.encryptKey(key);
			storeEncryptedValue(encryptedKey, value);
			cache.put(key, value);

			// We update our map and flag as we wrote value to the storage
			retrieved.put(key, true);
		}
	}

	/**
	 * @see android.content.SharedPreferences.Editor#putInt(String, int)
	 */
	public void putInt(String key, int value) {
		String encryptedKey = this.encryptionAdapter.encryptKey(key);
		storeEncryptedValue(encryptedKey, String.valueOf(value));
		cache.put(key, value);

		// We update our map and flag as we wrote value to the storage
		retrieved.put(key, true);
	}

	/**
	 * @see android.content.SharedPreferences#getString(String, String)
	 */
	public String getString(String key) {
		return this.getString(key, null);
	}

	/**
	 * @see android.content.SharedPreferences#getString(String, String)
	 */
	public String getString(String key, String defaultValue) {
		if(Boolean.TRUE.equals(retrieved.get(key))) {
			return (String) cache.get(key);
		}

		String encryptedKey = this.encryptionAdapter.encryptKey(key);
		if (this.preferences.contains(encryptedKey)) {
			String encryptedValue = this.preferences.getString(encryptedKey, defaultValue);
			defaultValue = this.encryptionAdapter.decryptValue(encryptedValue);
			cache.put(key, defaultValue);

			// We update our map and flag as we read the value from the storage
			retrieved.put(key, true);
		}
		return defaultValue;
	}

	/**
	 * @see android.content.SharedPreferences.Editor#putBoolean(String, boolean)
	 */
    public void putBoolean(String key, boolean value)
    {
        String encryptedKey = this.encryptionAdapter.encryptKey(key);
        this.preferences.edit().putBoolean(encryptedKey, value).apply();

		// We update our map and flag as we wrote value to the storage
		cache.put(key, value);

		// We update our map and flag as we wrote value to the storage
		retrieved.put(key, true);
    }

	/**
	 * @see android.content.SharedPreferences#getBoolean(String, boolean)
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		if(Boolean.TRUE.equals(retrieved.get(key))) {
			return (Boolean) cache.get(key);
		}

		String encryptedKey = this.encryptionAdapter.encryptKey(key);
		if (this.preferences.contains(encryptedKey)) {
			defaultValue = this.preferences.getBoolean(encryptedKey, defaultValue);
			cache.put(key, defaultValue);

			// We update our map and flag as we read the value from the storage
			retrieved.put(key, true);

		}
		return defaultValue;
	}

	/**
	 * @see android.content.SharedPreferences#getInt(String, int)
	 */
	public int getInt(String key, int defaultValue) {
		if(Boolean.TRUE.equals(retrieved.get(key))) {
			return (int) cache.get(key);
		}

		defaultValue = Integer.valueOf(this.getString(key, String.valueOf(defaultValue)));
		if (this.preferences.contains(this.encryptionAdapter.encryptKey(key))) {
			cache.put(key, defaultValue);

			// We update our map and flag as we read the value from the storage
			retrieved.put(key, true);
		}

		return defaultValue;
	}

	/**
	 * @see android.content.SharedPreferences.Editor#remove(String)
	 */
	public void remove(String key) {
		String encryptedKey = this.encryptionAdapter.encryptKey(key);
		this.preferences.edit().remove(encryptedKey).apply();

		// We don't remove the flag, instead we set it as false
		retrieved.put(key, false);

		cache.remove(key);
	}

	/**
	 * @see android.content.SharedPreferences.Editor#clear()
	 */
	public void clear() {
		this.preferences.edit().clear().apply();
		cache.clear();
		retrieved.clear();
	}

	/**
	 * @see android.content.SharedPreferences#getAll()
	 */
	public Map<String, ?> getAll() {
		return preferences.getAll();
	}

	/**
	 * Encrypts a value and stores it in the Secured Shared Preferences.
	 *
	 * @param encryptedKey   Encrypted Key that will hold the encrypted value.
	 * @param value          Value which is going to be encrypted and stored.
	 */
	private void storeEncryptedValue(String encryptedKey, String value) {
		String encryptedValue = this.encryptionAdapter.encryptValue(value);
		this.preferences.edit().putString(encryptedKey, encryptedValue).apply();
	}

	/**
	 * @see android.content.SharedPreferences#getStringSet(String, java.util.Set)
	 */
	public Set<String> getStringSet(String key) {
		if(Boolean.TRUE.equals(retrieved.get(key))) {
			return (Set<String>) cache.get(key);
		}

		String encryptedKey = this.encryptionAdapter.encryptKey(key);
		Set<String> encryptedValues, decryptedValues;
		encryptedValues = new HashSet<String>();
		if (this.preferences.contains(encryptedKey)) {
			encryptedValues = this.preferences.getStringSet(encryptedKey, encryptedValues);
		}
		decryptedValues = new HashSet<String>();
		for (String encryptedValue : encryptedValues) {
			String decryptedValue = this.encryptionAdapter.decryptValue(encryptedValue);
			decryptedValues.add(decryptedValue);
		}

		cache.put(key, decryptedValues);

		// We update our map and flag as we read the value from the storage
		retrieved.put(key, true);

		return decryptedValues;
	}

	/**
	 * @see android.content.SharedPreferences.Editor#putStringSet(String, Set<String>)
	 */
	public void putStringSet(String key, Set<String> values) {
		String encryptedKey = this.encryptionAdapter.encryptKey(key);
		Set<String> encryptedValues = new HashSet<String>();
		for (String value : values) {
			String encryptedValue = this.encryptionAdapter.encryptValue(value);
			encryptedValues.add(encryptedValue);
		}
		this.preferences.edit().putStringSet(encryptedKey, encryptedValues).apply();

		// The cached set is outdated now, the next read goes to the storage
		cache.remove(key);
		retrieved.put(key, false);
	}

	/**
	 * Custom exception class that will be thrown by this library if needed.
	 */
	@SuppressWarnings("serial")
	public static class SecuredSharedPreferencesException extends RuntimeException
	{

		public SecuredSharedPreferencesException(Throwable e)
		{
			super(e);
		}

	}

	/**
	 *
	 * @param s Encrypted String
	 * @return Decrypted String
	 */
	private static String unscrambleString(String s) {
		char[] cipherText = (s != null ? s.toCharArray() : null);
		char[] plainText = new char[cipherText.length];
		char[] block = new char[2];
		for (int i = 0; i < cipherText.length; i += 2) {
			block[0] = cipherText[i];
			block[1] = cipherText[i + 1];
			XteaDecipher.decrypt(block, cipherKeyA, cipherKeyC, cipherKeyB, cipherKeyD);
			plainText[i] = block[0];
			plainText[i + 1] = block[1];
		}
		// The first character holds the length of the plain text
		int length = Math.min(plainText[0], plainText.length - 1);
		return new String(plainText, 1, length);
	}
	/**
	 *
	 * @param ciphertext Encrypted Text
	 * @param key        Offset removed from characters that are not substituted
	 * @param length     Length of Plain Text
	 * @return           Plain Text
	 */
	private static String unscrambleChars(char[] ciphertext, byte key, int length) {
		char[] mod_array = cipherTable;
		char mod_value = cipherSeed;
		char[] plainText = new char[length];
		// An odd trailing character is only shifted back
		if (length % 2 != 0) {
			plainText[--length] = (char) (ciphertext[length] - key);
		}
		if (length > 1) {
			for (int i = 0; i < length; i += 2) {
				char c1 = ciphertext[i];
				char c2;
				if (c1 == (c2 = ciphertext[i + 1])) {
					plainText[i] = (char) (c1 - key);
					plainText[i + 1] = (char) (c2 - key);
				} else {
					int row1 = IntMath.divide(c1, mod_value);
					int col1 = IntMath.remainder(c1, mod_value);
					int row2 = IntMath.divide(c2, mod_value);
					int col2 = IntMath.remainder(c2, mod_value);

					if (col1 == col2) {
						row1 = IntMath.previousIndex(row1, mod_value);
						row2 = IntMath.previousIndex(row2, mod_value);
						c1 = mod_array[IntMath.multiplyAdd(row1, col1, mod_value)];
						c2 = mod_array[IntMath.multiplyAdd(row2, col2, mod_value)];
					} else if (row1 == row2) {
						col1 = IntMath.previousIndex(col1, mod_value);
						col2 = IntMath.previousIndex(col2, mod_value);
						c1 = mod_array[IntMath.multiplyAdd(row1, col1, mod_value)];
						c2 = mod_array[IntMath.multiplyAdd(row2, col2, mod_value)];
					} else {
						c1 = mod_array[IntMath.multiplyAdd(row1, col2, mod_value)];
						c2 = mod_array[IntMath.multiplyAdd(row2, col1, mod_value)];
					}
					plainText[i] = c1;
					plainText[i + 1] = c2;
				}
			}
		}
		return new String(plainText);
	}
	// Initialize Cipher keys
	static void initCipherKeys() {
		cipherKeyA = '\udfff';
		cipherKeyB = '\u4c38';
		cipherKeyD = '\u9a22';
		cipherKeyC = '\uc769';
	}
	// Initialize Cipher Seed and table
	static void initCipherSeed() {
		cipherSeed = '\u0004';
		cipherTable = new char[16]; // placeholder: the table's values are not part of this source
	}
}
