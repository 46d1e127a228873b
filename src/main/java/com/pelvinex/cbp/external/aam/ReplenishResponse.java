package com.pelvinex.cbp.external.aam;

import com.pelvinex.cbp.external.common.TokenInfo;

/**
 * New keys for a token.
 */
public class ReplenishResponse {
    private String status;
    private TokenInfo tokenInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        status = value;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo value) {
        tokenInfo = value;
    }
}
