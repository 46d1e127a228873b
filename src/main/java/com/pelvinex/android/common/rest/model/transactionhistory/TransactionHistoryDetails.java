package com.pelvinex.android.common.rest.model.transactionhistory;

import java.io.Serializable;
import java.util.ArrayList;

public class TransactionHistoryDetails implements Serializable {

    /**
     * This starts empty rather than null for a newly constructed instance.
     */
    private ArrayList<TransactionDetail> transactions = new ArrayList<>();
    private boolean moreRowsInd;

    /**
     * variable to keep track of number of pages(upto now) loaded from server(in incremental way, so each page can load more records)
     */
    transient private
    int pageCount = 1;

    public TransactionHistoryDetails() {
    }

    /**
     * Get the list transaction details
     *
     * @return ArrayList<TransactionDetail>
     */
    public ArrayList<TransactionDetail> getTransactions() {
        return transactions;
    }

    public boolean moreRowsAvailable() {
        return moreRowsInd;
    }

    /**
     * This is 1 on construction but 0 after Java deserialization, because transient fields skip
     * their initializers.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
