package com.pelvinex.cbp.external.enp;

import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.PaymentInstrument;
import com.pelvinex.cbp.external.common.ODAData;
import com.pelvinex.cbp.external.common.IccPubKeyCert;

/**
 * A token personalised again.
 */
public class RepersoTokenResponse {
    private String vProvisionedTokenID;
    private String vPanEnrollmentID;
    private String encryptionMetaData;
    private TokenInfo tokenInfo;
    private PaymentInstrument paymentInstrument;
    private ODAData ODAData;
    private IccPubKeyCert iccPubKeyCert;

    public String getVProvisionedTokenID() {
        return vProvisionedTokenID;
    }

    public void setVProvisionedTokenID(String value) {
        vProvisionedTokenID = value;
    }

    public String getVPanEnrollmentID() {
        return vPanEnrollmentID;
    }

    public void setVPanEnrollmentID(String value) {
        vPanEnrollmentID = value;
    }

    public String getEncryptionMetaData() {
        return encryptionMetaData;
    }

    public void setEncryptionMetaData(String value) {
        encryptionMetaData = value;
    }

    public TokenInfo getTokenInfo() {
        return tokenInfo;
    }

    public void setTokenInfo(TokenInfo value) {
        tokenInfo = value;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(PaymentInstrument value) {
        paymentInstrument = value;
    }

    public ODAData getODAData() {
        return ODAData;
    }

    public void setODAData(ODAData value) {
        ODAData = value;
    }

    public IccPubKeyCert getIccPubKeyCert() {
        return iccPubKeyCert;
    }

    public void setIccPubKeyCert(IccPubKeyCert value) {
        iccPubKeyCert = value;
    }
}
