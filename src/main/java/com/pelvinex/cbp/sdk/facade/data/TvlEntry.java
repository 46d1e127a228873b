package com.pelvinex.cbp.sdk.facade.data;

/**
 * One transaction verification log entry: a payment made with a token.
 */
public class TvlEntry {
    private long timeStamp;
    private String unpredictableNumber;
    private int atc;
    private String transactionType;
    private String cryptogram;
    private String api;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUnpredictableNumber() {
        return unpredictableNumber;
    }

    public void setUnpredictableNumber(String unpredictableNumber) {
        this.unpredictableNumber = unpredictableNumber;
    }

    public int getAtc() {
        return atc;
    }

    public void setAtc(int atc) {
        this.atc = atc;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getCryptogram() {
        return cryptogram;
    }

    public void setCryptogram(String cryptogram) {
        this.cryptogram = cryptogram;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /** The entry as the server reads it in a replenish request: fields joined by '|'. */
    public String getTvlLogString() {
        return timeStamp + "|" + unpredictableNumber + "|" + atc + "|" + transactionType + "|" + cryptogram + "|" + api;
    }
}
