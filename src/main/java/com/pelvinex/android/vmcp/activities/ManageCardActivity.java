/*
 * Hosts a ManageCardFragment for the card whose id arrives as KEY_PAN_GUID, an Intent that
 * createIntent builds. Each resume marks the session flow as manage card, and the help menu
 * appears only when a help URL exists. The fragment can block the back button or report a suspend
 * or resume result, which is shown as a success message.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.ManageCardFragment;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

/**
 * Hosting class for ManageCard
 */
public class ManageCardActivity extends BaseActivity implements ManageCardFragment.ManageCardFragmentEventListener {

    /**
     * Stays null if the Intent lacks the extra; it is passed to the fragment unchanged.
     */
    private String mPanGuid = null;

    @BindString(R.string.ctc_card_controls_title)
    String strTitleCardControls;
    @BindString(R.string.message_card_deleted)
    String strMessageCardDeleted;

    /**
     * Uses the same KEY_PAN_GUID key that onCreate reads.
     */
    public static Intent createIntent(Context context, String panGuid){
        Intent i = new Intent(context, ManageCardActivity.class);
        i.putExtra("KEY_PAN_GUID", panGuid);
        return i;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        // The toolbar and fragment are set up only when an Intent is present.
        if (getIntent() != null) {
            mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            configureToolbarWithBackButton(strTitleCardControls);
            loadFragment(ManageCardFragment.newInstance(mPanGuid), true, R.id.fragment_container);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, not only in onCreate, so the flow name is restored when the user
        // returns from another screen.
        userSessionData.setCurrentFlowName(FlowName.MANAGE_CARD);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARD_CONTROLS.getGaScreenName();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String smsHelpAnchor = getSmsHelpAnchor();
        String helpUrl = Util.getHelpUrl(this, smsHelpAnchor);
        // A null or empty help URL leaves the menu empty; true is returned either way so the menu
        // is displayed.
        if (!TextUtils.isEmpty(helpUrl)) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    /**
     * Being static, the value is shared by all instances and keeps its state after this activity
     * finishes, until isBackPressDisabled sets it again.
     */
    public static boolean backPressDisabled = false;

    @Override
    public void isBackPressDisabled(boolean isBackPressDisabled) {
        backPressDisabled = isBackPressDisabled;
    }

    @Override
    public void onBackPressed() {
        if(!backPressDisabled){
            super.onBackPressed();
        }
    }

    @Override
    public void onSuspendResumeSuccess(String messageTitle) {
        // The fragment supplies the title text; this only shows it as a success message.
        MessageDisplayUtil.showMessage(this, messageTitle, MessageDisplayUtil.MessageType.SUCCESS, false);
    }
}
