package com.pelvinex.android.vmcp.mainmenu.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of the main menu tiles, whose vertical scrolling can be turned off so that the page
 * scrolls as a whole.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
