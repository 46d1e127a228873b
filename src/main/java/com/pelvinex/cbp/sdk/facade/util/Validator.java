package com.pelvinex.cbp.sdk.facade.util;

import android.content.Context;

import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.storage.TokenRepository;

public final class Validator {
    private Validator() {
    }

    /** A key is valid when it is positive and names a stored token. */
    public static boolean isTokenKeyValid(Context context, TokenRepository tokenDao, TokenKey tokenKey) {
        return tokenKey != null && tokenKey.getTokenId() > 0 && tokenDao.isTokenActive(tokenKey);
    }
}
