package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ForgotPasswordVerifyOtpFragment;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

/**
 * Second forgot-password step: hosts ForgotPasswordVerifyOtpFragment (extras key_username,
 * key_xServerData, key_is_valid_user) and passes the verified server data on to the reset.
 */
public class ForgotPasswordVerifyOtpActivity extends BaseActivity
        implements ForgotPasswordVerifyOtpFragment.ForgotPasswordVerifyOtpEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.forgot_pass_title));
        Intent intent = getIntent();
        loadFragment(ForgotPasswordVerifyOtpFragment.newInstance(intent.getStringExtra("key_username"),
                intent.getStringExtra("key_xServerData"), intent.getBooleanExtra("key_is_valid_user", false)),
                true, R.id.fragment_container);
    }

    @Override
    public void onContinueClicked(String xServerData) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("key_xServerData", xServerData);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFailure() {
        GenericAlertDialogBuilder.showErrorWithMessage(this, getString(R.string.technical_error_message), true);
    }

    @Override
    public void onBackPressed() {
        alertDialogUsecase = GenericAlertDialogBuilder.AlertDialogUsecase.FORGOT_PASS_VERIFY_OTP_BACK_PRESS_DIALOG;
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return ScreenName.ENTER_CODE.getGaScreenName();
    }
}
