/*
 * Keeps SDK settings as columns of a settings row in tbl_settings, using the inherited store, with
 * a getter and setter for each setting. Every write goes through upsert, which updates the row, or
 * inserts it when the update changes nothing, while holding a lock on DatabaseAccess.class. Each
 * read queries the column it needs, looks only at the first row, and returns a default such as -1,
 * null, OCS or an empty object when there is no row. Device id and hashed passcode share one
 * SecureSettings object, which is serialized, encrypted and stored as a single blob. Changing one
 * of them therefore reads, edits and rewrites the whole object. Some column names are built at run
 * time by decodeString instead of being written as literals.
 */
package com.pelvinex.cbp.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelvinex.cbp.sdk.crypto.CipherType;
import com.pelvinex.cbp.sdk.crypto.CryptoProvider;
import com.pelvinex.cbp.sdk.facade.data.CVMPriority;
import com.pelvinex.cbp.sdk.facade.data.IdStore;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.util.UtilityFunctions;
import com.pelvinex.cbp.sdk.storage.database.model.SecureSettings;
import com.pelvinex.cbp.sdk.storage.database.model.SettingKey;
import com.pelvinex.cbp.sdk.data.storage.util.CursorUtils;
import com.pelvinex.secure.CharCipher;

import java.util.AbstractMap;
import java.util.HashMap;

/**
 * Settings store implementation
 */
public class SettingsStore extends BaseTokenCache implements TokenStore {

    private static final String TABLE_NAME = "tbl_settings";

    private final String emptyValue;
    private static final String EMPTY = "";

    private static final String TAG = SettingsStore.class.getSimpleName();

    /**
     * Key that decodeString uses. It is set when the class loads, and initStringKey can assign it
     * again later.
     */
    private static long stringKey;

    static {
        initStringKey();
    }

    static void initStringKey() {
        stringKey = -4259374264138134425L;
    }

    /**
     * Create new settings store
     *
     * @param cryptoProvider encryption/decryption helper
     */
    public SettingsStore(Context context, CryptoProvider cryptoProvider) {
        super(context, cryptoProvider);
        this.emptyValue = EMPTY;
    }

    @Override
    public boolean setSelectedCard(TokenKey token) {
        // A null token leaves the table unchanged and returns false.
        boolean result = false;
        if (token != null) {
            long idToRemove = token.getTokenId();
            ContentValues values = new ContentValues();
            values.put("select_card", idToRemove);
            result = upsert(values);
        }
        return result;
    }


