/*
 * Hosts the pay-in-store confirmation and suggestion fragment for Always On in its own container
 * and logs one screen-load event each time the activity is created. getScreenName reports the same
 * name as that event.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.PayInStoreConfirmationAndSuggestionFragment;

public class AlwaysOnSuggestionActivity extends BaseActivity {

   public static Intent createIntent(Context context) {
      final Intent intent = new Intent(context, AlwaysOnSuggestionActivity.class);
      return intent;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_alwayson_suggestion);
      // The fragment gets an empty string argument and false for the second loadFragment flag,
      // unlike the other screens here, which pass true.
      loadFragment(PayInStoreConfirmationAndSuggestionFragment.newInstance(""), false, R.id.flAlwaysOnSuggestionContainer);

      // Sent from onCreate, so a recreated activity logs the event again.
      AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.CBP_ALWAYS_ON_SUGGESTION.getGaScreenName());
   }

   @Override
   public String getScreenName() {
      return ScreenName.CBP_ALWAYS_ON_SUGGESTION.getGaScreenName();
   }
}
