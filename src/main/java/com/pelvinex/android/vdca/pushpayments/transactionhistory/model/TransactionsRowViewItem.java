package com.pelvinex.android.vdca.pushpayments.transactionhistory.model;

/**
 * A transaction row of the history list.
 */
public class TransactionsRowViewItem implements TransactionsViewItem {
    private final TransactionUiInfo transactionUiInfo;

    public TransactionsRowViewItem(TransactionUiInfo transactionUiInfo) {
        this.transactionUiInfo = transactionUiInfo;
    }

    public TransactionUiInfo getTransactionUiInfo() {
        return transactionUiInfo;
    }
}
