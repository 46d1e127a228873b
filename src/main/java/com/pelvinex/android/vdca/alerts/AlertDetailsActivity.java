/*
 * Shows the details of one alert offering for one card and lets the user save or cancel it. The
 * offering and the card's PAN GUID arrive as intent extras; they decide the analytics screen name,
 * the toolbar title and which fragment is loaded. A new-card flag swaps in a threshold-alert
 * fragment and hides the toolbar. The loaded fragment reports back through
 * TransactionAlertSaveCancelListener, which either ends the activity with a result or opens the
 * system app settings. When the user returns from settings, push notifications are turned on in
 * the fragment if the app is now allowed to show them.
 */
package com.pelvinex.android.vdca.alerts;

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
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

public class AlertDetailsActivity extends VdcaActivity implements
                                       AlertsBaseTransactionFragment.TransactionAlertSaveCancelListener {

    public static final String LOG_TAG = AlertDetailsActivity.class.getSimpleName();

    /**
     * Request code for the app settings screen. onActivityResult matches it to tell that return
     * apart from any other result.
     */
    private static final int REQUEST_CODE_APP_INFO = 101;
    private AlertsBaseTransactionFragment mAlertDetailsFragment;
    private String mPanGuid;
    private String mAlertTitleText;

    @BindString(R.string.alerts_success_msg)
    String strAlertsSuccessMsg;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private boolean newUser;
    private String screenName;

    public static Intent createIntent(final Context context, final String panGuid,
            final ServiceOffering selectedAlert) {
        final Intent intent = new Intent(context, AlertDetailsActivity.class);
        // This factory sets only the offering and the PAN GUID. onCreate also reads
        // KEY_SET_ALERT_FOR_NEW_CARD, which is not set here, so intents built by this factory take
        // the existing-card path.
        intent.putExtra("alert_fragment_to_load", selectedAlert);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        // The extras are read and the title is worked out before super.onCreate runs. A null
        // offering leaves both the screen name and the title null.
        final ServiceOffering alertToBeLoaded =
                (ServiceOffering) getIntent().getSerializableExtra("alert_fragment_to_load");
        mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        newUser = getIntent().getBooleanExtra("KEY_SET_ALERT_FOR_NEW_CARD", false);

        /* GA */
        screenName = alertToBeLoaded != null ? GTM.AlertLinkDesc.getLabel(alertToBeLoaded.getOfferingCode()) : null;

        if (alertToBeLoaded != null) {
            final AlertType subOfferingType = alertToBeLoaded.getAlertType();
            final PrepaidAlertType childAlert =
                    alertToBeLoaded.getPrepaidAlertType();

            // The title comes from the first available source, in this order: the alert type's
            // name resource, then the prepaid alert's title resource, then the offering's own
            // description text.
            if (subOfferingType != null) {
                mAlertTitleText = getString(subOfferingType.getOfferingNameResource());
            } else if (childAlert != null) {
                mAlertTitleText = getString(childAlert.getTitleResource());
            } else {
                mAlertTitleText = alertToBeLoaded.getOfferingDescription();
            }

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        // In the new-card flow the offering extra is not used to build the fragment. Instead, the
        // card's transaction threshold alert is looked up in userOwnedData by PAN GUID.
        if (newUser) {
            final ServiceOffering alert = userOwnedData.getAlerts(mPanGuid).getTransactionThresholdAlert();
            mAlertDetailsFragment = SetTransactionThresholdAlertForNewCard.newInstance(alert, mPanGuid);
            toolbar.setVisibility(View.GONE);
        } else {

            // Offerings that need user input get the threshold fragment. All others, including a
            // null offering, get the base fragment.
            if (alertToBeLoaded != null && alertToBeLoaded.isUserInputRequired()) {
                mAlertDetailsFragment =
                        AlertsThresholdTransactionFragment.newFragmentInstance(alertToBeLoaded, mPanGuid);
            } else {
                mAlertDetailsFragment = AlertsBaseTransactionFragment.newInstance(alertToBeLoaded, mPanGuid);
            }

            configureToolbarWithBackButton(mAlertTitleText,
                                           R.color.default_primary_background_text_color);

        }


        loadFragment(mAlertDetailsFragment, true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();

        // set gtm flow ...
        userSessionData.setCurrentFlowName(FlowName.MANAGE_ALERTS);
    }

    @Override
    public void onAlertDetailsCancelled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onAlertDetailsUpdated() {
        // The success message is queued only outside the new-card flow. Both paths return
        // RESULT_OK.
        if (!getIntent().getBooleanExtra("KEY_SET_ALERT_FOR_NEW_CARD", false)) {
            MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(strAlertsSuccessMsg,
                                                                               MessageDisplayUtil.MessageType.SUCCESS,
                                                                               false));
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onGoToAppSettings() {
        Intent appSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        appSettings.setData(uri);
        startActivityForResult(appSettings, REQUEST_CODE_APP_INFO);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment turns push on only when the user is returning from the settings screen and
        // notifications are now enabled for the app.
        if (mAlertDetailsFragment != null && requestCode == REQUEST_CODE_APP_INFO
                && NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            mAlertDetailsFragment.turnOnPushNotification();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        // The new-card flow uses a fixed screen name. Otherwise the label computed from the
        // offering code is used, which is null when no offering was passed.
        return newUser ? ScreenName.SET_ALERT_FOR_NEW_CARD.getGaScreenName() : this.screenName;
    }
}
