/*
 * Defines the fixed set of navigation menu entries, each tying a string resource, an icon resource
 * and a menu item id to an optional app feature. Three entries name a feature. The other five
 * leave it null, so getRelatedFeature returns null for them.
 */
package com.pelvinex.android.common.rest.model.alerts;

import com.pelvinex.android.common.R;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;

/**
 * categories of navigation menu items
 *
 */
public enum NavMenuItems {

    ACCOUNTS(R.string.nav_accounts,R.drawable.ic_accounts, R.id.menuitem_accounts, AppFeatures.BALANCE_INQUIRY),
    PAY_IN_STORE(R.string.nav_pay_in_store, R.drawable.ic_nav_pay_in_store, R.id.menuitem_payinstore, AppFeatures.NFC_PAYMENTS),
    LOCATOR(R.string.nav_locator, R.drawable.ic_location, R.id.menuitem_locator, AppFeatures.LOCATOR_SERVICE),
    SETTINGS(R.string.nav_settings, R.drawable.ic_settings, R.id.menuitem_settings),
    ABOUT_US(R.string.nav_aboutus, R.drawable.ic_about, R.id.menuitem_aboutus),
    HELP(R.string.nav_help, R.drawable.ic_nav_menu_help, R.id.menuitem_help),
    LEGAL(R.string.nav_legal, R.drawable.ic_legal, R.id.menuitem_legal),
    SIGN_OUT(R.string.nav_signout, R.drawable.ic_signout, R.id.menuitem_signout);

    private int stringResource;
    private int iconResource;
    private AppFeatures relatedFeature;
    private int menuId;

    /**
     * Entries that no feature governs use this form, which passes a null related feature to the
     * full constructor.
     */
    NavMenuItems(int stringResource, int iconResource, int menuId) {
        this(stringResource, iconResource, menuId, null);
    }

    NavMenuItems(int stringResource, int iconResource, int menuId, AppFeatures relatedFeature) {
        this.stringResource = stringResource;
        this.iconResource = iconResource;
        this.relatedFeature = relatedFeature;
        this.menuId = menuId;
    }

    public int getStringResource() {
        return stringResource;
    }

    public int getIconResource() {
        return iconResource;
    }

    /**
     * Returns null for SETTINGS, ABOUT_US, HELP, LEGAL and SIGN_OUT.
     */
    public AppFeatures getRelatedFeature() {
        return relatedFeature;
    }

    /**
     * Returns the menu item id, which is held in the menuId field even though the getter is named
     * getId.
     */
    public int getId() {
        return menuId;
    }
}
