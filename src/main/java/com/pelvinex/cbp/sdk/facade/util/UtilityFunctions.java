package com.pelvinex.cbp.sdk.facade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinex.cbp.external.common.HardwareKeyStoreState;

import java.security.KeyStore;

/**
 * The SDK's shared preferences ("sdk_pref") and the hardware key store check.
 */
public final class UtilityFunctions {
    private static final String PREFS = "sdk_pref";
    private static final String KEY_HARDWARE_KEY_STORE = "isHardwareKeyStoreAvailable";

    private UtilityFunctions() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean retrieveBooleanFromPreference(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBooleanInSharedPreference(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void deleteSdkSharedPrefs(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Whether the Android key store can be opened, as a {@link HardwareKeyStoreState} value; the
     * answer is kept so that keys are always read from where they were written.
     */
    public static int isHardwareKeyStoreAvailable(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains(KEY_HARDWARE_KEY_STORE)) {
            boolean available;
            try {
                KeyStore.getInstance("AndroidKeyStore").load(null);
                available = true;
            } catch (Exception e) {
                available = false;
            }
            prefs.edit().putBoolean(KEY_HARDWARE_KEY_STORE, available).apply();
        }
        return (prefs.getBoolean(KEY_HARDWARE_KEY_STORE, false)
                ? HardwareKeyStoreState.HAS_HARDWARE_KEY_STORE : HardwareKeyStoreState.NO_HARDWARE_KEY_STORE).getValue();
    }
}
