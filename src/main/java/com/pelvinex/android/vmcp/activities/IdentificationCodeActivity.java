package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.EnterIdentificationCodeFragment;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlowController;

/**
 * Step-up second step: hosts EnterIdentificationCodeFragment for the contact the code was sent to
 * (extra "KEY_CONTACT"), and hands the 2FA grant on to the post-login flow.
 */
public class IdentificationCodeActivity extends BaseActivity
        implements EnterIdentificationCodeFragment.EnterIdentificationEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.identification_code_title));
        Contact contact = (Contact) getIntent().getSerializableExtra("KEY_CONTACT");
        loadFragment(EnterIdentificationCodeFragment.newInstance(contact), true, R.id.fragment_container);
    }

    @Override
    public void onOtvcVerified(OAuthDetails oAuthResponse) {
        PostLoginFlow.setListener(new PostLoginFlowController(this));
        PostLoginFlow.handlePostLogin(oAuthResponse);
    }

    @Override
    public String getScreenName() {
        return ScreenName.IDENTIFICATION_CODE.getGaScreenName();
    }

    @Override
    public void onBackPressed() {
        promptForUserLogout();
    }
}
