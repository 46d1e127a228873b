package com.pelvinex.android.common.rest.model.cardbalance;

import com.pelvinex.android.common.rest.model.ezcard.payments.PaymentDueInfo;
import com.pelvinex.android.common.rest.model.ezcard.rewards.RewardsInfo;
import com.pelvinex.android.common.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * object model encapsulating info related to funding account
 */
public class PaymentInstrumentAccountBalances implements Serializable {

    /**
     * The first entry of accounts is treated as the primary account, so list order matters.
     */
    private static final int PRIMARY_ACCOUNT_INDEX = 0;
    private String cardId;
    private CardStatus cardStatus;
    private ArrayList<CardAccountDetail> accounts;
    /**
     * Transient, so Java serialization drops it. After deserialization it is null until setPanGuid
     * is called again.
     */
    private transient String panGuid;
    private String accountNumber;
    private PaymentDueInfo paymentsInfo;
    private RewardsInfo rewardsInfo;

    public PaymentInstrumentAccountBalances() {
    }

    /**
     * Returns the id of the card
     *
     * @return card id
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * Returns the card status
     *
     * @return card status
     * @see CardStatus
     */
    public CardStatus getCardStatus() {
        return cardStatus;
    }

    /**
     * Returns the list of card accounts
     *
     * @return list of card accounts
     * @see CardAccountDetail
     */
    public ArrayList<CardAccountDetail> getCardAccounts() {
        // Returns the stored list itself, not a copy.
        return accounts;
    }

    /**
     * Returns the primary account number for the card
     *
     * @return card primary account number
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * @return the pan guid of the associated card
     */
    public String getPanGuid() {
        return panGuid;
    }

    public void setPanGuid(final String panGuid) {
        this.panGuid = panGuid;
    }

    /**
     * @return The primary account associated to card or null if no accounts could be found
     */
    public CardAccountDetail getPrimaryAccount() {
        // Returns null when Utility.isListValid rejects the list. Otherwise it returns the entry
        // at PRIMARY_ACCOUNT_INDEX (0).
        return (Utility.isListValid(accounts)) ? accounts.get(PRIMARY_ACCOUNT_INDEX) : null;
    }

    /**
     * @return Rewards info. Null if not populated.
     */
    public RewardsInfo getRewardsInfo() {
        return rewardsInfo;
    }

    /**
     * Set Rewards info.
     */
    public void setRewardsInfo(final RewardsInfo rewardsInfo) {
        this.rewardsInfo = rewardsInfo;
    }

    public PaymentDueInfo getPaymentDueInfo() {
        return paymentsInfo;
    }

    public void setPaymentDueInfo(final PaymentDueInfo paymentDueInfo) {
        this.paymentsInfo = paymentDueInfo;
    }
}
