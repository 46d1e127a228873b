/*
 * Lists the user's cards for alert management in a single fragment and, when one is picked, opens
 * the alerts list for that card's panGuid. The fragment reports the pick through
 * cardForManagingAlertsClicked. Each time the screen resumes, the session flow is marked as alert
 * management.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AlertsCardsListFragment;

public class AlertsCardsListActivity extends BaseActivity implements AlertsCardsListFragment.AlertsCardsListFragmentEventListener {

   /**
    * Set from the fromTutorial extra; false when the extra is absent.
    */
   private boolean mShouldLaunchSettingOnBackPress;

   @BindString(R.string.alerts_cards_list_title) String strAlertsCardsListTitle;

   public static Intent createIntent(Context context) {
      Intent intent = new Intent(context, AlertsCardsListActivity.class);
      return intent;
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(getIntent()!=null) {
         mShouldLaunchSettingOnBackPress = getIntent().getBooleanExtra("fromTutorial",false);
      }
      setContentView(R.layout.activity_general);
      ButterKnife.bind(this);
      // The title string is only filled by ButterKnife.bind, so the bind call has to come first.
      configureToolbarWithBackButton(strAlertsCardsListTitle);
      loadFragment(AlertsCardsListFragment.newInstance(), true, R.id.fragment_container);

   }

   @Override
   public void onResume() {
      super.onResume();
      userSessionData.setCurrentFlowName(FlowName.MANAGE_ALERTS);
   }

   @Override public String getScreenName() {
      return ScreenName.ALERTS.getGaScreenName();
   }

   @Override public void cardForManagingAlertsClicked(String panGuid) {
      // Starts the list with a plain startActivity, so no result comes back to this screen.
      startActivity(AlertsListActivity.createIntent(context, panGuid));
   }
}
