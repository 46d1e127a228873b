package com.pelvinex.cbp.external.common;

/**
 * Token Info
 */
public class TokenInfo extends TokenInfoAbstraction {
    /**
     * Encrypted token information
     */
    @NullValueValidate
    private String encTokenInfo;

    /**
     * Application program ID
     */
    @NullValueValidate
    private String appPrgrmID;

    private Mst mst;

    /**
     * Input used to construct the Cryptogram
     * 
     * used specifically for Host Card Emulation type processing
     */
    @NullValueValidate
    private HceData hceData;

    /**
     * @return the encTokenInfo
     */
    public String getEncTokenInfo() {
        return encTokenInfo;
    }

    /**
     * @param value the encTokenInfo to set
     */
    public void setEncTokenInfo(String value) {
        encTokenInfo = value;
    }

    /**
     * @return the appPrgrmID
     */
    public String getAppPrgrmID() {
        return appPrgrmID;
    }

    /**
     * @param value the appPrgrmID to set
     */
    public void setAppPrgrmID(String value) {
        appPrgrmID = value;
    }

    /**
     * @return the mst
     */
    public Mst getMst() {
        return mst;
    }

    /**
     * @param value the mst to set
     */
    public void setMst(Mst value) {
        mst = value;
    }

    /**
     * @return the hceData
     */
    public HceData getHceData() {
        return hceData;
    }

    /**
     * @param value the hceData to set
     */
    public void setHceData(HceData value) {
        hceData = value;
    }

}
