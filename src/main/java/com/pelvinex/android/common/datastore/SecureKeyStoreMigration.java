/*
 * Copies every entry from an older encrypted preference store into the store returned by
 * CommonModuleManager.getSecuredSharedPreferences, decrypting keys and, where needed, values. A
 * boolean flag in the new store marks completion, so later calls do nothing. A failure on one
 * entry is logged and that entry skipped. A failure while opening or reading the old store ends
 * the loop early, and in both cases the flag is still set afterwards, so the migration is not
 * attempted again.
 */
package com.pelvinex.android.common.datastore;

import android.content.Context;

import com.pelvinex.android.appdatastore.adapters.EncryptionAdapter;
import com.pelvinex.android.appdatastore.sharedpref.SecuredSharedPreferences;
import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.utils.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class responsible for migrating any data from obfuscated shared preferences
 *
 */
public class SecureKeyStoreMigration {

    /**
     * Preference key of the completion flag. It is written to the new store as true once a
     * migration pass ends.
     */
    private static final String KEY_SECURED_SHARED_PREFERENCES_MIGRATED = "key_secure_shared_pref_migrated";

    public void migrate(Context context) {


        // check if already migrated
        if (!CommonModuleManager.getSecuredSharedPreferences().getBoolean(KEY_SECURED_SHARED_PREFERENCES_MIGRATED, false)) {

            try {
                // open the old encrypted preferences
                EncryptionAdapter encryptionAdapter = new CryptoEncryptionAdapter(context);
                SecuredSharedPreferences prefs = new SecuredSharedPreferences(context, encryptionAdapter);

                // iterate though key/values
                for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                    try {
                        String key = encryptionAdapter.decryptKey(entry.getKey());

                        if (entry.getValue() instanceof String) {
                            String value = encryptionAdapter.decryptValue((String) entry.getValue());
                            CommonModuleManager.getSecuredSharedPreferences().putString(key, value);
                            Log.d(TAG, "migrate string " + key);

                        } else if (entry.getValue() instanceof Boolean) {
                            CommonModuleManager.getSecuredSharedPreferences().putBoolean(key, (Boolean) entry.getValue());
                            Log.d(TAG, "migrate boolean " + key + decodeChars(89, false, 1, 1, new char[]{'\0'}).intern() + entry.getValue());
                        } else if (entry.getValue() instanceof Set) {
                            Set<String> decrtypedValueSet = new HashSet<String>();
                            for (String value : ((Set<String>) entry.getValue())) {
                                decrtypedValueSet.add(encryptionAdapter.decryptValue(value));
                            }
                            CommonModuleManager.getSecuredSharedPreferences().putStringSet(key, decrtypedValueSet);
                            Log.d(TAG, "migrate set " + key);
                        }
                    } catch (Exception ex) {
                        // Catching per entry lets the remaining entries migrate when one key or
                        // value fails to decrypt.
                        Log.e(TAG, "migrate entry key failed " + entry.getKey(), ex);
                    }
                }
            } catch (Exception ex) {
                // Execution continues past this handler to set the completion flag, so a failed
                // pass still counts as done.
                Log.e(TAG, "migrate shared preferences", ex);
            }

            // set migrated flag
            CommonModuleManager.getSecuredSharedPreferences().putBoolean(KEY_SECURED_SHARED_PREFERENCES_MIGRATED, true);
        }
    }

    private static final String TAG = SecureKeyStoreMigration.class.getSimpleName();

    /**
     * Set once by the static initializer before decodeChars can run. It is subtracted from every
     * decoded char.
     */
    private static int charOffset;

    static {
        initDecodeKey();
    }

    static void initDecodeKey() {
        charOffset = 57;
    }

    /**
     * Decodes an encoded char array: shifts each char by the given offset minus charOffset,
     * rotates the result by arrayShift positions and optionally reverses it.
     */
    private static String decodeChars(int codeOffset, boolean reverse, int arrayShift, int length, char[] encodedArr) {
        // encodedArr must hold at least length chars and arrayShift must not exceed length, or the
        // copies throw. Each char is shifted by codeOffset minus charOffset, with char arithmetic
        // wrapping modulo 65536.
        char[] decodedArr = new char[length];
        for (int i = 0; i < length; i++) {
            decodedArr[i] = (char) (encodedArr[i] + codeOffset);
            decodedArr[i] -= charOffset;
        }
        // Rotates left by arrayShift. With "abcd" and a shift of 1, the chars from index 1 move to
        // the front and the first char moves to the end, giving "bcda".
        if (arrayShift > 0) {
            char[] temp = new char[length];
            System.arraycopy(decodedArr, 0, temp, 0, length);
            System.arraycopy(temp, 0, decodedArr, length - arrayShift, arrayShift);
            System.arraycopy(temp, arrayShift, decodedArr, 0, length - arrayShift);
        }
        // Reversal happens after the rotation, so "bcda" from the rotation example would become
        // "adcb".
        if (reverse) {
            char[] reverseChars = new char[length];
            for (int i = 0; i < length; i++) {
                reverseChars[i] = decodedArr[length - i - 1];
            }
            decodedArr = reverseChars;
        }
        return new String(decodedArr);
    }
}
