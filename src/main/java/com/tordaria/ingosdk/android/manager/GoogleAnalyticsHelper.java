package com.tordaria.ingosdk.android.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Analytics hooks the host app hands to the SDK in IngoSdkManager.initIngoSdk.
 */
public interface GoogleAnalyticsHelper {
    void trackActivityStart(Activity activity);

    void trackActivityStop(Activity activity);

    void attemptedPromo(Context context);

    void promoSuccess(Context context);

    void promoFailure(Context context);

    void declinedTermsAndConditions(Context context);

    void declinedPrivacyPolicy(Context context);

    void retakeCheckImage(Context context);

    void feeTypeSwitched(Context context);

    void positiveExperience(Context context);

    void negativeExperience(Context context);
}
