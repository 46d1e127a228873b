/*
 * Hosts the verification-code fragment. createIntent packs the phone, card and flow arguments into
 * extras; onCreate injects the view model, observes its destination and loads the fragment with
 * those same extras. When the fragment reports a verified code, the activity returns RESULT_OK
 * with the card GUID, provision token and step-up options, then finishes. Back presses go to the
 * view model first, and handleBackPressed maps a PROMPT_LOGOUT or GO_BACK_TO_MAIN_SCREEN
 * destination to a logout prompt or the default back behaviour.
 */
package com.pelvinex.android.vdca.codeVerification.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.vdca.codeVerification.VerifyCodeDestination;
import com.pelvinex.android.vdca.codeVerification.model.VerifyScenario;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

import javax.inject.Inject;

import app.bindings.VerifyCodeDestinationObserver;

/**
 * Container Activity for the {@link VerifyCodeFragment} to host that screen.
 */

public class VerifyCodeActivity extends VdcaActivity implements VerifyCodeFragment.VerifyCodeFragmentEventListener {

    @BindString(R.string.verify_card_title)
    String strVerifyCardTitle;

    @Inject
    VerifyCodeViewModel viewModel;
    private String mAddedCardPanGuid;
    private boolean isCalledFromAddCardFlow;

    /**
     * The extra keys must match the ones the fragment reads; send_otp decides whether a code is
     * requested when the fragment's view is first created.
     */
    public static Intent createIntent(Context context, String panGuid, String phoneNumber, String phoneGuid, boolean sendOtp, boolean isCalledFromAddCardFlow,
                                      VerifyScenario scenario) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putBoolean("send_otp", sendOtp);
        bundle.putString("phone_guid", phoneGuid);
        bundle.putString("panGuid", panGuid);
        bundle.putBoolean("isCalledFromAddCardFlow", isCalledFromAddCardFlow);
        bundle.putSerializable("mobile_linked_with_verification", scenario);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        // Injection must come before the observe call below, because viewModel is null until then.
        getActivityComponent().inject(this);

        viewModel.observeDestination().observe(this, new VerifyCodeDestinationObserver(this));

        if(getIntent() != null) {
            isCalledFromAddCardFlow = getIntent().getBooleanExtra("isCalledFromAddCardFlow", false);
        }

        configureToolbarWithBackButton(strVerifyCardTitle);

        // Kept so that onOTPVerified can return it as KEY_PAN_GUID.
        mAddedCardPanGuid = getIntent().getStringExtra("panGuid");
        loadFragment(VerifyCodeFragment.newInstance(getIntent().getExtras()), false, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onOTPVerified(boolean isCodeVerified, String provisionTokenId,
                                    ArrayList<StepUpRequest> stepUpOptions) {

        Intent intent = new Intent();
        // The token id and step-up list are null when provisioning failed or was not run (see the
        // fragment's handleDestination and provisionCard).
        intent.putExtra("KEY_PAN_GUID", mAddedCardPanGuid);
        intent.putExtra("KEY_V_PROVISION_TOKEN_ID", provisionTokenId);
        intent.putParcelableArrayListExtra("KEY_STEP_UP_OPTIONS", stepUpOptions);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called here; the default back behaviour runs only when
        // GO_BACK_TO_MAIN_SCREEN reaches handleBackPressed.
        viewModel.onBackPressed(isCalledFromAddCardFlow);
    }

    public void handleBackPressed(VerifyCodeDestination destination) {
        // Any other destination is ignored here.
        switch (destination) {
            case PROMPT_LOGOUT:
                promptForUserLogout();
                break;
            case GO_BACK_TO_MAIN_SCREEN:
                super.onBackPressed();
                break;
        }
    }
}
