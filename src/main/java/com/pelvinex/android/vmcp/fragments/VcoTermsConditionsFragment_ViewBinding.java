/*
 * Binds VcoTermsConditionsFragment's three text views and its resource strings, and routes primary
 * button taps to agreeButtonClicked. The fragment's @BindView and @BindString fields get their
 * values here. The button view is only looked up to attach the listener and is not stored on the
 * fragment.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

/**
 * Binding for VcoTermsConditionsFragment
 */
public class VcoTermsConditionsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VcoTermsConditionsFragment target;
    private View btPrimaryActionView;

    public VcoTermsConditionsFragment_ViewBinding(final VcoTermsConditionsFragment fragment, View source) {
        super(fragment, source);
        this.target = fragment;
        fragment.txtCardsInfo = Utils.findRequiredViewAsType(source, R.id.txtCardsInfo, "field 'txtCardsInfo'", TextView.class);
        fragment.txtCardsInfoHeader = Utils.findRequiredViewAsType(source, R.id.txtCardsInfoHeader, "field 'txtCardsInfoHeader'", TextView.class);
        fragment.txtTerms = Utils.findRequiredViewAsType(source, R.id.txtTerms, "field 'txtTerms'", TextView.class);
        View view;
        // The lookup fails with an error mentioning agreeButtonClicked if the layout has no
        // btPrimaryAction view.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'agreeButtonClicked'");
        btPrimaryActionView = view;
        // Debouncing drops rapid repeat taps, so one quick double tap starts agreeButtonClicked,
        // and with it the SAML request, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View neckTag) {
                fragment.agreeButtonClicked();
            }
        });
        //static string binding
        Resources res = source.getContext().getResources();

        // Terms, app name, link phrases and URL templates must be set before onCreateView formats
        // and links them.
        fragment.strVcoTncTerms = res.getString(R.string.vco_tnc_terms);
        fragment.strCommonAppName = res.getString(R.string.common_app_name);
        fragment.strVcoTncWebsite = res.getString(R.string.vco_tnc_website);
        fragment.strVcoTncWebsiteUrl = res.getString(R.string.vco_tnc_website_url);
        fragment.strVcoTncPolicy = res.getString(R.string.vco_tnc_policy);
        fragment.strVcoTncPolicyUrl = res.getString(R.string.vco_tnc_policy_url);
        fragment.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
    }

}
