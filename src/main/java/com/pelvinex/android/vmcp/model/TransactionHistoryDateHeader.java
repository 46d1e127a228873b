package com.pelvinex.android.vmcp.model;

/**
 * This is the model containing transaction header  data displayed in recycler view.
 *
 */

public class TransactionHistoryDateHeader implements RecyclerViewItem {
    /**
     * Stored as given; this class does no date formatting.
     */
    private String formattedDate;

    /**
     * Creates a date header.
     * @param formattedDate formatted date string of the header
     */
    public TransactionHistoryDateHeader(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    /**
     * 997 must stay different from TransactionHistoryItem's 3919, or headers and transactions
     * would share one view type.
     */
    @Override
    public int getItemType() {
        // view type of a date header
        return 997;
    }
}
