/*
 * Holds one process-wide set of flow flags and counters, such as OAuth scope, card presence,
 * first-time use, single and SSO card status and two response-handler counts, that callers read
 * and write through plain getters and setters. The shared instance comes from getInstance(), so
 * every caller sees the same values until they are overwritten. No method checks or limits the
 * values it stores.
 */
package com.pelvinex.android.vmcp.rest.service;

public class FlowHistoryManager {

    /**
     * Created on the first getInstance() call and kept for the life of the process.
     */
    private static FlowHistoryManager mInstance = null;
    private boolean isOauthScoped;
    /**
     * Defaults before any setter runs: cardExists and both handler counts are 0, isOauthScoped is
     * false, and the other three flags are true.
     */
    private int cardExists = 0;
    private boolean firstTimeUser = true;
    private boolean singleCard = true;
    private boolean isSsoCard = true;
    private int paymentInstrumentResponseHandler = 0;
    private int partnerPaymentInstrumentResponseHandler=0;

    private FlowHistoryManager() {
    }

    public static FlowHistoryManager getInstance() {
        // Lazy creation without synchronization, so the instance is built on the first call and
        // returned unchanged on every later call.
        if (mInstance == null)
            mInstance = new FlowHistoryManager();
        return mInstance;
    }

    public boolean isOauthScoped() {
        return isOauthScoped;
    }

    public void setOauthScoped(boolean oauthScoped) {
        isOauthScoped = oauthScoped;
    }

    public int getCardExists() {
        return cardExists;
    }

    public void setCardExists(int cardExists) {
        this.cardExists = cardExists;
    }

    public boolean isFirstTimeUser() {
        return firstTimeUser;
    }

    public void setFirstTimeUser(boolean firstTimeUser) {
        this.firstTimeUser = firstTimeUser;
    }

    public boolean isSingleCard() {
        return singleCard;
    }

    public void setSingleCard(boolean singleCard) {
        this.singleCard = singleCard;
    }

    public boolean isSsoCard() {
        return isSsoCard;
    }

    public void setSsoCard(boolean ssoCard) {
        isSsoCard = ssoCard;
    }

    public int getPaymentInstrumentResponseHandler() {
        return paymentInstrumentResponseHandler;
    }

    public void setPaymentInstrumentResponseHandler(int paymentInstrumentResponseHandler) {
        this.paymentInstrumentResponseHandler = paymentInstrumentResponseHandler;
    }

    public int getPartnerPaymentInstrumentResponseHandler() {
        return partnerPaymentInstrumentResponseHandler;
    }

    public void setPartnerPaymentInstrumentResponseHandler(int partnerPaymentInstrumentResponseHandler) {
        this.partnerPaymentInstrumentResponseHandler = partnerPaymentInstrumentResponseHandler;
    }
}
