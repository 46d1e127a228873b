/*
 * Hosts the reset password fragment in the general single-container layout and handles the
 * fragment's reset event. When a reset is reported, the activity stops the static session timer
 * and records a logout abandonment event under this screen's analytics name. It then logs the user
 * out with the password-reset landing type.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.datastore.TokenLifecycleHandler;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.signIn.SignInLandingEventType;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ResetPasswordFragment;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordFragment.ResetPasswordEventListener {

    @BindString(R.string.forgot_pass_reset_password) String strForgotPassResetPassword;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSoftInputModeVisible();

        setContentView(R.layout.activity_general);

        // Binding has to follow setContentView and come before the toolbar setup, because the
        // toolbar reads the bound title string.
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strForgotPassResetPassword);

        // The "key_xServerData" extra is handed to the fragment as it is, and is null when the
        // launching intent lacks it.
        loadFragment(ResetPasswordFragment.newInstance(getIntent().getStringExtra("key_xServerData")),
            true, R.id.fragment_container);

    }

    @Override public void resetPasswordClicked() {
        TokenLifecycleHandler.getInstance().stopStaticSessionTimer();

        TagManagerHelper.pushAbandonmentEvent(GTM.ExitAction.LOGOUT, GTM.ExitLabel.INTENTIONAL,
            GTM.ExitMessage.RESET_PASSWORD_SUCCESS.getValue(), getScreenName());

        Util.logoutUser(context, SignInLandingEventType.PASSWORD_RESET.value());
    }

    @Override public void onBackPressed() {
        // Sets the inherited dialog use case to the OTP-verify back-press variant before the base
        // back handling runs.
        alertDialogUsecase = GenericAlertDialogBuilder.AlertDialogUsecase.FORGOT_PASS_VERIFY_OTP_BACK_PRESS_DIALOG;

        super.onBackPressed();
    }

    @Override public String getScreenName() {
        return ScreenName.RESET_PASSWORD.getGaScreenName();
    }
}
