/*
 * Records a successful payment under "Payments", with the payment mode's text as the label.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

public class PaymentSuccessEventBuilder extends BaseEventBuilder {

    private static final String ACTION = "Success";

    /**
     * The mode's getValue() becomes the label; for example, QUICK_PAY is sent as "Quick Access
     * Payment".
     */
    public enum PaymentMode {
        MANUAL("Manual"),
        QUICK_PAY("Quick Access Payment"),
        ALWAYS_ON("Always On");

        private String value;

        PaymentMode(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public PaymentSuccessEventBuilder(String srcScreenName, PaymentMode mode) {
        super(Categories.PAYMENTS.getValue(), ACTION, mode.getValue(), srcScreenName);
    }
}
