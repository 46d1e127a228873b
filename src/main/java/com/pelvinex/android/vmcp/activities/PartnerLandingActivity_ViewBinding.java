/*
 * Connects PartnerLandingActivity's fields and click handlers to its layout. The constructor binds
 * the base activity's views first, then looks up the scroll view, primary button and fingerprint
 * icon, and attaches debounced click listeners. Those listeners call handleSignInClicked and
 * launchEnvChange.
 */
package com.pelvinex.android.vmcp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class PartnerLandingActivity_ViewBinding extends BaseLandingActivity_ViewBinding {
    private PartnerLandingActivity target;

    /**
     * Keeps references to the views that carry click listeners.
     */
    private View primaryActionView;
    private View llIssuerLogoView;

    public PartnerLandingActivity_ViewBinding(final PartnerLandingActivity target, View source) {
        super(target, source);
        this.target = target;

        target.svSsoSignInView = Utils.findRequiredViewAsType(source, R.id.svSsoSignInView, "field 'svSsoSignInView'", ScrollView.class);
        // The required lookup fails with this description if the view is absent from the layout.
        View viewVariable_btPrimaryAction = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'handleSignInClicked'");
        target.btPrimaryAction = Utils.castView(viewVariable_btPrimaryAction, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
        primaryActionView = viewVariable_btPrimaryAction;
        // Butter Knife's debouncing listener drops clicks that arrive within the same frame, so a
        // double tap starts sign-in once.
        viewVariable_btPrimaryAction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleSignInClicked();
            }
        });
        target.ivFingerprintIcon = Utils.findRequiredViewAsType(source, R.id.ivFingerprintIcon, "field 'ivFingerprintIcon'", ImageView.class);
        View viewVariable_llIssuerLogo = Utils.findRequiredView(source, R.id.llIssuerLogo, "method 'launchEnvChange'");
        llIssuerLogoView = viewVariable_llIssuerLogo;
        viewVariable_llIssuerLogo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.launchEnvChange();
            }
        });
    }
}
