/*
 * Lets the user choose how to verify identity for a provisioning token, from the step-up options
 * passed in the intent. Email opens the code screen directly. Text message first opens
 * SmsTermsActivity, whose OK result with data then opens the code screen with the chosen option
 * and terms id. Call asks the server through CbpRestManager, then dials the stored CSR number,
 * asking for CALL_PHONE permission if needed, and finishes with RESULT_OK when EndCallListener
 * reports the call complete. A RESULT_OK from the code screen finishes this activity with
 * RESULT_OK too.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.common.base.Function;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.cbp.stepup.StepUpRequestType;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.VerifyVtsIdentityFragment;
import com.pelvinex.android.vmcp.interfaces.RequestStepUpOptionListener;
import com.pelvinex.android.vmcp.listener.EndCallListener;
import com.pelvinex.android.vmcp.rest.controller.CbpRestManager;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.cbp.external.common.IDVResponse;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class VerifyVtsIdentityActivity extends BaseActivity implements VerifyVtsIdentityFragment.VerifyVtsIdentityListener {

    /**
     * strings loaded from resources
     */
    @BindString(R.string.cbp_verify_title)
    String strCbpVerifyTitle;

    @BindString(R.string.technical_error_message)
    String strTechnicalErrorMessage;

    private static final String KEY_STEP_UP_OPTIONS = "KEY_STEP_UP_OPTIONS";
    /**
     * Stored because dialCsrNumber can run later, from onRequestPermissionsResult, after the
     * method that received the number has returned.
     */
    private String mCsrNumber;
    private String mVProvisionTokenId;
    private ArrayList<StepUpRequest> mStepUpOptions;
    private String mPanGuid;
    private TelephonyManager telephonyManager;

    /**
     * Both the email and SMS paths end on the code screen under this code; VERIFY_REQUEST_CODE_SMS
     * marks only the intermediate SMS terms result.
     */
    private static final int VERIFY_REQUEST_CODE = 206;
    private static final int VERIFY_REQUEST_CODE_SMS = 2023;

    /**
     * Registered in dialCsrNumber and unregistered in onDestroy; a completed call ends this screen
     * with RESULT_OK.
     */
    private EndCallListener endCallListener = new EndCallListener(new EndCallListener.Callback() {
        @Override
        public void onCallComplete() {
            setResult(Activity.RESULT_OK);
            finish();
        }
    });

    public static Intent createIntent(final Context context, final String panGuid, final String vProvisionTokenId, ArrayList<StepUpRequest>
            responseStepUpOptions) {
        final Intent intent = new Intent(context, VerifyVtsIdentityActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        intent.putExtra("KEY_V_PROVISION_TOKEN_ID", vProvisionTokenId);
        intent.putParcelableArrayListExtra(KEY_STEP_UP_OPTIONS, responseStepUpOptions);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strCbpVerifyTitle);
        mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        mVProvisionTokenId = getIntent().getStringExtra("KEY_V_PROVISION_TOKEN_ID");
        mStepUpOptions = getIntent().getParcelableArrayListExtra(KEY_STEP_UP_OPTIONS);

        loadFragment(VerifyVtsIdentityFragment.newInstance(mPanGuid, mVProvisionTokenId, mStepUpOptions), false, R.id.fragment_container);

        // Fetched once here and used by dialCsrNumber and onDestroy.
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_VERIFY_IDENITY.getGaScreenName();
    }

    //email step-up option selected in the fragment
    @Override
    public void emailSelected(final String panGuid, final String vProvisionTokenId, final StepUpRequest stepUpRequest) {
        // Email passes no terms id and takes the CSR number from the CUSTOMERSERVICE option, or ""
        // when there is none.
        startActivityForResult(VerifyVtsCodeActivity.createIntent(context, panGuid, vProvisionTokenId, stepUpRequest, null,
                getStepUpValue(StepUpRequestType.CUSTOMERSERVICE)), VERIFY_REQUEST_CODE);
    }

    @Override
    public void callCsrSelected(final StepUpRequest stepUpRequest, final String csrNumber) {
        // Saved before the asynchronous request so that the success callback, or a later
        // permission grant, can dial it.
        mCsrNumber = csrNumber;
        RequestStepUpOptionListener requestStepUpOptionListener = new RequestStepUpOptionListener() {
            @Override
            public void onSuccessStepUpOptionsMethod(final IDVResponse response) {
                //call csr number
                if (RuntimePermissionHelper.areNecessaryPermissionsGranted(VerifyVtsIdentityActivity.this, RuntimePermissionHelper
                        .RuntimePermissionType.CALL_PHONE)) {
                    // Permission has already been granted
                    dialCsrNumber();
                } else {
                    // Permission has not been granted yet. Request it directly.
                    RuntimePermissionHelper.requestAndroidForPermission(VerifyVtsIdentityActivity.this, RuntimePermissionHelper
                            .RuntimePermissionType.CALL_PHONE);
                }
            }

            @Override
            public void onFailure(final RetrofitError error) {
                // On failure a technical-error modal is shown and no call is placed; the callback
                // passed to it simply returns true.
                Util.showErrorModal(VerifyVtsIdentityActivity.this, strTechnicalErrorMessage, new Function<Void, Boolean>() {
                    @Override
                    public Boolean apply(final Void input) {
                        return true;
                    }
                });
            }
        };
        CbpRestManager cbpRestManager = new CbpRestManager();
        // Dialing happens only after this request succeeds; the listener above handles both
        // outcomes.
        cbpRestManager.requestStepUpOptions(mVProvisionTokenId, stepUpRequest, requestStepUpOptionListener);
    }

    @Override
    public void textMessageSelected(final String panGuid, final String vProvisionTokenId, final StepUpRequest stepUpRequest) {
        startActivityForResult(SmsTermsActivity.createIntent(this, panGuid, vProvisionTokenId, stepUpRequest), VERIFY_REQUEST_CODE_SMS);
    }

    private void dialCsrNumber() {
        // The call-state listener is registered before the call starts so that it sees the whole
        // call.
        telephonyManager.listen(endCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mCsrNumber));
        startActivity(callIntent);
    }

    @Override
    public void onDestroy() {
        // Unregisters with LISTEN_NONE so the listener's callback cannot finish an activity that
        // is already being destroyed.
        telephonyManager.listen(endCallListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case VERIFY_REQUEST_CODE:
                // Any other result from the code screen leaves this screen open so the user can
                // pick another option.
                if (resultCode == RESULT_OK) {
                    setResult(resultCode);
                    finish();
                }
                break;
            case VERIFY_REQUEST_CODE_SMS:
                // The SMS terms screen must return both OK and data carrying the selected option;
                // otherwise nothing happens.
                if (resultCode == RESULT_OK && data != null) {

                    StepUpRequest selectedSmsStepUpResponse = data.getParcelableExtra(KEY_STEP_UP_OPTIONS);
                    String termsAndConditionsId = data.getStringExtra("key_terms_conditions_id");
                    // Chains into the code screen under VERIFY_REQUEST_CODE, so its OK result is
                    // handled by the first case and finishes this activity.
                    startActivityForResult(VerifyVtsCodeActivity.createIntent(context, mPanGuid, mVProvisionTokenId, selectedSmsStepUpResponse,
                            termsAndConditionsId, getStepUpValue(StepUpRequestType.CUSTOMERSERVICE)), VERIFY_REQUEST_CODE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked: if the first listed permission is granted, the stored
        // CSR number is dialed. Empty results, as from an interrupted request, do nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialCsrNumber();
        }
    }

    /**
     * Returns the value of the first option whose method matches the enum constant's name ignoring
     * case; for example, a method "CustomerService" matches CUSTOMERSERVICE. Returns "" when
     * Utility.isListValid rejects the list or nothing matches.
     */
    private String getStepUpValue(StepUpRequestType stepUpRequestType) {

        String value = "";

        if (Utility.isListValid(mStepUpOptions)) {
            for (StepUpRequest stepUpRequest : mStepUpOptions) {
                if (stepUpRequest.getMethod().equalsIgnoreCase(stepUpRequestType.name())) {
                    value = stepUpRequest.getValue();
                    break;
                }
            }
        }
        return value;
    }
}
