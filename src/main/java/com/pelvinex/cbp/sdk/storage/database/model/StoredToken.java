package com.pelvinex.cbp.sdk.storage.database.model;

import com.pelvinex.cbp.external.common.ExpirationDate;
import com.pelvinex.cbp.external.common.Mst;
import com.pelvinex.cbp.external.common.StaticParams;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

/**
 * One row of the token table, as the store reads it back.
 */
public class StoredToken {
    private TokenKey tokenKey;
    private String vProvisionedTokenID;
    private String tokenRequesterId;
    private String encryptionMetaData;
    private String tokenStatus;
    private String paymentInstrumentLast4;
    private String tokenPar;
    private ExpirationDate tokenExpirationDate;
    private ExpirationDate paymentInstrumentExpirationDate;
    private String appPrgrmID;
    private String dki;
    private String tokenLast4;
    private Mst mst;
    private StaticParams staticParams;

    public TokenKey getTokenKey() { return tokenKey; }
    public void setTokenKey(TokenKey v) { tokenKey = v; }
    public String getVProvisionedTokenID() { return vProvisionedTokenID; }
    public void setVProvisionedTokenID(String v) { vProvisionedTokenID = v; }
    public String getTokenRequesterId() { return tokenRequesterId; }
    public void setTokenRequesterId(String v) { tokenRequesterId = v; }
    public String getEncryptionMetaData() { return encryptionMetaData; }
    public void setEncryptionMetaData(String v) { encryptionMetaData = v; }
    public String getTokenStatus() { return tokenStatus; }
    public void setTokenStatus(String v) { tokenStatus = v; }
    public String getPaymentInstrumentLast4() { return paymentInstrumentLast4; }
    public void setPaymentInstrumentLast4(String v) { paymentInstrumentLast4 = v; }
    public String getTokenPar() { return tokenPar; }
    public void setTokenPar(String v) { tokenPar = v; }
    public ExpirationDate getTokenExpirationDate() { return tokenExpirationDate; }
    public void setTokenExpirationDate(ExpirationDate v) { tokenExpirationDate = v; }
    public ExpirationDate getPaymentInstrumentExpirationDate() { return paymentInstrumentExpirationDate; }
    public void setPaymentInstrumentExpirationDate(ExpirationDate v) { paymentInstrumentExpirationDate = v; }
    public String getAppPrgrmID() { return appPrgrmID; }
    public void setAppPrgrmID(String v) { appPrgrmID = v; }
    public String getDki() { return dki; }
    public void setDki(String v) { dki = v; }
    public String getTokenLast4() { return tokenLast4; }
    public void setTokenLast4(String v) { tokenLast4 = v; }
    public Mst getMst() { return mst; }
    public void setMst(Mst v) { mst = v; }
    public StaticParams getStaticParams() { return staticParams; }
    public void setStaticParams(StaticParams v) { staticParams = v; }
}