    @Override
    public TokenKey getSelectedCardKey() {
        // Starts at id -1, so a caller with no stored row gets a key with id -1 instead of null.
        TokenKey result = new TokenKey(-1L);
        Cursor cursor = null;
        try {
            String[] columns = {"select_card"};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if (cursor != null) {
                if(cursor.moveToFirst()) {
                    result.setTokenId(cursor.getLong(cursor.getColumnIndex("select_card")));
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    @Override
    public long getLastSyncTime() {
        // Stays -1 when there is no row. The timestamp is kept in the check_status_period column.
        long result = -1L;
        Cursor cursor = null;
        try {
            String[] columns = {"check_status_period"};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getLong(cursor.getColumnIndex("check_status_period"));
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    @Override
    public void setLastSyncTime(long lastUpdateTimestamp) {
        ContentValues values = new ContentValues();
        values.put("check_status_period", lastUpdateTimestamp);
        upsert(values);
    }

    @Override
    public String getDeviceId(Context context) {
        // Opens and decrypts the whole settings blob just to read the device id. It returns
        // whatever id the empty fallback object holds when nothing is stored.
        SecureSettings settings = openStore(context);
        String result = settings.getDeviceId();
        return result;
    }

    @Override
    public void removeSetting(Context context, String pushToken) {
        // The write is skipped when the SUPER_USER_ACCESS_EXISTS preference is true. Otherwise the
        // given value replaces the environment column, which getStoreId reads back.
        if (!UtilityFunctions.retrieveBooleanFromPreference(context, "SUPER_USER_ACCESS_EXISTS")) {
            ContentValues values = new ContentValues();
            values.put("environment", pushToken);
            upsert(values);
        }
    }

    @Override
    public void setStoreKey(byte[] storeKey) {
        ContentValues values = new ContentValues();
        // The column name is decoded each time. getStoreKey and hasPendingChanges decode the same
        // argument, so all three use the same column.
        values.put(decodeString("").intern(), storeKey);
        upsert(values);
    }

    @Override
    public byte[] getStoreKey() {
        // Stays null when there is no row or the blob cell is NULL.
        byte[] result = null;
        Cursor cursor = null;
        try {
            String[] columns = {decodeString("").intern()};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    byte[] nLast4Value = cursor.getBlob(cursor.getColumnIndex(decodeString("").intern()));
                    result = nLast4Value;
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    @Override
    public boolean hasPendingChanges() {
        Cursor cursor = null;
        byte[] nLast4Value;
        try {
            // Reads the same column that setStoreKey writes. The result is true only when the
            // first row exists and its blob is non-null.
            String[] columns = {decodeString("").intern()};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if (cursor != null) {
                if(cursor.moveToFirst()) {
                    nLast4Value = cursor.getBlob(cursor.getColumnIndex(decodeString("").intern()));
                } else nLast4Value = null;
            } else nLast4Value = null;
        } finally {
            CursorUtils.close(cursor);
        }
        // Returns false when the cursor is null, the table has no rows, or the cell is NULL.
        return nLast4Value != null;
    }

    @Override
    public boolean storeCvmPriority(CVMPriority cvmPriority) {
        ContentValues values = new ContentValues();
        // Stores the enum's getValue() string, and getCvmPriority later passes that string to
        // valueOf.
        values.put("CVMPriorityList", cvmPriority.getValue());
        return upsert(values);
    }

    @Override
    public CVMPriority getCvmPriority() {
        // Default used when there is no row; the OCS constant's getValue() string.
        String report = CVMPriority.OCS.getValue();
        Cursor cursor = null;
        try {
            String[] columns = {"CVMPriorityList"};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    report = cursor.getString(cursor.getColumnIndex("CVMPriorityList"));
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        // valueOf throws IllegalArgumentException unless the string matches a constant name
        // exactly, and throws NullPointerException if the cell was NULL.
        return CVMPriority.valueOf(report);
    }

    private boolean upsert(ContentValues values) {
        // Every write adds this fixed entry (the EMPTY key set to 1) to the caller's values before
        // the update, so the caller's ContentValues is changed in place.
        values.put(EMPTY, 1);

        long result;

        // Update and insert run under one lock, so two writers that hold the same lock cannot both
        // see no row and both insert. For example, update returns 0 on an empty table, the insert
        // runs, and the row id it returns (which is above 0) makes the result true.
        synchronized (DatabaseAccess.class) {
            result = store.update(TABLE_NAME, values, EMPTY, null);
            if(result <= 0)
                result = store.insert(TABLE_NAME, values);
        }
        return (result > 0);
    }

    @Override
    public boolean isStoreVersionSupported(Context context, int nVersion) {
        // Writes the given version and reports only whether that write succeeded. No comparison is
        // made against the version already stored.
        ContentValues values = new ContentValues();
        values.put("", nVersion);
        boolean result = upsert(values);
        return result;
    }

    @Override
    public int getStoreVersion() {
        // Stays -1 when there is no row. A stored NULL read through getInt usually comes back as 0
        // instead.
        int result = -1;
        Cursor cursor = null;
        try {
            String[] columns = {""};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex(""));
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    @Override
    public String getStoreId() {
        // Returns the environment column, which removeSetting writes, or null when there is no
        // row.
        String result = null;
        Cursor cursor = null;
        try {
            String[] columns = {"environment"};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    String jDynatrace = cursor.getString(cursor.getColumnIndex("environment"));
                    result = jDynatrace;
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    @Override
    public SecureSettings openStore(Context context) {
        SecureSettings settings = null;
        Cursor cursor = null;
        try {
            String[] columns = {"bouncy_airplane"};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    // The blob is in the same column that buildEncryptedValues writes. It goes
                    // through encryptWithBackend with CipherType.DEFAULT before SecureSettings
                    // parses it.
                    byte[] cipherSet = cursor.getBlob(cursor.getColumnIndex("bouncy_airplane"));
                    if (cipherSet != null) {
                        byte[] jsonSet = cryptoProvider.encryptWithBackend(context, cipherSet, CipherType.DEFAULT);
                        settings = SecureSettings.fromBytes(jsonSet);
                    }
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        // Falls back to a new, empty SecureSettings when there is no row, the blob is null, or
        // fromBytes returns null. This means callers never get null back.
        if(settings == null) {
            settings = new SecureSettings();
        }
        return settings;
    }

    @Override
    public void saveSetting(Context context, String pushToken) {
        // Reads, edits and rewrites the full settings object, so the hashed passcode and other
        // fields survive when only the device id changes.
        SecureSettings settings = openStore(context);
        settings.setDeviceId(pushToken);
        ContentValues values = buildEncryptedValues(context, settings);
        upsert(values);
    }

    /**
     * Same read, edit and rewrite cycle as saveSetting, but for the hashed passcode field.
     */
    public void saveHashedPasscode(Context context, String hashedPasscode) {
        SecureSettings settings = openStore(context);
        settings.setHashedPasscode(hashedPasscode);
        upsert(buildEncryptedValues(context, settings));
    }

    public String getHashedPasscode(Context context) {
        return openStore(context).getHashedPasscode();
    }

    /**
     * Serializes the whole settings object, encrypts it with cryptoProvider.encrypt, and returns a
     * single-column ContentValues ready for upsert.
     */
    private ContentValues buildEncryptedValues(Context context, SecureSettings settings) {
        byte[] plainSet = settings.toBytes();
        byte[] cipherSet = cryptoProvider.encrypt(context, plainSet);
        ContentValues values = new ContentValues();
        values.put("bouncy_airplane", cipherSet);
        return values;
    }

    @Override
    public boolean verifyStoreKey(byte[] randomWBK, SettingKey settingKey) {
        ContentValues values = new ContentValues();
        // Each SettingKey has its own column, and loadStoreKey reads back from that same column.
        values.put(settingKey.getColumnName(), randomWBK);
        return upsert(values);
    }

    @Override
    public byte[] loadStoreKey(SettingKey settingKey) {
        String name = settingKey.getColumnName();
        // Stays null when there is no row or the column is NULL.
        byte[] keyGenMaterial = null;
        Cursor cursor = null;
        try {
            String[] columns = {name};
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    keyGenMaterial = cursor.getBlob(cursor.getColumnIndex(name));
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return keyGenMaterial;
    }

    @Override
    public boolean storeIds(HashMap<IdStore, String> idDataMap) {
        boolean toUpdate = false;
        // An empty map here means the settings table has no row yet. That is the case where every
        // incoming id gets written.
        AbstractMap<IdStore, String> cachedIds = getIds();

        ContentValues values = new ContentValues();
        // Example: the row holds API_KEY, V_CLIENT_ID is NULL, and neither id can be overridden.
        // When both are passed in, only V_CLIENT_ID is written and the result is true. If none
        // qualify, nothing is written and the result is false.
        for (IdStore idStore : idDataMap.keySet()) {
            boolean hasEntry = cachedIds.containsKey(idStore);
            String cachedValue = cachedIds.get(idStore);
            // overridable ids are always written; others only on first write or while still unset
            if (idStore.canOverride() || cachedIds.size() == 0 || (hasEntry && cachedValue == null)) {
                toUpdate = true;
                String newValue = idDataMap.get(idStore);
                // The enum constant name is used as the column name. getIds can read these values
                // back only if the SettingsColumns names are the same strings.
                values.put(idStore.name(), newValue);
            }
        }

        return toUpdate ? upsert(values) : false;
    }

    @Override
    public HashMap<IdStore, String> getIds() {
        // Stays empty when there is no row. Otherwise it holds all four keys, and a key maps to
        // null if its column is NULL.
        HashMap<IdStore, String> ids = new HashMap<>();
        String[] columns = new String[]{TableDefinitions.SettingsTable.SettingsColumns.API_KEY_NAME,
                TableDefinitions.SettingsTable.SettingsColumns.CLIENT_WALLET_ACCOUNT_ID_NAME,
                TableDefinitions.SettingsTable.SettingsColumns.V_CLIENT_APP_ID_NAME,
                TableDefinitions.SettingsTable.SettingsColumns.V_CLIENT_ID_NAME};

        Cursor cursor = null;
        try {
            cursor = store.query(TABLE_NAME, columns, EMPTY, null, null);
            if(cursor != null) {
                if(cursor.moveToFirst()) {
                    String apiKey = cursor.getString(cursor.getColumnIndex(TableDefinitions.SettingsTable.SettingsColumns.API_KEY_NAME));
                    String vClientAppId = cursor.getString(cursor.getColumnIndex(TableDefinitions.SettingsTable.SettingsColumns.CLIENT_WALLET_ACCOUNT_ID_NAME));
                    String vClientId = cursor.getString(cursor.getColumnIndex(TableDefinitions.SettingsTable.SettingsColumns.V_CLIENT_APP_ID_NAME));
                    String cWalletAccountId = cursor.getString(cursor.getColumnIndex(TableDefinitions.SettingsTable.SettingsColumns.V_CLIENT_ID_NAME));

                    // Each IdStore key gets the column named after it. The local variable names on
                    // the lines above do not match this pairing.
                    ids.put(IdStore.API_KEY, apiKey);
                    ids.put(IdStore.CLIENT_WALLET_ACCOUNT_ID, vClientAppId);
                    ids.put(IdStore.V_CLIENT_APP_ID, vClientId);
                    ids.put(IdStore.V_CLIENT_ID, cWalletAccountId);
                }
            }
        } finally {
            CursorUtils.close(cursor);
        }

        return ids;
    }

    @Override
    public void clearExpired() {
        // Delegates unchanged to BaseTokenCache, as compact and reset do below.
        super.clearExpired();
    }

    @Override
    public void compact() {
        super.compact();
    }

    @Override
    public void reset() {
        super.reset();
    }

    // Decodes an obfuscated literal: the first four chars form a header that,
    // together with the key, is XORed over the remaining chars.
    private static String decodeString(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // CharCipher.decode produces the working buffer, and the loop below unmasks it in place.
        char[] decoded = CharCipher.decode(stringKey, chars);
        // Starts at index 4 so the first four chars stay unchanged and act as a repeating mask.
        // The chars at i and i+4 use the same header char but a different multiple of stringKey.
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * stringKey);
        }
        // The four header chars are dropped, so the result is four chars shorter than the decoded
        // buffer.
        return new String(decoded, 4, decoded.length - 4);
    }

}
