package com.pelvinex.android.vdca.pushpayments.transactionhistory.model;

/**
 * One entry of the history list: a date header or a transaction row.
 */
public interface TransactionsViewItem {
}
