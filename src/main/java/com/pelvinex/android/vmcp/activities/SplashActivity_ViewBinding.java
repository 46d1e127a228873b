/*
 * Binds SplashActivity's root ConstraintLayout and four error and configuration strings from
 * resources. unbind clears only the view field and leaves the strings in place. Calling unbind a
 * second time throws IllegalStateException, because the target reference is nulled on the first
 * call.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;
        target.rlSplashView = Utils.findRequiredViewAsType(source, R.id.rlsplashActivity, "field 'rlSplashView'", ConstraintLayout.class);
        // Externalized Strings
        Resources res = source.getContext().getResources();
        target.strErrorNetworkUnavailable = res.getString(R.string.error_network_unavailable);
        target.strCommonGcmSenderId = res.getString(R.string.common_gcm_sender_id);
        target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
        target.strErrorConnectingPlayServices = res.getString(R.string.error_connecting_play_services);
    }

    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlSplashView = null;
    }
}
