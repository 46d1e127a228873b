package com.pelvinex.cbp.external.aam;

import com.pelvinex.cbp.external.common.TokenInfo;

/**
 * Confirms that replenished keys were stored.
 */
public class ReplenishAckRequest {
    private TokenInfo tokenInfo;

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo value) {
        tokenInfo = value;
    }
}
