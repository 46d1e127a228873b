/*
 * Holds one dashboard entry: a menu type string, a pan guid and an optional custom feature, all
 * set only through the constructors.
 */
package com.pelvinex.android.vmcp.mainmenu.model;

import com.pelvinex.android.common.rest.model.customfeatures.CustomFeature;

public class DashBoardMenuItem {

    private String menuType;
    private String panGuid;
    private CustomFeature customFeature;

    /**
     * Leaves customFeature null, so getCustomFeature returns null for items built with this
     * constructor.
     */
    public DashBoardMenuItem(String menuType, String panGuid) {
        this.menuType = menuType;
        this.panGuid = panGuid;
    }

    public DashBoardMenuItem(String menuType, String panGuid, CustomFeature customFeature) {
        this.menuType = menuType;
        this.panGuid = panGuid;
        this.customFeature = customFeature;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getPanGuid() {
        return panGuid;
    }

    public CustomFeature getCustomFeature() {
        return customFeature;
    }
}
