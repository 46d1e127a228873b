/*
 * Records an incomplete payment under "Payments", with the error message as the label.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

public class PaymentIncompleteEventBuilder extends BaseEventBuilder {

    private static final String ACTION = "Incomplete";

    public PaymentIncompleteEventBuilder(String srcScreenName, String errorMsg) {
        super(Categories.PAYMENTS.getValue(), ACTION, errorMsg, srcScreenName);
    }
}
