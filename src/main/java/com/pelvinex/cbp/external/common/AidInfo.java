package com.pelvinex.cbp.external.common;

/**
 * One payment application (AID) of a token, with the data the reader is given for it.
 */
public class AidInfo {
    private String aid;
    private String applicationLabel;
    private String priority;
    private String cap;
    private String CVMrequired;
    private String asrpd;
    private String aucAID;
    private String appPrgrmIDAID;
    private ODAData ODAData;
    private String appPrgrmID;
    private String kernelIdentifier;
    private String cardHolderNameVCPCS;
    private String pdol;
    private String countrycode5F55;
    private String issuerIdentificationNumber;
    private MsdData msdData;
    private Track2DataDec track2DataDec;
    private Track2DataNotDec track2DataNotDec;
    private QVSDCData qVSDCData;
    private Mst mst;
    private boolean reperso;
    private String issuerApplicationDiscretionaryData;
    private String issuerDiscretionaryData;

    public String getAid() {
        return aid;
    }

    public void setAid(String value) {
        aid = value;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String value) {
        applicationLabel = value;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String value) {
        priority = value;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String value) {
        cap = value;
    }

    public String getCVMrequired() {
        return CVMrequired;
    }

    public void setCVMrequired(String value) {
        CVMrequired = value;
    }

    public String getAsrpd() {
        return asrpd;
    }

    public void setAsrpd(String value) {
        asrpd = value;
    }

    public String getAucAID() {
        return aucAID;
    }

    public void setAucAID(String value) {
        aucAID = value;
    }

    public String getAppPrgrmIDAID() {
        return appPrgrmIDAID;
    }

    public void setAppPrgrmIDAID(String value) {
        appPrgrmIDAID = value;
    }

    public ODAData getODAData() {
        return ODAData;
    }

    public void setODAData(ODAData value) {
        ODAData = value;
    }

    public String getAppPrgrmID() {
        return appPrgrmID;
    }

    public void setAppPrgrmID(String value) {
        appPrgrmID = value;
    }

    public String getKernelIdentifier() {
        return kernelIdentifier;
    }

    public void setKernelIdentifier(String value) {
        kernelIdentifier = value;
    }

    public String getCardHolderNameVCPCS() {
        return cardHolderNameVCPCS;
    }

    public void setCardHolderNameVCPCS(String value) {
        cardHolderNameVCPCS = value;
    }

    public String getPdol() {
        return pdol;
    }

    public void setPdol(String value) {
        pdol = value;
    }

    public String getCountrycode5F55() {
        return countrycode5F55;
    }

    public void setCountrycode5F55(String value) {
        countrycode5F55 = value;
    }

    public String getIssuerIdentificationNumber() {
        return issuerIdentificationNumber;
    }

    public void setIssuerIdentificationNumber(String value) {
        issuerIdentificationNumber = value;
    }

    public MsdData getMsdData() {
        return msdData;
    }

    public void setMsdData(MsdData value) {
        msdData = value;
    }

    public Track2DataDec getTrack2DataDec() {
        return track2DataDec;
    }

    public void setTrack2DataDec(Track2DataDec value) {
        track2DataDec = value;
    }

    public Track2DataNotDec getTrack2DataNotDec() {
        return track2DataNotDec;
    }

    public void setTrack2DataNotDec(Track2DataNotDec value) {
        track2DataNotDec = value;
    }

    public QVSDCData getQVSDCData() {
        return qVSDCData;
    }

    public void setQVSDCData(QVSDCData value) {
        qVSDCData = value;
    }

    public Mst getMst() {
        return mst;
    }

    public void setMst(Mst value) {
        mst = value;
    }

    public boolean isReperso() {
        return reperso;
    }

    public void setReperso(boolean value) {
        reperso = value;
    }

    public String getIssuerApplicationDiscretionaryData() {
        return issuerApplicationDiscretionaryData;
    }

    public void setIssuerApplicationDiscretionaryData(String value) {
        issuerApplicationDiscretionaryData = value;
    }

    public String getIssuerDiscretionaryData() {
        return issuerDiscretionaryData;
    }

    public void setIssuerDiscretionaryData(String value) {
        issuerDiscretionaryData = value;
    }
}
