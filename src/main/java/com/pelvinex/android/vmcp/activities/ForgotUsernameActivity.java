package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ForgotUsernameFragment;

/**
 * Hosts ForgotUsernameFragment; on a sent reminder it returns RESULT_OK to the sign-in screen,
 * which shows the success message.
 */
public class ForgotUsernameActivity extends BaseActivity implements ForgotUsernameFragment.ForgotUsernameListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkDfpSessionId(true);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.forgot_username_title));
        loadFragment(ForgotUsernameFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        userSessionData.setCurrentFlowName(FlowName.FORGOT_USERNAME);
    }

    @Override
    public void onForgotUsernameSubmitClicked() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getScreenName() {
        return ScreenName.FORGOT_USERNAME.getGaScreenName();
    }
}
