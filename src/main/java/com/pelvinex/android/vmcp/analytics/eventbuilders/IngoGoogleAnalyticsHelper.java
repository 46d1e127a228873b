/*
 * Implements the SDK's analytics callback interface by forwarding only activity start and stop to
 * Google Analytics. The other hooks have empty bodies, so those SDK events are not reported
 * anywhere.
 */
package com.pelvinex.android.vmcp.analytics.eventbuilders;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.tordaria.ingosdk.android.manager.GoogleAnalyticsHelper;

/**
 * Google Analytics helper for the Ingo SDK; only activity start and stop are reported.
 */
public final class IngoGoogleAnalyticsHelper implements GoogleAnalyticsHelper {
    @Override
    public final void trackActivityStart(Activity activity) {
        // The activity serves both as the Context for getInstance and as the screen that is
        // reported.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    @Override
    public final void trackActivityStop(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    /**
     * This and the next eight hooks do nothing, so SDK calls for promo, consent, check-image, fee
     * and experience events have no effect.
     */
    @Override
    public final void attemptedPromo(Context context) {
    }

    @Override
    public final void promoSuccess(Context context) {
    }

    @Override
    public final void promoFailure(Context context) {
    }

    @Override
    public final void declinedTermsAndConditions(Context context) {
    }

    @Override
    public final void declinedPrivacyPolicy(Context context) {
    }

    @Override
    public final void retakeCheckImage(Context context) {
    }

    @Override
    public final void feeTypeSwitched(Context context) {
    }

    @Override
    public final void positiveExperience(Context context) {
    }

    @Override
    public final void negativeExperience(Context context) {
    }


}
