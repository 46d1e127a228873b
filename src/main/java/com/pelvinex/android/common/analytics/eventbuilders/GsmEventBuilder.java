/*
 * Records a GSM message dismissal with a fixed action, labelled with the message text.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

public class GsmEventBuilder extends BaseEventBuilder {

    private static final String VALUE_GSM_MESSAGE = "GSM_DISMISS_EVENT";

    public GsmEventBuilder(String msg, String srcScreenName) {
        super(Categories.GSM.getValue(), VALUE_GSM_MESSAGE, msg, srcScreenName);
    }

}
