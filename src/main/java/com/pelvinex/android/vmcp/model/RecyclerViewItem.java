package com.pelvinex.android.vmcp.model;

/**
 * Implemented by the items shown in a recycler view; the item type selects the view type.
 */

public interface RecyclerViewItem {
    /**
     * Each implementation must return a value no other implementation uses, because the value
     * selects the row's view type.
     */
    int getItemType();
}
