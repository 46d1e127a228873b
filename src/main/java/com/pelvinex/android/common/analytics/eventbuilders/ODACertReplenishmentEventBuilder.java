/*
 * Records the outcome of ODA certificate replenishment under "Payments", against a fixed screen
 * name.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.pelvinex.android.common.analytics.models.ScreenName;

public class ODACertReplenishmentEventBuilder extends BaseEventBuilder {
    public static final String ACTION = "ODA_Cert_Replenishment";

    public ODACertReplenishmentEventBuilder(Boolean success, String errorMessage) {
        // success is unboxed, so it must not be null. Because + binds tighter than ?:,
        // errorMessage only joins the failure label.
        super(Categories.PAYMENTS.getValue(), ACTION, success ? "Succeeded. " : "Failed with Exception: " + errorMessage, ScreenName.CBP_ODA_CERT_REPLENISHMENT_PROCESS.toString());
    }
}
