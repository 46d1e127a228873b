package com.pelvinex.android.vmcp.model;

/**
 * This is the model containing transaction data displayed in recycler view.
 *
 */
public class TransactionHistoryItem implements RecyclerViewItem {
    private String transactionAmount;
    private String merchantName;
    private String status;
    private String transactionDate;

    /**
     * Creates a transaction item.
     * @param merchantName merchant name
     * @param transactionAmount transaction amount
     * @param status transaction status
     * @param transactionDate transaction date
     */
    public TransactionHistoryItem(String merchantName, String transactionAmount, String status, String transactionDate) {
        // Parameter order (merchant, amount, status, date) differs from the field declaration
        // order. All four are Strings, so a mixed-up call still compiles.
        this.merchantName = merchantName;
        this.transactionAmount = transactionAmount;
        this.status = status;
        this.transactionDate = transactionDate;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    /**
     * 3919 must stay different from TransactionHistoryDateHeader's 997, or rows and headers would
     * share one view type.
     */
    @Override
    public int getItemType() {
        // view type of a transaction row
        return 3919;
    }
}
