/*
 * Hosts the fragment that manages a prepaid card's contact details and carries out its requests.
 * The panGuid from the launching intent is passed into the fragment and into every add or verify
 * screen it opens. Adding an email and adding a mobile number open the same screen, told apart by
 * a boolean. Done returns to the caller with result code 111, and the flow name is set again on
 * each resume so that returning from those screens restores it.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.PrepaidCardManageContactInfoFragment;

/**
 * Activity that holds the fragment to manage contact information for a prepaid card.
 */
public class PrepaidCardContactInfoActivity extends BaseActivity
        implements PrepaidCardManageContactInfoFragment.ManagePrepaidCardsContactInfoFragmentListener {
    @BindString(R.string.prepaid_cards_contact_info_title)
    String strPrepaidCardsContactInfoTitle;
    private String panGuid;

    public static Intent createIntent(Context context, String panGuid) {
        Intent intent = new Intent(context, PrepaidCardContactInfoActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getIntent() != null) {
            // panGuid stays null if the extra is absent and is passed on as is.
            panGuid = this.getIntent().getStringExtra("KEY_PAN_GUID");
        }
        setContentView(R.layout.activity_general);
        // Must run before configureToolbarWithBackButton, because binding fills in the title
        // string.
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strPrepaidCardsContactInfoTitle);
        loadFragment(PrepaidCardManageContactInfoFragment.newInstance(panGuid), true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        userSessionData.setCurrentFlowName(FlowName.PREPAID_CARDS_CONTACT_INFO);
    }

    @Override
    public String getScreenName() {
        return ScreenName.PREPAID_CARDS_CONTACT_INFO.getGaScreenName();
    }

    @Override
    public void addEmailClicked() {
        startActivity(AddContactActivity.createIntent(context, panGuid, false, "PREPAID_CARD"));
    }

    @Override
    public void addMobileNumberClicked() {
        startActivity(AddContactActivity.createIntent(context, panGuid, true, "PREPAID_CARD"));
    }

    @Override
    public void doneClicked() {
        // Hands back the launching intent itself, so the caller receives its own extras, including
        // KEY_PAN_GUID, with code 111.
        setResult(111, getIntent());
        finish();
    }

    @Override
    public void verifyMobileNumberClicked(Contact item) {
        // Passes the contact's value and guid so the verify screen acts on that entry.
        context.startActivity(VerifyContactActivity.createIntent(context, panGuid, item.getContactValue(), item.getGuid()));
    }
}
