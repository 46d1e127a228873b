/*
 * Gson model for a recipient lookup result. Each JSON key maps to a same-named String field, and
 * every field has a plain getter and setter. Keys missing from the response leave their field
 * null.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

public class AliasResponse {
    /**
     * Kept as a string, so leading zeros in a value such as "0042" survive.
     */
    @SerializedName("lastFourDigits")
    private String lastFourDigits;

    /**
     * Stored verbatim; nothing here trims, masks or validates it.
     */
    @SerializedName("merchantAccountNumber")
    private String merchantAccountNumber;

    @SerializedName("recipientName")
    private String recipientName;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("billingCurrencyCode")
    private String billingCurrencyCode;

    /**
     * Also a string, not a number, so a caller doing arithmetic must parse it, e.g. "2" to 2, and
     * must handle null or non-numeric text.
     */
    @SerializedName("billingCurrencyCodeMinorDigits")
    private String billingCurrencyCodeMinorDigits;

    /**
     * Raw indicator text; no mapping to a boolean is done here.
     */
    @SerializedName("walletPaymentIndicator")
    private String walletPaymentIndicator;

    /**
     * Separate from country above; both are stored as received with no format check.
     */
    @SerializedName("cardIssuerCountryCode")
    private String cardIssuerCountryCode;

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public String getMerchantAccountNumber() {
        return merchantAccountNumber;
    }

    public void setMerchantAccountNumber(String merchantAccountNumber) {
        this.merchantAccountNumber = merchantAccountNumber;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBillingCurrencyCode() {
        return billingCurrencyCode;
    }

    public void setBillingCurrencyCode(String billingCurrencyCode) {
        this.billingCurrencyCode = billingCurrencyCode;
    }

    public String getBillingCurrencyCodeMinorDigits() {
        return billingCurrencyCodeMinorDigits;
    }

    public void setBillingCurrencyCodeMinorDigits(String billingCurrencyCodeMinorDigits) {
        this.billingCurrencyCodeMinorDigits = billingCurrencyCodeMinorDigits;
    }

    public String getWalletPaymentIndicator() {
        return walletPaymentIndicator;
    }

    public void setWalletPaymentIndicator(String walletPaymentIndicator) {
        this.walletPaymentIndicator = walletPaymentIndicator;
    }

    public String getCardIssuerCountryCode() {
        return cardIssuerCountryCode;
    }

    public void setCardIssuerCountryCode(String cardIssuerCountryCode) {
        this.cardIssuerCountryCode = cardIssuerCountryCode;
    }
}
