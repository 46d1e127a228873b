/*
 * Binds SignInActivity's scroll view, fragment container and logo block, plus its forgot-username
 * message string, from the inflated layout. The super constructor binds the base class's own
 * fields first. Each findRequired call throws if its id is missing from the layout. tvStartHere is
 * wired to tvStartHereClicked through a debouncing listener, which collapses rapid repeat taps
 * into one call.
 */
package com.pelvinex.android.vmcp.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SignInActivity_ViewBinding extends BaseLandingActivity_ViewBinding {

    private SignInActivity target;

    private View tvStartHereView;

    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        super(target, source);
        this.target = target;

        target.svSignInView = Utils.findRequiredViewAsType(source, R.id.svSignInView, "field 'svSignInView'", ScrollView.class);
        target.vwSignInFragment = Utils.findRequiredView(source, R.id.fragmentSignInContainer, "field 'vwSignInFragment'");
        target.llIssuerLogo = Utils.findRequiredViewAsType(source, R.id.llIssuerLogo, "field 'llIssuerLogo'", LinearLayout.class);

        // The description string names the target method, so a missing tvStartHere view is
        // reported against tvStartHereClicked.
        tvStartHereView = Utils.findRequiredView(source, R.id.tvStartHere, "method 'tvStartHereClicked'");
        tvStartHereView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.tvStartHereClicked();
            }
        });

        // Externalized Strings
        target.strForgotUsernameSuccessMsg = source.getContext().getResources().getString(R.string.forgot_username_success_msg);

    }

}
