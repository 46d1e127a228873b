/*
 * Holds the three Android resource ids for one main menu entry: its title string, its icon
 * drawable and the id of the view that shows it. All three are fixed at construction.
 */
package com.pelvinex.android.vmcp.mainmenu.model;

public class MainMenuItem {

    private int mMenuStringId;
    private int mDrawableId;
    private int mImageViewId;

    public MainMenuItem(int aMenuStringId, int aDrawableId, int aImageViewId) {
        mMenuStringId = aMenuStringId;
        mDrawableId = aDrawableId;
        mImageViewId = aImageViewId;
    }

    public int getMenuItemStringId() {
        return mMenuStringId;
    }

    public int getMenuItemDrawableId() {
        return mDrawableId;
    }

    public int getmImageViewId() {
        return mImageViewId;
    }
}
