package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model;

/**
 * Where the review screen goes once the payment is answered; a failure carries the message to
 * show.
 */
public enum PushPaymentsDestination {
  PAYMENT_SUCCESSFUL,
  PAYMENT_FAILED;

  private String message;

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
