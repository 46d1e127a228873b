/*
 * Hosts the alerts list for one card, identified by the panGuid that createIntent stores under
 * KEY_PAN_GUID. onCreate binds the title, sets up the toolbar, and loads AlertsListFragment into
 * alerts_fragment_container only when that extra is non-empty. As listener for the fragments, it
 * starts the alert details, contact editing and legal screens, and shows the prepaid contacts
 * fragment in a second container, all keyed by the stored panGuid. The help menu item exists only
 * when a help URL resolves, and it is visible only for prepaid alert preferences.
 */
package com.pelvinex.android.vdca.alerts;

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
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.LegalActivity;
import com.pelvinex.android.vmcp.activities.PrepaidCardContactInfoActivity;
import com.pelvinex.android.vmcp.fragments.PrepaidCardViewContactsInfoFragment;
import com.pelvinex.android.vmcp.utils.Util;

public class AlertsListActivity extends VdcaActivity implements AlertsListFragment.AlertsListFragmentEventListener, PrepaidCardViewContactsInfoFragment.PrepaidCardsVIewContactInfoFragmentListener {

    @BindString(R.string.alerts_title_text)
    String alertsTitle;

    /**
     * Null until onCreateOptionsMenu inflates the help menu; updateOptionsMenu skips it while it
     * is null.
     */
    private MenuItem menuItemHelp = null;
    /**
     * Read from the launch intent in onCreate. Every later screen, fragment and alerts lookup here
     * uses this value.
     */
    private String panGuid;

    public static Intent createIntent(Context context, String panGuid) {
        Intent intent = new Intent(context, AlertsListActivity.class);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help menu is inflated only when a URL exists for the PrepaidAlerts anchor. True is
        // returned either way, so the menu is still displayed.
        String helpUrl = Util.getHelpUrl(this, getSmsHelpAnchor());
        if (!TextUtils.isEmpty(helpUrl)) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
            menuItemHelp = menu.findItem(R.id.action_help);
            updateOptionsMenu();
        }
        return true;
    }

    @Override
    public String getSmsHelpAnchor() {
        return "PrepaidAlerts";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_list);

        ButterKnife.bind(this);

        configureToolbarWithBackButton(alertsTitle);

        if (getIntent() != null) {
            panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            if (!TextUtils.isEmpty(panGuid)) {

                AlertsListFragment alertsListFragment = AlertsListFragment.newInstance(panGuid, false);
                loadFragment(alertsListFragment, true, R.id.alerts_fragment_container);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume rather than once, so the flow name is applied again each time this
        // screen comes back to the foreground.
        userSessionData.setCurrentFlowName(FlowName.MANAGE_ALERTS);
    }

    @Override
    public String getScreenName() {
        return ScreenName.ALERTS.getGaScreenName();
    }

    @Override
    public void onAlertSelected(String panGuid, ServiceOffering selectedOffering) {
        startActivity(AlertDetailsActivity.createIntent(this, panGuid, selectedOffering));
    }

    @Override
    public void showPrepaidContactsInfo() {
        // The container is made visible before the fragment is loaded into it.
        findViewById(R.id.prepaid_contacts_fragment_container).setVisibility(View.VISIBLE);
        PrepaidCardViewContactsInfoFragment fragment = PrepaidCardViewContactsInfoFragment.newInstance(panGuid);
        loadFragment(fragment, true, R.id.prepaid_contacts_fragment_container);
    }

    @Override
    public void onEditContactsButtonClicked() {
        startActivity(PrepaidCardContactInfoActivity.createIntent(this, panGuid));
    }

    @Override
    public void onLinkClickedAlertsDialog(LegalInformationData.LegalType legalType) {
        // The analytics event is sent before the legal screen starts.
        AnalyticsEventsManager.sendLinkClickedEvent(getScreenName(), legalType.getLinkResource());

        Intent intent = new Intent(this, LegalActivity.class);
        intent.putExtra("KEY_TAB_TO_LOAD", legalType.getTabPosition()); // Based on TC/PrivacyPolicy url selected, set appropriate tab to load into view pager.
        intent.putExtra("KEY_TNC_URL", getString(R.string.valerts_feature_phone));
        intent.putExtra("KEY_PRIVACY_URL", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @Override
    public void updateOptionsMenu() {
        AlertsPreference alertsPreference = userOwnedData.getAlerts(panGuid);
        if (menuItemHelp != null) {
            // Visible only if alerts data exists for this card and is in the prepaid category; a
            // missing preference hides the item.
            menuItemHelp.setVisible(alertsPreference != null && alertsPreference.isPrepaidCategory());
        }
    }

    @Override
    public void onBackPressed() {
        // Logs the back tap and then finishes the activity directly, without calling super.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, getScreenName());
        finish();
    }
}
