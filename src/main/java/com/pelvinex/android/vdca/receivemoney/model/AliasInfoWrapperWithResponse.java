/*
 * Carries an alias lookup response together with the AliasUiInfoType that goes with it, so both
 * travel as one value. startSelectCard in ReceiveMoneyActivity splits them back into the two
 * arguments of SelectCardActivity.createIntent.
 */
package com.pelvinex.android.vdca.receivemoney.model;

import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;

public class AliasInfoWrapperWithResponse {
    private GetAliasResponse getAliasResponse;
    private AliasUiInfoType aliasUiInfoType;

    public AliasUiInfoType getAliasUiInfoType() {
        return aliasUiInfoType;
    }

    public void setAliasUiInfoType(final AliasUiInfoType aliasUiInfoType) {
        this.aliasUiInfoType = aliasUiInfoType;
    }

    public GetAliasResponse getGetAliasResponse() {
        return getAliasResponse;
    }

    public void setGetAliasResponse(final GetAliasResponse getAliasResponse) {
        this.getAliasResponse = getAliasResponse;
    }

}
