/*
 * Binds WelcomeActivity's five view fields from the given root view and connects the issuer logo's
 * click to launchEnvChange. Each required lookup fails with an exception naming the field or
 * method if the id is missing or the view has the wrong type. unbind reverses all of this once,
 * clearing the fields and the logo listener.
 */
package com.pelvinex.android.vmcp.activities;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Kept so unbind can detach the listener set on the logo.
     */
    private View viewIssuerLogo;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.buttonContinue, "field 'buttonContinue'", ProgressButton.class);
        target.buttonContinue_to_web = Utils.findRequiredViewAsType(source, R.id.buttonContinue_to_web, "field 'buttonContinue_to_web'", Button.class);
        target.txAlreadyEnrolled = Utils.findRequiredViewAsType(source, R.id.txAlreadyEnrolled, "field 'txAlreadyEnrolled'", TextView.class);
        target.welcomeActivity = Utils.findRequiredViewAsType(source, R.id.clWelcomeActivity, "field 'welcomeActivity'", ConstraintLayout.class);
        target.tvCommonAppName = Utils.findRequiredViewAsType(source, R.id.tvCommonAppName, "field 'tvCommonAppName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivIssuerLogo, "method 'launchEnvChange'");
        viewIssuerLogo = view;
        // ButterKnife's debouncing listener filters rapid repeat taps before calling
        // launchEnvChange.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchEnvChange();
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails fast.
        this.target = null;

        target.buttonContinue = null;
        target.buttonContinue_to_web = null;
        target.txAlreadyEnrolled = null;
        target.welcomeActivity = null;
        target.tvCommonAppName = null;

        // The listener holds the activity, so removing it drops the logo's reference to the
        // activity.
        viewIssuerLogo.setOnClickListener(null);
        viewIssuerLogo = null;
    }
}
