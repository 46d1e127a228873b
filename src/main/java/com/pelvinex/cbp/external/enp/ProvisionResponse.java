package com.pelvinex.cbp.external.enp;

import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.PaymentInstrument;
import com.pelvinex.cbp.external.common.ODAData;
import com.pelvinex.cbp.external.common.IccPubKeyCert;
import com.pelvinex.cbp.external.common.StepUpRequest;
import java.util.ArrayList;

/**
 * A provisioned token, and the step-up options it still needs.
 */
public class ProvisionResponse {
    private String vProvisionedTokenID;
    private String vPanEnrollmentID;
    private String encryptionMetaData;
    private TokenInfo tokenInfo;
    private PaymentInstrument paymentInstrument;
    private ODAData ODAData;
    private IccPubKeyCert iccPubKeyCert;
    private ArrayList<StepUpRequest> stepUpRequest = new ArrayList<>();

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

    public ArrayList<StepUpRequest> getStepUpRequest() {
        return stepUpRequest;
    }

    public void setStepUpRequest(ArrayList<StepUpRequest> value) {
        stepUpRequest = value;
    }
}
