/*
 * Collects the keys of stored tokens that need replenishing, as two separate lists. One list comes
 * from token records whose stored ApiInfo says shouldReplenish. The other comes from all tokens
 * for which the repository reports ODA data. Both methods return a new, possibly empty list and
 * read only through the repository passed to the constructor.
 */
package com.pelvinex.cbp.sdk.facade.activeaccountmanagement;

import android.content.Context;

import com.pelvinex.cbp.sdk.storage.TokenRepository;
import com.pelvinex.cbp.sdk.storage.database.model.ApiInfo;
import com.pelvinex.cbp.sdk.storage.database.model.StoredToken;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.util.MiscUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentCheckManager {
    private TokenRepository tokenDao;

    public ReplenishmentCheckManager(TokenRepository tokenDao) {
        this.tokenDao = tokenDao;
    }

    public ArrayList<TokenKey> getListOfTokensForReplenishment(Context context) {
        ArrayList<TokenKey> listOfReplenishableTokens = new ArrayList<TokenKey>();
        List<StoredToken> tokenDatas = tokenDao.listTokenRecords();

        // An empty or missing record list, as judged by MiscUtils.isNotEmptyList, skips the loop,
        // so an empty list is returned instead of an error.
        if (MiscUtils.isNotEmptyList(tokenDatas)) {

            for (StoredToken tokenData : tokenDatas) {
                TokenKey tokenKey = tokenData.getTokenKey();
                // There is one ApiInfo lookup per token, and it is used without a null check, so
                // getPreferenceHolder must yield a holder for every listed key.
                ApiInfo apiInfo = tokenDao.getPreferenceHolder(context, tokenKey);
                if (apiInfo.shouldReplenish(tokenDao, tokenKey)) {
                    listOfReplenishableTokens.add(tokenKey);
                }
            }
        }
        return listOfReplenishableTokens;
    }

    public ArrayList<TokenKey> getListOfODATokensForReplenishment() {
        ArrayList<TokenKey> listOfReplenishableTokens = new ArrayList<TokenKey>();
        // This reads getAllTokens rather than listTokenRecords, so the two lists may be drawn from
        // different token sources.
        List<TokenData> tokenDatas = tokenDao.getAllTokens();
        if (MiscUtils.isNotEmptyList(tokenDatas)) {
            for (TokenData tokenData : tokenDatas) {
                TokenKey tokenKey = tokenData.getTokenKey();
                if (tokenDao.hasOdaData(tokenKey)) {
                    listOfReplenishableTokens.add(tokenKey);
                }
            }
        }
        return listOfReplenishableTokens;
    }

}
