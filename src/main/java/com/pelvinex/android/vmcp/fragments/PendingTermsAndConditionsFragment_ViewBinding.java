/*
 * Fills the fragment's annotated fields and wires its accept button when ButterKnife.bind runs in
 * onCreateView. Four views are looked up in the inflated layout, and the primary button's clicks
 * are routed to acceptClicked. Five strings are resolved from the view's resources. All of this
 * happens once in the constructor, before the fragment starts its terms fetch.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PendingTermsAndConditionsFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept after construction together with the button view below.
     */
    private PendingTermsAndConditionsFragment target;

    private View btPrimaryActionView;

    @UiThread
    public PendingTermsAndConditionsFragment_ViewBinding(final PendingTermsAndConditionsFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type. The quoted
        // field name appears in that message.
        target.cbAccept = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
        target.tvTermsAndPrivacy = Utils.findRequiredViewAsType(source, R.id.tvTermsAndPrivacy, "field 'tvTermsAndPrivacy'", TextView.class);
        target.pbTermsAndConditionLoader = Utils.findRequiredViewAsType(source, R.id.pbTermsAndConditionLoader, "field 'pbTermsAndConditionLoader'", ProgressBar.class);
        target.contentViewGroup = Utils.findRequiredViewAsType(source, R.id.contentViewGroup, "field 'contentViewGroup'", Group.class);
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'acceptClicked'");
        btPrimaryActionView = view;
        // The debouncing listener ignores taps in quick succession, so a double tap does not start
        // two accept requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.acceptClicked();
            }
        });

        // Strings come from the inflated view's context, so they follow that context's locale and
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strTcAcceptTcText = res.getString(R.string.tc_accept_tc_text);
        target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
        target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
        target.strCountrySpecificLegalTxt = res.getString(R.string.country_specific_legal_text);
        target.strTcAcceptTcTextLink = res.getString(R.string.tc_accept_tc_pending_link);
    }
}
