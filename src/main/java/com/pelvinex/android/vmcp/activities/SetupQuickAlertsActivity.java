/*
 * Runs quick-alert setup for one card, identified by the pan GUID passed through createIntent. It
 * opens on the details fragment with the toolbar hidden. That fragment calls back to show the
 * toolbar, open legal pages, or move to the settings fragment with a threshold amount. It also
 * reports save success or failure. Finishing through finishWithMessage queues a message for the
 * next screen and sets RESULT_OK only on a successful save. abandonOnBackBtnTap decides whether
 * back leaves the activity or only returns to the details page.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.QuickAlertsDetailsFragment;
import com.pelvinex.android.vmcp.fragments.QuickAlertsSettingsFragment;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

public class SetupQuickAlertsActivity extends BaseActivity implements QuickAlertsDetailsFragment.SetQuickAlertsListener {

    private static final String TAG = SetupQuickAlertsActivity.class.getSimpleName();

    @BindString(R.string.quick_alert_setting_title)
    String strSetQuickAlertsTitle;

    @BindString(R.string.message_card_added)
    String strCardAdded;

    @BindString(R.string.quick_alert_save_success)
    String strQuickAlertsSuccess;

    @BindString(R.string.quick_alert_save_failure)
    String strQuickAlertsFailure;

    /**
     * Read from the intent extra in onCreate and handed to both fragments.
     */
    private String mPanGuid;
    /**
     * True while the details page is in front. After the settings fragment is pushed it is false,
     * so the next back only pops that fragment and re-arms the flag.
     */
    private boolean abandonOnBackBtnTap = true;

    /**
     * The extra key here must match the one onCreate reads, or mPanGuid is null.
     */
    public static Intent createIntent(Context context, String panGuid) {
        Intent intent = new Intent(context, SetupQuickAlertsActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // Get the panguid
        mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");

        // Toolbar is hidden while the details page is shown.
        setToolbarShown(false);
        // Setup starts on the details page, and the toolbar stays hidden until setPageTitle is
        // called.
        QuickAlertsDetailsFragment fragment = QuickAlertsDetailsFragment.newInstance(mPanGuid);
        loadFragment(fragment, true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.SET_QUICK_ALERTS.getGaScreenName();
    }

    @Override
    public void setPageTitle() {
        // Shows and titles the toolbar when the fragment asks, and shows any queued messages.
        setToolbarShown(true);
        configureToolbarWithBackButton(strSetQuickAlertsTitle);
        MessageDisplayUtil.processMessages(this);
    }

    @Override
    public void onLinkClickedAlertsDialog(LegalInformationData.LegalType legalType) {
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), legalType.getLinkResource());
        Intent intent = new Intent(SetupQuickAlertsActivity.this, LegalActivity.class);
        // The tab position picks which legal tab opens; both URLs are passed so either tab can
        // load.
        intent.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition());
        intent.putExtra("KEY_TNC_URL", getString(R.string.valerts_feature_phone));
        intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @Override
    public void showQuickAlertContacts(int thresholdAmount) {
        // Cleared before pushing the settings fragment, so the next back only returns to the
        // details page.
        abandonOnBackBtnTap = false;
        loadFragment(QuickAlertsSettingsFragment.newInstance(mPanGuid, thresholdAmount), true, R.id.fragment_container);
    }

    @Override
    public void saveQuickAlertSuccess() {
        finishWithMessage(strQuickAlertsSuccess, MessageDisplayUtil.MessageType.SUCCESS, true);
    }

    @Override
    public void saveQuickAlertFailure() {
        finishWithMessage(strQuickAlertsFailure, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    /**
     * Displays success message of adding card if number of cards is greater than 1 and
     * RECEIVE_PAYMENT is not supported, then finishes with a cancelled result
     */
    @Override
    public void onMayBeLaterClick() {
        // Example: with 2 cards and RECEIVE_PAYMENT unsupported, the card-added success message is
        // queued; with 1 card nothing is queued. In both cases the result is cancelled.
        if (userOwnedData.getCards().size() > 1 && !FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
            finishWithMessage(strCardAdded, MessageDisplayUtil.MessageType.SUCCESS, false);
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * settingsUpdated chooses the result: true gives RESULT_OK and false gives RESULT_CANCELED.
     * The message is queued before finishing so a later screen can show it.
     */
    private void finishWithMessage(String message, MessageDisplayUtil.MessageType type, boolean settingsUpdated) {
        MessageDisplayUtil.addMessage(
                new MessageDisplayUtil.MessageDetail(message, type, true));
        if (settingsUpdated) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void setToolbarShown(boolean isShown) {
        // Both the toolbar and its title view are looked up in activity_general and shown or
        // hidden together.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        toolbar.setVisibility(isShown ? View.VISIBLE : View.GONE);
        tvToolbarTitle.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (abandonOnBackBtnTap) {
            // The card-added message is queued only when the user has more than one card.
            if (userOwnedData.getCards().size() > 1) {
                finishWithMessage(strCardAdded, MessageDisplayUtil.MessageType.SUCCESS, false);
            }
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // Re-arms the flag, so a later back from the details page leaves the activity.
            abandonOnBackBtnTap = true;
        }
    }
}
