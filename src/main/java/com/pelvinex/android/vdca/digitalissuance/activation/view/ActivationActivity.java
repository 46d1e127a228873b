/*
 * Hosts the activation screen. On creation it inflates a general layout, sets a toolbar with a
 * back button titled from the activation string, and loads an ActivationFragment into the fragment
 * container. createIntent gives callers such as Navigator a ready explicit intent.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class ActivationActivity extends VdcaActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, ActivationActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run first: VdcaActivity builds the component here, and the fragment injects
        // from that component.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.di_activation));
        loadFragment(ActivationFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.DIGITAL_ISSUANCE_ACTIVATION.getGaScreenName();
    }
}
