/*
 * Shows the alerts of one card, named by the panGuid extra, and handles the list fragment's
 * events: picking an alert opens AlertDetailsActivity for a result, and there are also the prepaid
 * contacts panel, its edit screen and legal links. A saved detail result sets mAlertsUpdated and
 * schedules an app-rating message on the handler. A later back press passes RESULT_OK on to this
 * activity's own caller. The help menu item exists only when a help URL is found, and it is
 * visible only for prepaid-category alerts.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AlertsListFragment;
import com.pelvinex.android.vmcp.fragments.PrepaidCardViewContactsInfoFragment;
import com.pelvinex.android.vmcp.utils.Util;

public class AlertsListActivity extends BaseActivity
      implements AlertsListFragment.AlertsListFragmentEventListener, PrepaidCardViewContactsInfoFragment.PrepaidCardsVIewContactInfoFragmentListener {

   @BindString(R.string.alerts_title_text) String alertsTitle;

   /**
    * Card id from the intent; it is also passed to the contacts fragment and to the screens opened
    * from here.
    */
   private String panGuid;

   /**
    * Null until the help menu is inflated; updateOptionsMenu checks for that.
    */
   private MenuItem menuItemHelp = null;
   /**
    * Set once any detail screen returns RESULT_OK, and read on back press.
    */
   private boolean mAlertsUpdated = false;

   /**
    * Construct an intent for the Activity, along with what panGuid to display
    */
   public static Intent createIntent(Context context, final String pan) {
      Intent intent = new Intent(context, AlertsListActivity.class);
      intent.putExtra("KEY_PAN_GUID", pan);
      return intent;
   }

   @Override public boolean onCreateOptionsMenu(Menu menu) {
      // The help item is inflated only when a help URL exists for this screen's anchor; returning
      // true shows the options menu in both cases.
      if (!TextUtils.isEmpty(Util.getHelpUrl(this, getSmsHelpAnchor()))) {
         // Inflate the help menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.menu_help, menu);
         menuItemHelp = menu.findItem(R.id.action_help);
         updateOptionsMenu();
      }
      return true;
   }

   @Override public String getSmsHelpAnchor() {
      return "PrepaidAlerts";
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_alerts_list);
      ButterKnife.bind(this);

      // alertsTitle is filled by the bind call just above.
      configureToolbarWithBackButton(alertsTitle);

      if (getIntent() != null) {
         panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
         // A missing or empty panGuid loads no list fragment, so the container stays empty.
         if (!TextUtils.isEmpty(panGuid)) {
            AlertsListFragment alertsListFragment = AlertsListFragment.newInstance(panGuid, false);
            loadFragment(alertsListFragment, true, R.id.alerts_fragment_container);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      userSessionData.setCurrentFlowName(FlowName.MANAGE_ALERTS);
   }

   @Override public String getScreenName() {
      return ScreenName.ALERTS.getGaScreenName();
   }

   @Override public void onAlertSelected(String panGuid, ServiceOffering serviceOffering) {
      final Intent detailsIntent = AlertDetailsActivity.createIntent(this, panGuid, serviceOffering);
      // REQUEST_CODE_ALERT_DETAILS_UPDATE must match the code checked in onActivityResult.
      startActivityForResult(detailsIntent, Constants.REQUEST_CODE_ALERT_DETAILS_UPDATE);
   }

   @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // As there can be other requestCodes just process ours.
      if (requestCode == Constants.REQUEST_CODE_ALERT_DETAILS_UPDATE && resultCode == RESULT_OK) {
         // Alert details were saved; remember it for the result and post the delayed message.
         mAlertsUpdated = true;
         // The rating-dialog message is posted 4250 ms after the details screen returns.
         handler.sendEmptyMessageDelayed(MESSAGE_SHOW_APP_RATE_DIALOG, 4250);
      }
   }

   @Override public void showPrepaidContactsInfo() {
      // The contacts container is made visible before the fragment is loaded into it.
      findViewById(R.id.prepaid_contacts_fragment_container).setVisibility(View.VISIBLE);
      PrepaidCardViewContactsInfoFragment fragment = PrepaidCardViewContactsInfoFragment.newInstance(panGuid);
      loadFragment(fragment, true, R.id.prepaid_contacts_fragment_container);
   }

   @Override public void onEditContactsButtonClicked() {
      startActivity(PrepaidCardContactInfoActivity.createIntent(this, panGuid));
   }

   @Override public void onLinkClickedAlertsDialog(LegalInformationData.LegalType linkType) {
      // Records the link tap under this screen's name before the legal screen opens.
      AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), linkType.getLinkResource());
      final Intent intent = new Intent(this, LegalActivity.class);
      // The tab position picks the tab that opens first; both URLs are passed whichever tab that
      // is.
      intent.putExtra("KEY_TAB_TO_LOAD", linkType.getTabPosition());
      intent.putExtra("KEY_TNC_URL", getString(R.string.valerts_feature_phone));
      intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
      startActivity(intent);
   }

   @Override
   public void updateOptionsMenu() {
      final AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
      if (menuItemHelp != null) {
         // A null preference hides the help item, the same as a non-prepaid one.
         menuItemHelp.setVisible(alertsPreference != null && alertsPreference.isPrepaidCategory());
      }
   }
   @Override public void onBackPressed() {

      TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK,true,getScreenName());

      // Only a saved detail screen produces RESULT_OK; otherwise the result is left as Android's
      // default, RESULT_CANCELED.
      if (mAlertsUpdated == true) {
         setResult(RESULT_OK);
      }
      handler.removeCallbacks(null);
      // Finishes directly without calling super.onBackPressed.
      finish();
   }

   @Override
   public void onStop() {
      handler.removeCallbacks(null);
      super.onStop();
   }
}
