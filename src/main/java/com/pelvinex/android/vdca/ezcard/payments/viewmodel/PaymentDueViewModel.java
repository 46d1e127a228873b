/*
 * Plain mutable holder for payment-due values: amounts and dates kept as strings, plus a flag for
 * showing only the total due. It has no logic; each setter stores its argument as given and each
 * getter returns the stored value, with no validation or formatting.
 */
package com.pelvinex.android.vdca.ezcard.payments.viewmodel;

/**
 * Class holding the fields for Details we need to show during
 * payments due activity
 */
public class PaymentDueViewModel {

    /**
     * All string fields start as null and stay null until their setter runs, so a getter can
     * return null.
     */
    private String statementBalance;
    private String availableCredit;
    private String creditLimit;
    private String lastPaymentAmount;
    private String lastPaymentPosted;
    private String minimumPaymentAmount; //min payment amount
    private String paymentDueDate; //due date
    /**
     * Starts false, so a new model reports that full details are shown until
     * setShowTotalDueOnly(true) is called.
     */
    private boolean showTotalDueOnly;
	/**
	 * The current total and past-due amounts are stored separately, so one can be set without the
	 * other.
	 */
	private String totalAmountDueNow;
	private String totalPastDueAmount;

	public void setAvailableCredit(String availableCredit) {
        this.availableCredit = availableCredit;
    }

    public void setCreditLimit(String creditLimit) {
        this.creditLimit = creditLimit;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    /**
     * Any string is accepted, including null or empty; no date parsing happens here.
     */
    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public void setStatementBalance(String statementBalance) {
        this.statementBalance = statementBalance;
    }

    public String getMinimumPaymentAmount() {
        return minimumPaymentAmount;
    }

    public void setMinimumPaymentAmount(String minimumPaymentAmount) {
        this.minimumPaymentAmount = minimumPaymentAmount;
    }

    public String getLastPaymentPosted() {
		return lastPaymentPosted;
	}

	public void setLastPaymentPosted(String lastPaymentPosted) {
		this.lastPaymentPosted = lastPaymentPosted;
	}

	public String getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(String lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

	public String getTotalAmountDueNow() {
		return totalAmountDueNow;
	}

	public void setTotalAmountDueNow(String totalAmountDueNow) {
		this.totalAmountDueNow = totalAmountDueNow;
	}

	public String getTotalPastDueAmount() {
		return totalPastDueAmount;
	}

	public void setTotalPastDueAmount(String totalPastDueAmount) {
		this.totalPastDueAmount = totalPastDueAmount;
	}

	public boolean isShowTotalDueOnly() {
		return showTotalDueOnly;
	}

	/**
	 * Plain setter; no other field changes when this flag is switched.
	 */
	public void setShowTotalDueOnly(boolean showTotalDueOnly) {
		this.showTotalDueOnly = showTotalDueOnly;
	}
}
