/*
 * Response model holding TokenStatusCheck entries, with a lookup that tells whether the token for
 * one identifier is active.
 */
package com.pelvinex.android.vmcp.rest.model.cbp.tokenstatus;

import android.text.TextUtils;

import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.utils.VtsSdkMethodHelper;
import com.pelvinex.cbp.external.common.TokenInfoAbstraction;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;

import java.util.ArrayList;

public class TokenStatusCheckPipsResponse {

    private  static final String TAG = TokenStatusCheckPipsResponse.class.getSimpleName();

    private ArrayList<TokenStatusCheck> paymentInstrumentDetails;

    public ArrayList<TokenStatusCheck> getPaymentInstrumentDetails() {
        return paymentInstrumentDetails;
    }

    /**
     * Walks the list in order and stops at the first entry whose identifier equals pGuid ignoring
     * case and that has both a status response and token info; matching entries missing either are
     * skipped. For example, pGuid "abc" matches an entry "ABC" and returns isTokenActive for that
     * entry's status. An empty pGuid, a list Utility.isListValid rejects, or no qualifying entry
     * gives false.
     */
    public boolean isTokenValidForPanGuid(String pGuid) {


        if (!TextUtils.isEmpty(pGuid) && Utility.isListValid(paymentInstrumentDetails)) {

            for (TokenStatusCheck tokenInstance : paymentInstrumentDetails) {
                if (tokenInstance != null) {
                    String currentPanGuid = tokenInstance.getPanGuid();
                    if (!TextUtils.isEmpty(currentPanGuid) && pGuid.equalsIgnoreCase(currentPanGuid)) {
                        if (tokenInstance.getVtsGetTokenStatusResponse() != null) {
                            TokenInfoAbstraction tokenInfo =  tokenInstance.getVtsGetTokenStatusResponse().getTokenInfo();
                            if (tokenInfo != null) {
                                String tokenStatus =  tokenInfo.getTokenStatus();
                                return VtsSdkMethodHelper.isTokenActive(TokenStatus.getTokenStatus(tokenStatus));
                            }
                        }
                    }
                }
            }
        }

        return false;
    }


}
