/*
 * Serializable public-field record of one transaction. When
 * ProcessTransactionApiCallAsyncTaskCallback builds one for the declined dialog, it fills only
 * declineMessage, declineCode, responseCode and transactionId. Every other field stays null or
 * zero.
 */
package com.tordaria.ingosdk.android.http.json.model;

import java.io.Serializable;

public final class TransactionData
        implements Serializable
{
	//======================================================================
    // Public Members
    //======================================================================
    public int quantity;
    public long amountCents;
    public long timestamp;
    public int responseCode;
    public long createdAt;
    public int tipPercent;
    public String currency;
	public String referenceNumber;
	public long updatedAt;
	public String receiptUrl;
    public String transactionId;
	public String memo;
	public String cardLast4;
	public String merchantName;
	/**
	 * When built from a ProcessingStatusResponse2, this holds the response's attemptCount, while
	 * responseCode holds its maxAttempts.
	 */
	public int declineCode;
    public String declineMessage;
    public int feeCount;
    /** Processing mode of the deposit: 100 funds in minutes, 200 in days. */
    public int statusType;
    public int statusCode;
    public int secondaryStatusCode;
    public int declineReason;
    public long amount;
    //======================================================================
    // Serializable
    //======================================================================
    private static final long serialVersionUID = -9053921640896392504L;

}
