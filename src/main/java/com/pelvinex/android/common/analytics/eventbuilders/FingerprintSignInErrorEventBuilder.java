/*
 * Records a fingerprint sign-in failure under the "API" category, with the error ids as the label.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

public class FingerprintSignInErrorEventBuilder extends BaseEventBuilder {

    private static final String ACTION = "Error";

    public FingerprintSignInErrorEventBuilder(String errorIds, String srcScreenName) {
        super(Categories.API.getValue(), ACTION, errorIds, srcScreenName);
    }
}
