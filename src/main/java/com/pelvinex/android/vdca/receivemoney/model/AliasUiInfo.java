/*
 * Holds the display values for the receive-money screen: the user's name and initials, the phone
 * number text, and the card name, hint and description. It also holds the cardPanGuid of the card
 * to link. ReceiveMoneyActivity.bindAliasInfo copies each string into its text view and keeps
 * cardPanGuid, which the primary button later sends to the view model. Every field starts as null
 * and changes only through its setter.
 */
package com.pelvinex.android.vdca.receivemoney.model;

public class AliasUiInfo {

    private String cardUserName;
    private String cardUserNameInitials;
    private String phoneNumberText;
    /**
     * Never displayed; it identifies the card that the link action works on.
     */
    private String cardPanGuid;
    private String cardName;
    private String cardHint;
    private String receiveMoneyDesciption;

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardUserNameInitials() {
        return cardUserNameInitials;
    }

    public void setCardUserNameInitials(String cardUserNameInitials) {
        this.cardUserNameInitials = cardUserNameInitials;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardHint() {
        return cardHint;
    }

    public void setCardHint(String cardHint) {
        this.cardHint = cardHint;
    }

    public String getReceiveMoneyDesciption() {
        return receiveMoneyDesciption;
    }

    public void setReceiveMoneyDesciption(String receiveMoneyDesciption) {
        this.receiveMoneyDesciption = receiveMoneyDesciption;
    }

    public String getPhoneNumberText() {
        return phoneNumberText;
    }

    public void setPhoneNumberText(String phoneNumberText) {
        this.phoneNumberText = phoneNumberText;
    }

    public String getCardPanGuid() {
        return cardPanGuid;
    }

    public void setCardPanGuid(String cardPanGuid) {
        this.cardPanGuid = cardPanGuid;
    }
}
