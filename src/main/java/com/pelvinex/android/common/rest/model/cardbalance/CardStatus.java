package com.pelvinex.android.common.rest.model.cardbalance;

import com.pelvinex.android.common.rest.model.enums.CardStatusType;

import java.io.Serializable;

/**
 * Card status with fraud
 */
public class CardStatus implements Serializable {

    private String code;
    private String desc;
    /**
     * Boxed, so an absent value stays null. The getters below treat null as false.
     */
    private Boolean fraudBlocked;
    private Boolean deceased;

    //CHECKSTYLE OFF

    /**
     * Returns the status code
     *
     * @return necessary code of status
     */
    public String getCode() {
        return this.code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    /**
     * Returns the status description
     *
     * @return description of status
     */
    public String getDesc() {
        return this.desc;
    }

    public void setDesc(final String desc) {
        this.desc = desc;
    }

    /*
     * Returns the fraud status
     *
     * @return boolean indicating whether the card is fraud blocked
     * or not
     */
    public Boolean isFraudBlocked() {
        // Never returns null despite the Boolean return type: an unset value reads as false.
        return (this.fraudBlocked != null && this.fraudBlocked);
    }

    public void setFraudBlocked(final Boolean fraudBlocked) {
        this.fraudBlocked = fraudBlocked;
    }

    /**
     * Returns the card deceased status.
     *
     * @return boolean indicating whether the card is deceased or not
     */
    public Boolean isDeceased() {
        // An unset value reads as false, as in isFraudBlocked.
        return (this.deceased != null && this.deceased);
    }

    public void setDeceased(final Boolean deceased) {
        this.deceased = deceased;
    }

    /**
     * Get the card's status, if the code exists.
     * @return the card status type based on {@link #getCode()}, if it exists. otherwise returns null.
     */
    public CardStatusType getCardStatusType() {
        // A null code short-circuits to null without calling fromValue.
        return (getCode() != null) ? CardStatusType.fromValue(getCode()) : null;
    }

    /**
     * Set the code for the card status based on the given {@link CardStatusType}
     */
    public void setCardStatusType(final CardStatusType cardStatusType) {
        // cardStatusType must be non-null, because calling value() on null throws
        // NullPointerException.
        setCode(cardStatusType.value());
    }
//CHECKSTYLE ON
}
