/*
 * Shows the detail screen for one alert offering of one card, choosing which alert fragment to
 * host from the intent extras and telling the caller whether anything was saved. onCreate reads
 * the offering, the card panGuid and the new-card flag, builds the title, then loads a single
 * fragment. That fragment reports back through the save/cancel listener methods, which set
 * RESULT_OK or RESULT_CANCELED and finish. A trip to the system app-details screen returns through
 * onActivityResult, which checks the notification permission again and can ask the fragment to
 * turn on push.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.alerts.AlertType;
import com.pelvinex.android.common.rest.model.alerts.PrepaidAlertType;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AlertsBaseTransactionFragment;
import com.pelvinex.android.vmcp.fragments.AlertsThresholdTransactionFragment;
import com.pelvinex.android.vmcp.fragments.SetTransactionThresholdAlertForNewCard;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

public class AlertDetailsActivity extends BaseActivity implements AlertsBaseTransactionFragment.TransactionAlertSaveCancelListener {
   public static final String TAG = AlertDetailsActivity.class.getSimpleName();

   /**
    * Request code for the app-details settings screen; onActivityResult matches on it to tell that
    * return apart from other results.
    */
   private static final int REQUEST_CODE_APP_INFO = 101;

   @BindView(R.id.toolbar) Toolbar toolbar;

   @BindString(R.string.alerts_success_msg) String strAlertsSuccessMsg;

   /**
    * Toolbar title; stays null when the intent carries no offering.
    */
   private String mAlertTitleText;


   /**
    * The one hosted fragment, set in onCreate; onActivityResult does nothing while it is null.
    */
   private AlertsBaseTransactionFragment mAlertDetailsFragment;

   private String mPanGuid;

   /**
    * True only when the intent sets KEY_SET_ALERT_FOR_NEW_CARD; it decides the fragment, whether
    * the toolbar shows, and the screen name.
    */
   private boolean newUser;

   private String screenName;

   /**
    * Builds an intent for this activity with the card's panGuid and the service offering to display.
    */
   public static Intent createIntent(Context context, String panGuid, ServiceOffering serviceOffering) {
      // KEY_SET_ALERT_FOR_NEW_CARD is not put here, so an intent built by this method always takes
      // the regular, non-new-card path.
      Intent intent = new Intent(context, AlertDetailsActivity.class);
      intent.putExtra("alert_fragment_to_load", serviceOffering);
      intent.putExtra("KEY_PAN_GUID", panGuid);
      return intent;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // A missing offering leaves serviceOffering, the title and screenName all null.
      ServiceOffering serviceOffering = (ServiceOffering) getIntent().getSerializableExtra("alert_fragment_to_load");
      mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
      newUser = getIntent().getBooleanExtra("KEY_SET_ALERT_FOR_NEW_CARD", false);
      // The analytics screen name is the label looked up by the offering code; getScreenName uses
      // it only outside the new-card flow.
      screenName = serviceOffering != null ? GTM.AlertLinkDesc.getLabel(serviceOffering.getOfferingCode()) : null;

      if (serviceOffering != null) {
         AlertType alertType = serviceOffering.getAlertType();
         PrepaidAlertType prepaidAlertType = serviceOffering.getPrepaidAlertType();

         if (alertType != null) {
            // standard alert, use the offering name
            mAlertTitleText = getString(alertType.getOfferingNameResource());
         } else if (prepaidAlertType != null) {
            // prepaid alert, use the pretty prepaid name
            mAlertTitleText = getString(prepaidAlertType.getTitleResource());
         } else {
            // custom alert, use the offering description
            mAlertTitleText = serviceOffering.getOfferingDescription();
         }
      }

      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_general);
      ButterKnife.bind(this);

      if (newUser) {
         // New card: show the threshold alert setup without the toolbar
         mAlertDetailsFragment = SetTransactionThresholdAlertForNewCard
               .newInstance(userOwnedData.getAlerts(mPanGuid).getTransactionThresholdAlert(), mPanGuid);
         toolbar.setVisibility(View.GONE);
      } else {
         // Offerings that need user input get the threshold fragment.
         if (serviceOffering != null && serviceOffering.isUserInputRequired()) {
            mAlertDetailsFragment = AlertsThresholdTransactionFragment.newFragmentInstance(serviceOffering, mPanGuid);
         } else {
            mAlertDetailsFragment = AlertsBaseTransactionFragment.newInstance(serviceOffering, mPanGuid);
         }
         configureToolbarWithBackButton(mAlertTitleText, R.color.default_primary_background_text_color);
      }
      // Whichever branch ran, exactly one fragment goes into the container.
      loadFragment(mAlertDetailsFragment, true, R.id.fragment_container);
   }

   @Override
   public void onResume() {
      super.onResume();
      userSessionData.setCurrentFlowName(FlowName.MANAGE_ALERTS);
   }

   @Override
   public void onAlertDetailsCancelled() {
      // Return RESULT_CANCELED to indicate that no changes were saved by this fragment.
      setResult(Activity.RESULT_CANCELED);
      finish();
   }

   @Override
   public void onAlertDetailsUpdated() {

      // Reads the same extra as newUser, so a save in the new-card flow finishes with RESULT_OK
      // but queues no success message.
      if (!getIntent().getBooleanExtra("KEY_SET_ALERT_FOR_NEW_CARD", false)) {
         MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strAlertsSuccessMsg, MessageDisplayUtil.MessageType.SUCCESS, false));
      }

      // Return RESULT_OK to indicate data changes were saved by this fragment.
      setResult(Activity.RESULT_OK);
      finish();
   }

   @Override
   public void onGoToAppSettings() {
      // Opens the system details screen for this package; the return comes to onActivityResult
      // under REQUEST_CODE_APP_INFO.
      final Intent i = new Intent();
      i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
      i.setData(Uri.parse("package:" + getPackageName()));
      startActivityForResult(i, REQUEST_CODE_APP_INFO);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);

      // The result code from settings is ignored; push is turned on only if notifications are
      // enabled at the moment the user comes back.
      if (mAlertDetailsFragment != null) {
         if (requestCode == REQUEST_CODE_APP_INFO) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
               mAlertDetailsFragment.turnOnPushNotification();
            }
         }
      }
   }

   @Override
   public String getScreenName() {
      // New-card flow always reports its fixed screen name; otherwise the offering label, which
      // may be null.
      return newUser ? ScreenName.SET_ALERT_FOR_NEW_CARD.getGaScreenName() : screenName;
   }
}
