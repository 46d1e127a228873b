package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

/**
 * Verify Identity Activity that contains the VerifyIdentityFragment
 */
public class VerifyIdentityActivity extends VdcaActivity {

    /**
     * Factory method to create the intent for this Activity + fragment.
     *
     * @param context of the app
     * @return The intent for the Activity
     */
    public static Intent createIntent(Context context) {
        // Carries no extras; the fragment gets its data from session state.
        return new Intent(context, VerifyIdentityActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before loadFragment, since it supplies fragment_container.
        setContentView(R.layout.activity_general);

        configureToolbarWithBackButton(getString(R.string.di_verify_identity));

        loadFragment(VerifyIdentityFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        // Screen name reported to analytics for this screen.
        return ScreenName.DIGITAL_ISSUANCE_VERIFY_IDENTITY.getGaScreenName();
    }
}
