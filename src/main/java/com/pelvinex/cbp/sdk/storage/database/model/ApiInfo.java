package com.pelvinex.cbp.sdk.storage.database.model;

import com.google.gson.Gson;
import com.pelvinex.cbp.external.common.DynParams;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.storage.TokenRepository;

import java.nio.charset.StandardCharsets;

/**
 * The counters of one token's limited-use keys, kept sealed with the token: the key batch (api),
 * its sequence counter, how many payments it allows and has made, and when it expires.
 */
public class ApiInfo {
    private String api;
    private String version;
    private Integer sequenceCounter = 0;
    private int storedCounter;
    private int usedPayments;
    private int transactionCount;
    private int maxPmts;
    private long keyExpTS;

    public ApiInfo() {
    }

    public ApiInfo(DynParams dynParams) {
        api = dynParams.getApi();
        sequenceCounter = dynParams.getSc();
        maxPmts = dynParams.getMaxPmts();
        keyExpTS = dynParams.getKeyExpTS();
        version = "1";
    }

    public byte[] toBytes() {
        return new Gson().toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    /** The info sealed for tokenKey, or null when there is none. */
    public static ApiInfo fromBytes(byte[] bytes, TokenKey tokenKey) {
        return bytes == null ? null : new Gson().fromJson(new String(bytes, StandardCharsets.UTF_8), ApiInfo.class);
    }

    /**
     * Keys are renewed when half of the batch's payments are used, or when it expires (keyExpTS is
     * in seconds since the epoch; 0 means no expiry).
     */
    public boolean shouldReplenish(TokenRepository tokenDao, TokenKey tokenKey) {
        boolean expired = keyExpTS > 0 && keyExpTS <= System.currentTimeMillis() / 1000;
        return expired || usedPayments * 2 >= maxPmts;
    }

    /** Whether another payment may be made with this batch of keys. */
    public boolean hasPaymentsLeft() {
        return usedPayments < maxPmts && (keyExpTS <= 0 || keyExpTS > System.currentTimeMillis() / 1000);
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getSequenceCounter() {
        return sequenceCounter;
    }

    public void incrementSequenceCounter() {
        sequenceCounter = sequenceCounter + 1;
    }

    public int getStoredCounter() {
        return storedCounter;
    }

    public void setStoredCounter(int storedCounter) {
        this.storedCounter = storedCounter;
    }

    public int getUsedPayments() {
        return usedPayments;
    }

    public void setUsedPayments(int usedPayments) {
        this.usedPayments = usedPayments;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    public void incrementTransactionCount() {
        transactionCount++;
    }

    public int getMaxPmts() {
        return maxPmts;
    }

    public void setMaxPmts(int maxPmts) {
        this.maxPmts = maxPmts;
    }

    public long getKeyExpTS() {
        return keyExpTS;
    }

    public void setKeyExpTS(long keyExpTS) {
        this.keyExpTS = keyExpTS;
    }
}
