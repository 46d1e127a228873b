/*
 * Hosts the fragment that verifies a card's security code, then moves on to in-store payment setup
 * once provisioning finishes. The card's PAN GUID comes in through the launching intent and is
 * stored in a field. That field is passed to the fragment and then copied into the bundle built
 * when the fragment reports back through the listener callback. The toolbar title is a string
 * injected by ButterKnife.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.VtsVerifySecurityCodeFragment;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

public class VtsVerifySecurityCodeActivity extends BaseActivity
        implements VtsVerifySecurityCodeFragment.VerifySecurityCodeListener {

    @BindString(R.string.cbp_enter_cvv_title)
    String strCbpEnterCvvTitle;

    private String panGuid;

    /**
     * Stores the GUID under the same "KEY_PAN_GUID" key that onCreate reads back.
     */
    public static Intent createIntent(Context context, String panGuid) {
        Intent intent = new Intent(context, VtsVerifySecurityCodeActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The GUID is read before super.onCreate. With no intent, panGuid stays null and the
        // fragment receives null.
        if (getIntent() != null) {
            panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        }
        super.onCreate(savedInstanceState);
        setSoftInputModeVisible();
        setContentView(R.layout.activity_general);
        // Binding must come before configureToolbarWithBackButton, since it fills
        // strCbpEnterCvvTitle; called earlier, the title would be null.
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strCbpEnterCvvTitle);
        loadFragment(VtsVerifySecurityCodeFragment.newInstance(panGuid), false,
                R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_VERIFY_CVV.getGaScreenName();
    }

    @Override
    public void onProvisioningComplete(ArrayList<StepUpRequest> stepUpOptions, String tokenId) {
        Bundle bundle = new Bundle();
        // The flag comes from Utility.isListValid on the step-up list, and that same list is also
        // passed on under its own key.
        bundle.putBoolean("key_is_yellow_path_card", Utility.isListValid(stepUpOptions));
        bundle.putString("KEY_PAN_GUID", panGuid);
        bundle.putParcelableArrayList("KEY_STEP_UP_OPTIONS", stepUpOptions);
        bundle.putString("KEY_V_PROVISION_TOKEN_ID", tokenId);
        startActivity(PayInStoreSetUpActivity.createIntent(this, bundle));
        // Finishing removes this screen from the back stack, so Back from payment setup does not
        // return to code entry.
        finish();
    }

}
