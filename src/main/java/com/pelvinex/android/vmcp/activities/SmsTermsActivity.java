/*
 * Shows SMS terms during a step-up. createIntent packs the PAN GUID, provisioned token id and
 * StepUpRequest under keys that onCreate reads back to build SmsTermsFragment. When the fragment
 * reports agreement, the activity returns RESULT_OK carrying the same StepUpRequest and the agreed
 * terms id, then finishes. The screen is reported to analytics as terms and conditions.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.SmsTermsFragment;
import com.pelvinex.cbp.external.common.StepUpRequest;

public class SmsTermsActivity extends BaseActivity implements SmsTermsFragment.SmsTermsFragmentListener {

    @BindString(R.string.cbp_verify_sms_terms_title)
    String strTermsAndConditions;

    /**
     * These extra keys must match the ones onCreate reads, or the fragment receives null values.
     */
    public static Intent createIntent(Context context, String panGuid, String vProvisionedTokenId, StepUpRequest stepUpRequest) {
        Intent intent = new Intent(context, SmsTermsActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        intent.putExtra("KEY_V_PROVISION_TOKEN_ID", vProvisionedTokenId);
        intent.putExtra("KEY_STEP_UP_OPTIONS", stepUpRequest);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Binding must come before configureToolbarWithBackButton, because the toolbar title is
        // the bound strTermsAndConditions.
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strTermsAndConditions);

        SmsTermsFragment smsFragment = SmsTermsFragment.newInstance(getIntent().getStringExtra("KEY_PAN_GUID"),
                getIntent().getStringExtra("KEY_V_PROVISION_TOKEN_ID"),
                (StepUpRequest) getIntent().getParcelableExtra("KEY_STEP_UP_OPTIONS"));
        loadFragment(smsFragment, true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.TERMS_AND_CONDITIONS.getGaScreenName();
    }

    @Override
    public void onAgreeContinueClicked(String termsAgreementsId, StepUpRequest stepUpRequest) {
        Intent intent = new Intent();
        intent.putExtra("KEY_STEP_UP_OPTIONS", stepUpRequest);
        intent.putExtra("key_terms_conditions_id", termsAgreementsId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }


}
