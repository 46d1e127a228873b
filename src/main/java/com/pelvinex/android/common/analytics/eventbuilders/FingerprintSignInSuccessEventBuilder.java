/*
 * Records a fingerprint sign-in success under "API", labelled with the English text of the given
 * string resource id.
 */
package com.pelvinex.android.common.analytics.eventbuilders;

import com.pelvinex.android.common.utils.Utility;

public class FingerprintSignInSuccessEventBuilder extends BaseEventBuilder {

    private static final String ACTION = "Success";

    public FingerprintSignInSuccessEventBuilder(int labelStringId, String srcScreenName) {
        super(Categories.API.getValue(), ACTION, Utility.getEnglishString(labelStringId), srcScreenName);
    }
}
