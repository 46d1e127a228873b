package com.pelvinex.android.vdca.pushpayments.transactionhistory.model;

/**
 * A date header ("Today", "Yesterday" or the day) above that day's transactions.
 */
public class TransactionsHeaderViewItem implements TransactionsViewItem {
    private final String date;

    public TransactionsHeaderViewItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
