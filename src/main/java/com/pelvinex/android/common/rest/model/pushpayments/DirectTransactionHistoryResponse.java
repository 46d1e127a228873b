/*
 * Gson wrapper that reads the history entries from the "directTransactionHistoryList" key.
 */
package com.pelvinex.android.common.rest.model.pushpayments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectTransactionHistoryResponse {
    /**
     * Public as well as exposed by accessors. It is null when the key is absent and empty for an
     * empty JSON array.
     */
    @SerializedName("directTransactionHistoryList")
    public List<DirectTransactionHistory> directTransactionHistoryList;

    public List<DirectTransactionHistory> getDirectTransactionHistoryList() {
        return directTransactionHistoryList;
    }

    public void setDirectTransactionHistoryList(List<DirectTransactionHistory> directTransactionHistoryList) {
        this.directTransactionHistoryList = directTransactionHistoryList;
    }
}
