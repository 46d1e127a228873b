/*
 * Tracks which fragment is showing by hand, in mCurrentFragmentName, and routes back presses
 * according to it. The terms and web fragments are loaded by callbacks that receive a Bundle; its
 * "vcoSamlFragmentName" entry becomes the tracked name, and a null Bundle is ignored. Back from
 * the terms fragment also sends a cancel analytics event. loadCardsScreenFromVco reuses the same
 * back handling.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.VcoFragment;
import com.pelvinex.android.vmcp.fragments.VcoTermsConditionsFragment;
import com.pelvinex.android.vmcp.fragments.VcoWebViewFragment;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * Hosts the Visa Checkout fragments and switches between them.
 */
public final class VcoActivity extends BaseActivity implements VcoFragment.OnVcoFragmentInteractionListener,
        VcoTermsConditionsFragment.OnVcoTermsFragmentInteractionListener, VcoWebViewFragment.OnVcoWebInteractionListener {

    /**
     * Set to VcoFragment's full class name when that fragment loads, and to the Bundle's
     * "vcoSamlFragmentName" otherwise. onBackPressed calls equals on it against the simple names
     * of the web and terms fragment classes, so it must not be null when back is pressed.
     */
    private String mCurrentFragmentName;

    @BindString(R.string.visa_checkout_title)
    String strVcoTitle;

    public static Intent createIntent(Context context) {
        return new Intent(context, VcoActivity.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        checkValidSession();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strVcoTitle);
        mCurrentFragmentName = VcoFragment.class.getName();
        loadFragment(VcoFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The help menu is added only when a help URL exists for this screen's anchor. true is
        // returned either way.
        if ((menu != null) && !TextUtils.isEmpty(Util.getHelpUrl(this, getSmsHelpAnchor()))) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    @Override
    public final String getScreenName() {
        return ScreenName.VCO.getGaScreenName();
    }

    @Override
    public final void loadVcoTermsAndConditionFragment(Bundle vcoSamlMap) {
        if (vcoSamlMap != null) {
            // The tracked name comes from the Bundle, not from the fragment class, so the caller
            // decides which back branch will apply.
            mCurrentFragmentName = vcoSamlMap.getString("vcoSamlFragmentName");
            VcoTermsConditionsFragment fragment = VcoTermsConditionsFragment.newInstance(vcoSamlMap);
            loadFragment(fragment, false, R.id.fragment_container);
        }
    }

    @Override
    public final void loadVcoWebFragment(Bundle vcoSamlMap) {
        if (vcoSamlMap != null) {
            mCurrentFragmentName = vcoSamlMap.getString("vcoSamlFragmentName");
            VcoWebViewFragment fragment = VcoWebViewFragment.newInstance(vcoSamlMap);
            loadFragment(fragment, false, R.id.fragment_container);
        }
    }

    @Override
    public final void loadCardsScreenFromVco(String visaCheckoutToken) {
        // Uses onBackPressed: from the web or terms fragment this shows VcoFragment again;
        // otherwise the activity closes.
        onBackPressed();
    }

    @Override
    public final void onBackPressed() {
        // Fragments are loaded and swapped manually here, so going back from the web or terms
        // fragment returns to the VCO fragment instead of leaving the activity
        if (mCurrentFragmentName.equals(VcoWebViewFragment.class.getSimpleName())) {
            mCurrentFragmentName = VcoFragment.class.getName();
            loadFragment(VcoFragment.newInstance(), false, R.id.fragment_container);
        } else if (mCurrentFragmentName.equals(VcoTermsConditionsFragment.class.getSimpleName())) {
            // Send cancel event
            AnalyticsEventsManager.sendButtonClickEvent(R.string.analytics_vco_terms_cancel, getScreenName());
            mCurrentFragmentName = VcoFragment.class.getName();
            loadFragment(VcoFragment.newInstance(), false, R.id.fragment_container);
        } else {
            // Only a name matching neither fragment reaches the default back behaviour.
            super.onBackPressed();
        }
    }

}
