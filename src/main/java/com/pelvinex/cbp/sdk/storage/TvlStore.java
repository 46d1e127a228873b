package com.pelvinex.cbp.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.pelvinex.cbp.sdk.SdkLogger;
import com.pelvinex.cbp.sdk.crypto.CryptoProvider;
import com.pelvinex.cbp.sdk.data.storage.util.CursorUtils;
import com.pelvinex.cbp.sdk.data.tvl.TvlTokenEntry;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The transaction verification log (tbl_tvl): one row per payment made with a token, newest kept
 * up to the limit the caller gives.
 */
public class TvlStore extends BaseTokenCache implements TvlRepository {
    private static final String TAG = TvlStore.class.getSimpleName();
    private static final String TABLE_NAME = TableDefinitions.TvlTable.TABLE_NAME;

    public TvlStore(Context context, CryptoProvider cryptoProvider) {
        super(context, cryptoProvider);
    }

    @Override
    public List<TvlEntry> getTvlEntries(TokenKey tokenKey) {
        List<TvlEntry> entries = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = store.query(TABLE_NAME, new String[] {"_id", "atc", "api", "cryptogram", "timestamp",
                    "transaction_type", "unpredictable_number"}, "token_key = ?", new String[] {tokenKey.toString()}, "_id");
            while (cursor.moveToNext()) {
                TvlEntry entry = new TvlEntry();
                entry.setAtc(cursor.getInt(cursor.getColumnIndex("atc")));
                entry.setApi(cursor.getString(cursor.getColumnIndex("api")));
                entry.setCryptogram(cursor.getString(cursor.getColumnIndex("cryptogram")));
                entry.setTimeStamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                entry.setTransactionType(cursor.getString(cursor.getColumnIndex("transaction_type")));
                entry.setUnpredictableNumber(cursor.getString(cursor.getColumnIndex("unpredictable_number")));
                entries.add(entry);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        return entries;
    }

    @Override
    public void addTvlEntry(TokenKey tokenKey, TvlTokenEntry entry, int maxEntries) {
        ContentValues values = new ContentValues();
        values.put("token_key", tokenKey.toString());
        values.put("atc", entry.getAtc());
        values.put("api", entry.getApi());
        values.put("cryptogram", entry.getCryptogram());
        values.put("timestamp", entry.getTimeStamp());
        values.put("transaction_type", entry.getTransactionType());
        values.put("unpredictable_number", entry.getUnpredictableNumber());
        store.insert(TABLE_NAME, values);
        // Only the newest maxEntries rows of the token are kept.
        store.delete(TABLE_NAME, "token_key = ? AND _id NOT IN (SELECT _id FROM tbl_tvl WHERE token_key = ? ORDER BY _id DESC LIMIT "
                + maxEntries + ")", new String[] {tokenKey.toString(), tokenKey.toString()});
    }

    @Override
    public void writeTokenBatch(int logLevel, List<TokenData> tokenDataList) {
        for (TokenData tokenData : tokenDataList) {
            String line = "token " + tokenData.getTokenKey() + " status " + tokenData.getTokenStatus()
                    + " log entries " + getTvlEntries(tokenData.getTokenKey()).size();
            if (logLevel <= android.util.Log.DEBUG) {
                SdkLogger.debug(TAG, line);
            } else {
                SdkLogger.info(TAG, line);
            }
        }
    }
}
