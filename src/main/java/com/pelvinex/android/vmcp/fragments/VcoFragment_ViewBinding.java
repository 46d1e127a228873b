/*
 * Connects VcoFragment to its inflated layout by looking up each required view by id, casting it,
 * and storing it in the fragment's fields. It also loads three resource strings into the fragment.
 * A tap on the primary action button is routed through a DebouncingOnClickListener to
 * startNowBtnClicked. Everything is assigned in the constructor, so the fragment's fields are
 * ready as soon as the binding exists.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ExpandableRecyclerView;
import com.pelvinex.android.vmcp.views.ProgressButton;

/**
 * View Binding for VcoFragment
 */
public class VcoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VcoFragment target;
    private View btPrimaryActionView;

    public VcoFragment_ViewBinding(final VcoFragment fragment, View source) {
        super(fragment, source);
        this.target = fragment;
        View view;
        // The description string names both the field and the click method, so a failed lookup
        // reports which binding broke; the view is then cast to ProgressButton and assigned.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'startNowBtnClicked'");
        fragment.btPrimaryAction = Utils.castView(view, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
        btPrimaryActionView = view;
        // DebouncingOnClickListener swallows repeated taps that arrive in quick succession, so
        // fast double taps do not call startNowBtnClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View neckTag) {
                fragment.startNowBtnClicked();
            }
        });
        // findRequiredViewAsType fails with an error naming the field if the layout lacks the id
        // or the view has a different type, rather than leaving a null field.
        fragment.rvVcoCardsList = Utils.findRequiredViewAsType(source, R.id.rvVcoCardsList, "field 'rvVcoCardsList'", ExpandableRecyclerView.class);
        fragment.llConsentCards = Utils.findRequiredViewAsType(source, R.id.llConsentCards, "field 'llConsentCards'", LinearLayout.class);
        fragment.rlConsentNoCards = Utils.findRequiredViewAsType(source, R.id.rlConsentNoCards, "field 'rlConsentNoCards'", RelativeLayout.class);
        fragment.tvManage = Utils.findRequiredViewAsType(source, R.id.tvManage, "field 'tvManage'", TextView.class);
        fragment.tvManageNoCards = Utils.findRequiredViewAsType(source, R.id.tvManageNoCards, "field 'tvManageNoCards'", TextView.class);
        fragment.layout_single_bid_common = Utils.findRequiredViewAsType(source, R.id.layout_single_bid_common, "field 'layout_single_bid_common'", LinearLayout.class);
        fragment.layout_multi_bid_common = Utils.findRequiredViewAsType(source, R.id.layout_multi_bid_common, "field 'layout_multi_bid_common'", LinearLayout.class);


        // These strings are resolved from the source view's context, so they follow that context's
        // locale and configuration at bind time.
        Resources res = source.getContext().getResources();

        fragment.strVcoManageAccount = res.getString(R.string.vco_manage_account);
        fragment.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
        fragment.strVcoNoCards = res.getString(R.string.vco_no_cards);
    }

}
