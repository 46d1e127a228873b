/*
 * Runs the first step of a password reset. A fragment collects the username, pre-filled from the
 * intent's "key_username" extra if present. When the user asks to send instructions, it passes the
 * username, the server data and the user-validity flag to ForgotPasswordVerifyOtpActivity and
 * closes itself. If the fragment reports a failure, it shows the bound technical error message in
 * a dialog. Each resume marks the session flow as forgot password.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ForgotPasswordCollectUsernameFragment;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public class ForgotPasswordCollectUsernameActivity extends BaseActivity implements ForgotPasswordCollectUsernameFragment.ForgotPasswordCollectUsernameListener {
    @BindString(R.string.forgot_pass_title)
    String strForgotPassTitle;
    @BindString(R.string.technical_error_message)
    String strTechnicalError;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkDfpSessionId(true);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strForgotPassTitle);
        // This is null when the extra is missing, and the fragment gets that value unchanged.
        final String username = getIntent().getStringExtra("key_username");
        loadFragment(ForgotPasswordCollectUsernameFragment.newInstance(username), true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        userSessionData.setCurrentFlowName(FlowName.FORGOT_PASSWORD);
    }

    @Override
    public void onSendInstructionsClicked(final String username, final String xServerData, boolean isValidUser) {
        // The extra keys must match the ones the OTP activity reads; the validity flag is passed
        // on without being checked here.
        final Intent intent = new Intent(context, ForgotPasswordVerifyOtpActivity.class);
        intent.putExtra("key_username", username);
        intent.putExtra("key_xServerData", xServerData);
        intent.putExtra("key_is_valid_user", isValidUser);
        startActivity(intent);
        // Finishing means back from the OTP step skips the username form.
        finish();
    }

    @Override
    public void onFailure() {
        // The message comes from a field bound in onCreate, so it is ready whenever the fragment
        // reports a failure.
        GenericAlertDialogBuilder.showErrorWithMessage(this, strTechnicalError, true);
    }

    @Override
    public String getScreenName() {
        return ScreenName.FORGOT_PASSWORD.getGaScreenName();
    }
}
