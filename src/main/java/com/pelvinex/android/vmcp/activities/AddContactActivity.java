/*
 * Screen for adding either a mobile number or an email address, picked by a boolean extra that
 * defaults to the phone fragment when absent. It hosts one of two fragments and acts as their
 * listener. A save sends the entered contact to VerifyContactActivity and closes this screen, and
 * a link tap records analytics and opens LegalActivity. A flow name of QUICK_ALERTS sets
 * suppressGSM, which changes the reported screen name and is passed on when a phone number is
 * verified.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AddNewEmailFragment;
import com.pelvinex.android.vmcp.fragments.AddNewPhoneNumberFragment;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

public class AddContactActivity extends BaseActivity implements AddNewEmailFragment.AddNewEmailFragmentEventListener, AddNewPhoneNumberFragment.AddNewPhoneNumberFragmentEventListener {

    @BindString(R.string.mup_title_add_email)
    String strMupTitleAddEmail;
    @BindString(R.string.mup_title_add_mobile)
    String strMupTitleAddMobile;

    private String panGuid;
    private boolean shouldLaunchMobileFragment;
    private String flowName;
    private boolean suppressGSM;

    /**
     * The three extra keys written here are the same ones onCreate reads back.
     */
    public static Intent createIntent(Context context, String panGuid, boolean shouldLaunchMobileFragment, String flowName){
        Intent intent = new Intent(context, AddContactActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        intent.putExtra("isMobile", shouldLaunchMobileFragment);
        intent.putExtra("KEY_ORIGINATING", flowName);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife is bound before super.onCreate, so the bound title
        // strings are already filled when the header text is chosen below.
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        shouldLaunchMobileFragment = getIntent().getBooleanExtra("isMobile", true);
        flowName = getIntent().getStringExtra("KEY_ORIGINATING");
        // Any flow name other than exactly QUICK_ALERTS, including null, leaves suppressGSM false.
        suppressGSM = flowName != null && flowName.equals("QUICK_ALERTS");

        String baseHeaderText = shouldLaunchMobileFragment ? strMupTitleAddMobile : strMupTitleAddEmail;
        BaseFragment fragment = shouldLaunchMobileFragment ? AddNewPhoneNumberFragment.newInstance(panGuid, flowName) : AddNewEmailFragment.newInstance(panGuid);

        super.onCreate(savedInstanceState);

        if (!TextUtils.isEmpty(baseHeaderText)) {
            configureToolbarWithBackButton(baseHeaderText);
        }

        if (fragment != null) {
            loadFragment(fragment, true, R.id.fragment_container);
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Every resume resets the accept-terms data layer value to false and marks the current
        // flow as managing either a mobile number or an email address.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.ACCEPT_TERMS_AND_CONDITIONS.getName(),Boolean.toString(false));
        userSessionData.setCurrentFlowName(shouldLaunchMobileFragment ? FlowName.MANAGE_MOBILE_NUMBER : FlowName.MANAGE_EMAIL_ADDRESS);
    }

    @Override
    public void saveButtonClickedOnAddEmailScreen(String email, String contactGuid) {
        // Email verification starts without the panGuid. Finishing this screen means back
        // navigation from verification does not return here.
        startActivity(VerifyContactActivity.createIntent(context, email, contactGuid));
        finish();
    }

    @Override
    public void saveButtonClickedOnAddPhoneNumberScreen(String phoneNumber, String contactGuid, String panGuid) {
        // Uses the panGuid reported by the fragment rather than the field, and passes suppressGSM
        // on.
        startActivity(VerifyContactActivity.createIntent(context, panGuid, phoneNumber, contactGuid, suppressGSM));
        finish();
    }

    @Override
    public void onLinkClickedOnAddEmailScreen(LegalInformationData.LegalType tab) {
        openLegalInformation(tab);
    }

    @Override
    public void onLinkClickedOnAddPhoneNumberScreen(LegalInformationData.LegalType tab) {
        openLegalInformation(tab);
    }


    /**
     * This method calls the appropriate analytics events for the link, and then launches the Legal screen.
     * @param tab: LegalInformationData.LegalType Which tab to load.
     */

    private void openLegalInformation(LegalInformationData.LegalType tab) {
        // Both analytics events are sent before LegalActivity starts. The tab's position selects
        // the initial tab, and both legal URLs come from string resources.
        TagManagerHelper.pushLinkTapEvent(GTM.Link.TERMS_AND_PRIVACY, getScreenName());
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), tab.getLinkResource());

        Intent legalActivityIntent = new Intent(AddContactActivity.this, LegalActivity.class);
        legalActivityIntent.putExtra("KEY_TAB_TO_LOAD", tab.getTabPosition());
        legalActivityIntent.putExtra("KEY_TNC_URL", getString(R.string.terms_conditions));
        legalActivityIntent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));

        startActivity(legalActivityIntent);
    }

    @Override
    public String getScreenName() {
        // suppressGSM takes precedence, so a QUICK_ALERTS flow reports ENTER_MOBILE even when the
        // email fragment is shown; otherwise the fragment type decides.
        return suppressGSM ? ScreenName.ENTER_MOBILE.getGaScreenName() :
                shouldLaunchMobileFragment ? ScreenName.ADD_MOBILE.getGaScreenName() : ScreenName.ADD_EMAIL.getGaScreenName();
    }
}
