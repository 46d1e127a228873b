/*
 * Shows the pending terms and privacy fragment during sign-in and acts on the fragment's events. A
 * locked account logs the user out, acceptance starts the post-login flow, and a link tap opens
 * LegalActivity on the matching tab. A result for request code 200 with RESULT_OK and data opens
 * MainMenuActivity with that data's extras.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.PendingTermsAndConditionsFragment;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlowController;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * PendingTermsAndConditionsActivity hosts the pending terms and conditions fragment
 */

public class PendingTermsAndConditionsActivity extends BaseActivity implements
        PendingTermsAndConditionsFragment.AcceptTcEventListener {

    @BindString(R.string.tc_title_terms_privacy)
    String strTcTitleTermsPrivacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the content view
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The title bar has no back button here, unlike the other setup screens, which use
        // configureToolbarWithBackButton.
        configureToolbarWithTitle(strTcTitleTermsPrivacy);
        // Adding first fragment to the activity
        loadFragment(PendingTermsAndConditionsFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void onAccountLocked() {
        // Records the lockout as an intentional logout abandonment before logging the user out
        // with the USER_LOCKOUT event type.
        TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL, GTM.ExitMessage.USER_ACCOUNT_LOCKED_OUT.getValue(), getScreenName());
        Util.logoutUser(context, SignInLandingEventType.USER_LOCKOUT.value());
    }

    @Override
    public void onTCAcceptForPostLoginFlow(OAuthDetails oAuthDetails) {
        // Sets the listener first, so the post-login flow started next reports to this activity's
        // controller.
        PostLoginFlow.setListener(new PostLoginFlowController(this));
        PostLoginFlow.handlePostLogin(oAuthDetails);
    }

    @Override
    public void onLinkClicked(LegalInformationData.LegalType linkType) {
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), linkType.getLinkResource());
        TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_PRIVACY, getScreenName());
        Intent legalIntent = new Intent(this, LegalActivity.class);
        // Opens the legal screen on the tab that matches the tapped link, and passes it both the
        // terms and the privacy URLs.
        legalIntent.putExtra("KEY_TAB_TO_LOAD", linkType.getTabPosition());
        legalIntent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
        legalIntent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
        startActivity(legalIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 is handled here. Without RESULT_OK and a non-null data intent,
        // nothing happens.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK && data != null) {
                Intent mainMenuIntent = new Intent(this, MainMenuActivity.class);
                mainMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Forwards all extras from the result to the main menu, which is started with
                // NEW_TASK and CLEAR_TOP flags.
                mainMenuIntent.putExtras(data.getExtras());
                startActivity(mainMenuIntent);
            }
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.AGREE_TO_TERMS.getGaScreenName();
    }
}
