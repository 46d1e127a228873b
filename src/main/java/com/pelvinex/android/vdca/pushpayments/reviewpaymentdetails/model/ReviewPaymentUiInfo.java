/*
 * Plain mutable holder for the text shown on the review-payment screen. Every field is null until
 * set, and ReviewPaymentFragment.bindUiInfo copies each one into its own view.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model;

public class ReviewPaymentUiInfo {

  private String recipientName;
  private String recipientNumber;
  private String cityAndCountry;
  private String amountValueWithCurrency;
  /**
   * Shown in tvCardNumText by bindUiInfo.
   */
  private String lastFour;
  /**
   * Used as the label of the fragment's primary ProgressButton.
   */
  private String payButtonText;

  public ReviewPaymentUiInfo() {
  }

  public String getRecipientName() {
    return recipientName;
  }

  public void setRecipientName(String recipientName) {
    this.recipientName = recipientName;
  }

  public String getRecipientNumber() {
    return recipientNumber;
  }

  public void setRecipientNumber(String recipientNumber) {
    this.recipientNumber = recipientNumber;
  }

  public String getCityAndCountry() {
    return cityAndCountry;
  }

  public void setCityAndCountry(String cityAndCountry) {
    this.cityAndCountry = cityAndCountry;
  }

  public String getAmountValueWithCurrency() {
    return amountValueWithCurrency;
  }

  public void setAmountValueWithCurrency(String amountValueWithCurrency) {
    this.amountValueWithCurrency = amountValueWithCurrency;
  }

  public String getLastFour() {
    return lastFour;
  }

  public void setLastFour(String lastFour) {
    this.lastFour = lastFour;
  }

  public String getPayButtonText() {
    return payButtonText;
  }

  public void setPayButtonText(String payButtonText) {
    this.payButtonText = payButtonText;
  }
}
