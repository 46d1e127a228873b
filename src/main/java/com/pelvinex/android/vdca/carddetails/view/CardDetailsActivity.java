/*
 * Hosts the card details step of enrollment. It builds the general layout with a back-button
 * toolbar, records the user flow dimension as "new" in the tag manager data layer, and loads
 * CardDetailsFragment into the fragment container.
 */
package com.pelvinex.android.vdca.carddetails.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class CardDetailsActivity extends VdcaActivity {

    /**
     * Builds the intent that opens this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CardDetailsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(getString(R.string.card_details_title));
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USER_FLOW.getName(), "new");
        loadFragment(CardDetailsFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARD_DETAILS.getGaScreenName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen sets the current flow name to
        // ENROLLMENT again.
        userSessionData.setCurrentFlowName(FlowName.ENROLLMENT);
    }

}
