package com.pelvinex.android.vdca.digitalissuance.success.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

/**
 * Last screen of digital issuance: hosts the SuccessFragment that welcomes the user to the new
 * card.
 */
public class SuccessActivity extends VdcaActivity {

    /**
     * The intent carries no extras; the fragment reads the user and card from DISessionData.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SuccessActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithTitleAndNoBackButton(getString(R.string.di_success_page_title));
        loadFragment(SuccessFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.DI_ENROLLMENT_SUCCESS.getGaScreenName();
    }

    @Override
    public void onBackPressed() {
        // the card is issued: there is no way back into the flow
    }
}
