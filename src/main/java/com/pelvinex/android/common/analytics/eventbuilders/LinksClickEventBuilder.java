/*
 * Records a link tap in the UX category, with the English text of the link's string resource as
 * the label.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.pelvinex.android.common.utils.Utility;

public class LinksClickEventBuilder extends BaseEventBuilder {

    private static final String VALUE_ACTION_LINK_CLICK = "LinkTap";

    public LinksClickEventBuilder(final int linkTextId, final String srcScreenName) {
        super(Categories.UIUX.getValue(), VALUE_ACTION_LINK_CLICK, Utility.getEnglishString(linkTextId), srcScreenName);
    }
}
