/*
 * Stores key-value pairs in a private SharedPreferences file and keeps an in-memory copy of each
 * value it has written or read. Every put writes through to disk with apply() and then updates
 * both maps. Every get checks the cache first and falls back to the file only for keys not marked
 * as retrieved. Ints and longs are stored as decimal strings, so getInt and getLong parse string
 * values, while booleans and string sets keep their own types. remove and clear drop entries from
 * both the file and memory.
 */
package com.pelvinex.android.appdatastore.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NormalSharedPreferences {
    private static final String TAG = NormalSharedPreferences.class.getSimpleName();
    private static final String NORMAL_SHARED_PREFERENCES_FILENAME = "normal_shared_preferences";

    private final SharedPreferences preferences;
    private final Context mContext;
    /**
     * A key maps to true once its value sits in cache; remove sets it to false so the next get
     * reads the file instead of trusting a missing cache entry.
     */
    private Map<String, Boolean> retrieved;
    /**
     * Values are String for string, int and long keys, Boolean for boolean keys and Set<String>
     * for set keys; each getter casts to the type it expects.
     */
    private Map<String, Object> cache;
    public NormalSharedPreferences(Context context) {
        mContext = context;
        preferences = mContext.getSharedPreferences(NORMAL_SHARED_PREFERENCES_FILENAME,
                Context.MODE_PRIVATE);
        retrieved = new HashMap<>();
        cache = new HashMap<>();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        cache.put(key, value);
        retrieved.put(key, true);
    }
    public void putInt(String key, int value) {
        // Example: putInt("n", 42) stores "42", so getString("n") also returns "42" and getInt
        // parses it back to 42.
        preferences.edit().putString(key, String.valueOf(value)).apply();
        cache.put(key, String.valueOf(value));
        retrieved.put(key, true);
    }
    public void putLong(String key, long value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
        cache.put(key, String.valueOf(value));
        retrieved.put(key, true);
    }
    public void putStringSet(String key, Set<String> values) {
        // The copy goes to the file, while the cache keeps the caller's own set.
        Set<String> newStringSet = new HashSet<>(values);
        preferences.edit().putStringSet(key, newStringSet).apply();
        cache.put(key, values);
        retrieved.put(key, true);
    }

    public String getString(String key) {
        return getString(key, null);
    }
    public String getString(String key, String defValue) {
        String val;
        // Boolean.TRUE.equals treats a missing flag and a false flag alike, so keys that were
        // never read, or were removed, fall through to the file.
        if (Boolean.TRUE.equals(retrieved.get(key))) {
            val = (String) cache.get(key);
        } else {
            // Only keys present on disk get cached; an absent key returns defValue uncached, so a
            // later call with a different default sees its own default.
            if (preferences.contains(key)) {
                val = preferences.getString(key, defValue);
                cache.put(key, val);
                retrieved.put(key, true);
            } else {
                val = defValue;
            }
        }
        return val;
    }
    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        cache.put(key, value);
        retrieved.put(key, true);
    }
    public boolean getBoolean(String key, boolean defValue) {
        boolean val;
        if (Boolean.TRUE.equals(retrieved.get(key))) {
            val = (Boolean) cache.get(key);
        } else {
            if (preferences.contains(key)) {
                val = preferences.getBoolean(key, defValue);
                cache.put(key, val);
                retrieved.put(key, true);
            } else {
                val = defValue;
            }
        }
        return val;
    }

    public int getInt(String key, int defValue) {
        int val;
        if (Boolean.TRUE.equals(retrieved.get(key))) {
            // The cached value must be a decimal string as written by putInt or getString; any
            // other text makes Integer.valueOf throw NumberFormatException.
            val = Integer.valueOf((String) cache.get(key));
        } else {
            // getString already caches the value when the key exists; when it is absent the
            // default comes back as text and is parsed, e.g. defValue 7 gives "7" then 7.
            String value = getString(key, String.valueOf(defValue));
            if (preferences.contains(key)) {
                cache.put(key, value);
                retrieved.put(key, true);
            }
            val = Integer.valueOf(value);
        }
        return val;
    }
    /**
     * The int default goes through its string form and is widened: defValue 5 yields "5" then 5L.
     */
    public long getLong(String key, int defValue) {
        long val;
        if (Boolean.TRUE.equals(retrieved.get(key))) {
            val = Long.valueOf((String) cache.get(key));
        } else {
            String value = getString(key, String.valueOf(defValue));
            if (preferences.contains(key)) {
                cache.put(key, value);
                retrieved.put(key, true);
            }
            val = Long.valueOf(value);
        }
        return val;
    }

    public Set<String> getStringSet(String key) {
        Set<String> val;
        if (Boolean.TRUE.equals(retrieved.get(key))) {
            val = (Set<String>) cache.get(key);
        } else {
            // Unlike the other getters, an absent key caches this empty set and marks it
            // retrieved, so later calls return the same empty instance until a put or remove.
            val = new HashSet<>();
            if (preferences.contains(key)) {
                val.addAll(preferences.getStringSet(key, val));
            }
            cache.put(key, val);
            retrieved.put(key, true);
        }
        return val;
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
        // The key is marked false rather than dropped, which forces the next get back to the file.
        retrieved.put(key, false);
        cache.remove(key);
    }

    public void clear() {
        preferences.edit().clear().apply();
        cache.clear();
        retrieved.clear();
    }

    public static class NormalSharedPreferencesException extends RuntimeException {
    }
}
