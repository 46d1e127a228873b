/*
 * Butter Knife binding for RewardsFragment. It looks up each annotated view by its ID in the
 * inflated layout, casts it to the field's type and assigns it to the fragment. It also wires the
 * redeem button's click to btPrimaryActionClick. The base binding's constructor runs first. Each
 * lookup is "required", so a missing ID or a wrong view type stops binding with an error that
 * names the field given in the description string.
 */
package com.pelvinex.android.vdca.ezcard.rewards.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class RewardsFragment_ViewBinding extends BaseFragment_ViewBinding {

    private RewardsFragment target;
    /**
     * Keeps the button whose click listener this binding installed.
     */
    private View btPrimaryActionView;

    public RewardsFragment_ViewBinding(final RewardsFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle, "field 'tvCardTitle'", TextView.class);

        // Looked up once as a plain View, because the same view serves both the field and the
        // click method.
        View primaryActionView = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'btPrimaryActionClick'");
        target.btPrimaryAction = Utils.castView(primaryActionView, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
        btPrimaryActionView = primaryActionView;
        // The debouncing listener filters rapid repeated taps, so one burst of taps calls
        // btPrimaryActionClick once.
        primaryActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.btPrimaryActionClick();
            }
        });


        // The remaining lookups must cover every view that showLoadingScreen and the section
        // setters touch, or those calls meet unbound fields.
        target.layAvailablePoints = Utils.findRequiredViewAsType(source, R.id.layAvailablePoints, "field 'layAvailablePoints'", RelativeLayout.class);
        target.tvAvailablePointsVal = Utils.findRequiredViewAsType(source, R.id.tvAvailablePointsVal, "field 'tvAvailablePointsVal'", TextView.class);

        target.tvExpirationDate = Utils.findRequiredViewAsType(source, R.id.tvExpirationDate, "field 'tvExpirationDate'", TextView.class);
        target.layExpiration = Utils.findRequiredViewAsType(source, R.id.layExpiration, "field 'layExpiration'", LinearLayout.class);

        target.layPointsDetails = Utils.findRequiredViewAsType(source, R.id.layPointsDetails, "field 'layPointsDetails'", LinearLayout.class);
        target.layEarnedPoints = Utils.findRequiredViewAsType(source, R.id.layEarnedPoints, "field 'layEarnedPoints'", RelativeLayout.class);
        target.layRedeemedPoints = Utils.findRequiredViewAsType(source, R.id.layRedeemedPoints, "field 'layRedeemedPoints'", RelativeLayout.class);
        target.tvEarnedPoints = Utils.findRequiredViewAsType(source, R.id.tvEarnedPoints, "field 'tvEarnedPoints'", TextView.class);
        target.tvRedeemedPoints = Utils.findRequiredViewAsType(source, R.id.tvRedeemedPoints, "field 'tvRedeemedPoints'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);

    }

}
