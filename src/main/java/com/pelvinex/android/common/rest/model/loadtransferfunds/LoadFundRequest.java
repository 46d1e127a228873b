package com.pelvinex.android.common.rest.model.loadtransferfunds;

/**
 * Request body built through setters; any field left unset stays null.
 */
@SuppressWarnings("unused")
public class LoadFundRequest {

    private String cardID;
    private String fundingAccountAliasId;
    private String feeId;
    private Amount feeAmount;
    private Amount loadAmount;

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setFundingAccountAliasId(String fundingAccountAliasId) {
        this.fundingAccountAliasId = fundingAccountAliasId;
    }

    public void setFeeId(String feeId) {
        this.feeId = feeId;
    }

    public void setFeeAmount(Amount feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setLoadAmount(Amount loadAmount) {
        this.loadAmount = loadAmount;
    }
}
