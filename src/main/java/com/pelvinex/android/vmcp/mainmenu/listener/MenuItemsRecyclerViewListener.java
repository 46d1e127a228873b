/*
 * Holds a generic click callback that passes the clicked view and that item's data.
 */
package com.pelvinex.android.vmcp.mainmenu.listener;

import android.view.View;

public class MenuItemsRecyclerViewListener {
    public interface OnItemClickListener<T> {
        void onItemClick(final View view, T itemData);
    }
}
