/*
 * Builds a TokenInfo that carries only the HCE dynamic parameters, the api value and the sequence
 * counter, both read from the token's stored ApiInfo.
 */
package com.pelvinex.cbp.sdk.facade.activeaccountmanagement;

import android.content.Context;

import com.pelvinex.cbp.external.common.DynParams;
import com.pelvinex.cbp.external.common.HceData;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.sdk.storage.TokenRepository;
import com.pelvinex.cbp.sdk.storage.database.model.ApiInfo;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

public class RequestMapperUtil {

    public static TokenInfo trimTokenInfoForRequest(Context ctx, TokenKey tokenKey, TokenRepository tokenRepository) {
        TokenInfo tokenInfo = new TokenInfo();
        HceData hceData = new HceData();
        DynParams dynParams = new DynParams();
        ApiInfo apiInfo = tokenRepository.getPreferenceHolder(ctx, tokenKey);
        dynParams.setApi(apiInfo.getApi());
        // intValue converts the stored counter to an int, so the counter must be set for this
        // token.
        dynParams.setSc(apiInfo.getSequenceCounter().intValue());
        hceData.setDynParams(dynParams);
        tokenInfo.setHceData(hceData);
        // Every other TokenInfo and HceData field is left at its default.
        return tokenInfo;
    }
}
