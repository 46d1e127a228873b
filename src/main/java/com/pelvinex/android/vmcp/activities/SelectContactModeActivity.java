/*
 * Hosts the contact mode selection fragment for the step-up identity check. A static session timer
 * runs from onCreate until a verification code is sent. At that point the activity opens the
 * identification code screen with the chosen contact and finishes. Legal links open a legal screen
 * on top, and the back key goes to the logout prompt.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.SelectContactModeFragment;

public class SelectContactModeActivity extends BaseActivity
        implements SelectContactModeFragment.SelectContactModeFragmentEventListener {

    @BindString(R.string.select_contact_mode_screen_title) String strSelectContactModeScreenTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_general);

        ButterKnife.bind(this);

        configureToolbarWithBackButton(strSelectContactModeScreenTitle);

        // Paired with the stop call in onVerificationCodeSent.
        TokenLifecycleHandler.getInstance().startStaticSessionTimer(this);

        loadFragment(SelectContactModeFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override public void onVerificationCodeSent(Contact contact) {
        TokenLifecycleHandler.getInstance().stopStaticSessionTimer();

        Intent intent = new Intent(context, IdentificationCodeActivity.class);
        // The contact travels as an intent extra, so Contact must be Serializable or Parcelable
        // for this putExtra overload to apply.
        intent.putExtra("KEY_CONTACT",contact);
        startActivity(intent);
        // Finishing takes this screen off the back stack before the code screen is shown.
        finish();
    }


    @Override public void onResume() {
        super.onResume();
         // Sets the flow name back to step-up on every resume, including a return from the legal
         // screen.
         userSessionData.setCurrentFlowName(FlowName.STEP_UP);
    }


    /**
     * Nothing calls finish here, so going back from the legal screen returns to this selection.
     */
    @Override
    public void onLinkClicked(LegalInformationData.LegalType legalType) {
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), legalType.getLinkResource());
        Intent intent = new Intent(this, LegalActivity.class);
        // The tab position comes from the clicked legal type, while both URLs come from fixed
        // string resources.
        intent.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition());
        intent.putExtra("KEY_TNC_URL", this.getString(R.string.default_stepup));
        intent.putExtra("KEY_PRIVACY_URL", this.getString(R.string.privacy_policy));
        startActivity(intent);
    }

      @Override
    public String getScreenName() {
        return ScreenName.CONFIRM_IDENTITY.getGaScreenName();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back goes only through promptForUserLogout.
        promptForUserLogout();
    }
}
