package com.pelvinex.android.vdca.pushpayments.paymentstatus.model;

/**
 * Ready-to-display strings for the payment success screen.
 */
public class PaymentSuccessUiInfo {

  private String recipientName;
  private String cardNickName;
  private String transactionAmount;

  public String getRecipientName() {
    return recipientName;
  }

  public void setRecipientName(String recipientName) {
    this.recipientName = recipientName;
  }

  public String getCardNickName() {
    return cardNickName;
  }

  public void setCardNickName(String cardNickName) {
    this.cardNickName = cardNickName;
  }

  public String getTransactionAmount() {
    return transactionAmount;
  }

  public void setTransactionAmount(String transactionAmount) {
    this.transactionAmount = transactionAmount;
  }
}
