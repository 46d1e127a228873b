/*
 * Declares the operations a token backend supplies: encryption and decryption, a cryptogram built
 * from four byte arrays, installing from a TvlTokenEntry, key deletion, counter reads, storing
 * named data, track checks and error reporting. All but onError take a TokenKey, and most also
 * take an Android Context.
 */
package com.pelvinex.cbp.sdk.paywave;

import android.content.Context;

import com.pelvinex.cbp.external.common.TrackData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.data.tvl.TvlTokenEntry;

public interface TokenService {
    byte[] decrypt(Context context, TokenKey tokenKey, byte[] data);

    void deleteKey(Context context, TokenKey tokenKey);

    byte[] encrypt(Context context, TokenKey tokenKey, byte[] data);

    byte[] generateCryptogram(Context context, TokenKey tokenKey, byte[] first, byte[] second, byte[] third, byte[] fourth);

    String getDisplayName(Context context, TokenKey tokenKey);

    void install(Context context, TokenKey tokenKey, TvlTokenEntry tvlTokenEntry);

    void onError(Exception exception);

    int readCounter(Context context, TokenKey tokenKey, int value);

    void storeData(TokenKey tokenKey, String name, byte[] data);

    boolean validateTrack(TokenKey tokenKey, TrackData trackData);
}
