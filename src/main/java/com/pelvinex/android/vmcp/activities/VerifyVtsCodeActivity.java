/*
 * Hosts the code-entry fragment for a single step-up request. createIntent packs the PAN GUID,
 * provisioning token id, parcelable StepUpRequest, terms id and CSR number, and onCreate unpacks
 * the same keys into VerifyVtsCodeFragment.newInstance. When the fragment calls
 * onCodeVerificationSuccess, the activity finishes with RESULT_OK; back sets RESULT_CANCELED.
 * VerifyVtsIdentityActivity acts only on RESULT_OK from this screen.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.VerifyVtsCodeFragment;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.cbp.external.common.StepUpRequest;

public class VerifyVtsCodeActivity extends BaseActivity implements VerifyVtsCodeFragment.VerifyVtsCodeEventListener {

    private static final String TAG = VerifyVtsCodeActivity.class.getSimpleName();

    /**
     * Same literal that VerifyVtsIdentityActivity uses for its step-up extras.
     */
    private static final String KEY_STEP_UP_OPTIONS = "KEY_STEP_UP_OPTIONS";

    /**
     * Same literal that VerifyVtsIdentityActivity reads from the SMS terms result before starting
     * this screen.
     */
    private static final String KEY_TERMS_CONDITION = "key_terms_conditions_id";

    private static final String KEY_CSR = "key_cbp_csr_number";

    /**
     * strings loaded from resources
     */
    @BindString(R.string.cbp_enter_code_title)
    String strCbpEnterCodeTitle;

    public static Intent createIntent(final Context context, final String panGuid, final String vProvisionTokenId, final StepUpRequest
            stepUpRequest, final String termsAndConditionsId, final String csrNumber) {
        final Intent intent = new Intent(context, VerifyVtsCodeActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        intent.putExtra("KEY_V_PROVISION_TOKEN_ID", vProvisionTokenId);
        intent.putExtra(KEY_STEP_UP_OPTIONS, stepUpRequest);
        intent.putExtra(KEY_TERMS_CONDITION, termsAndConditionsId);
        intent.putExtra(KEY_CSR, csrNumber);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSoftInputModeVisible();
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strCbpEnterCodeTitle);
        String vProvisionTokenId = getIntent().getStringExtra("KEY_V_PROVISION_TOKEN_ID");
        // getParcelableExtra returns a plain Parcelable, hence the cast. The terms id is null when
        // this screen is started from the email option, which passes null for it.
        loadFragment(VerifyVtsCodeFragment.newInstance(getIntent().getStringExtra("KEY_PAN_GUID"), vProvisionTokenId,
                (StepUpRequest) getIntent().getParcelableExtra(KEY_STEP_UP_OPTIONS), getIntent().getStringExtra(KEY_TERMS_CONDITION),
                getIntent().getStringExtra(KEY_CSR)), false, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_VERIFY_CODE.getGaScreenName();
    }

    @Override
    public void onCodeVerificationSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The help menu is inflated only when Util.getHelpUrl gives a non-empty URL for the
        // "PayinStoreSetUp" anchor; returning true either way keeps the options menu enabled.
        String url = Util.getHelpUrl(this, getSmsHelpAnchor());
        if (!TextUtils.isEmpty(url)) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    @Override
    public String getSmsHelpAnchor() {
        return "PayinStoreSetUp";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "Back Key Pressed!");
        // RESULT_CANCELED makes VerifyVtsIdentityActivity's onActivityResult skip its finish, so
        // the identity screen stays open.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
