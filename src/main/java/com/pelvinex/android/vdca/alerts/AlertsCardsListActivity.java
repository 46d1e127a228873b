/*
 * Shows the list of cards whose alerts can be managed, in the general layout under a back-button
 * toolbar titled from a bound string. It opens AlertsListActivity for the card the user picks and
 * passes that card's PAN GUID. On each resume it marks the manage-alerts flow in the session data.
 */
package com.pelvinex.android.vdca.alerts;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class AlertsCardsListActivity extends VdcaActivity
        implements AlertsCardsListFragment.AlertsCardsListFragmentEventListener {

	private boolean mShouldLaunchSettingOnBackPress;

	@BindString(R.string.alerts_cards_list_title)
    String strAlertsCardsListTitle;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // If the fromTutorial extra is missing, the value defaults to false.
            mShouldLaunchSettingOnBackPress = getIntent().getBooleanExtra("fromTutorial", false);
        }

		setContentView(R.layout.activity_general);
		ButterKnife.bind(this);
        // This call must come after ButterKnife.bind, which fills strAlertsCardsListTitle; before
        // the bind the title would be null.
        configureToolbarWithBackButton(strAlertsCardsListTitle);
		loadFragment(AlertsCardsListFragment.newInstance(), true, R.id.fragment_container);
	}

	@Override
	public void onResume() {
		super.onResume();

		// set gtm flow to alerts...
		userSessionData.setCurrentFlowName(FlowName.MANAGE_ALERTS);
	}

	@Override
	public String getScreenName() {
		return ScreenName.ALERTS.getGaScreenName();
	}

	@Override
	public void cardForManagingAlertsClicked(final String panGuidForAlerts) {
		startActivity(AlertsListActivity.createIntent(this, panGuidForAlerts));
	}

}
