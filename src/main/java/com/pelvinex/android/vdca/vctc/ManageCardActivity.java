/*
 * Hosts the card-controls screen. It reads a card identifier from the launching intent, sets up a
 * back-button toolbar, and places a ManageCardFragment built from that identifier in the fragment
 * container. The fragment reports back through ManageCardFragmentEventListener: it turns back
 * presses off while a request is loading and asks the activity to show success messages.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

public class ManageCardActivity extends VdcaActivity implements ManageCardFragment.ManageCardFragmentEventListener {

    @BindString(R.string.ctc_card_controls_title)
    String strTitleCardControls;
    @BindString(R.string.message_card_deleted)
    String strMessageCardDeleted;

    /**
     * Static, so the value is shared by every instance of this activity. It is set only through
     * isBackPressDisabled and read only in onBackPressed.
     */
    public static boolean backPressDisabled = false;
    private String mPanGuid = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (null != intent) {
            // A missing extra leaves mPanGuid null. The fragment then reads it back as an empty
            // string, because Bundle.getString with a default returns the default for a null
            // value.
            mPanGuid = getIntent().getStringExtra("KEY_PAN_GUID");
            configureToolbarWithBackButton(strTitleCardControls);
            loadFragment(ManageCardFragment.newInstance(mPanGuid), true, R.id.fragment_container);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userSessionData.setCurrentFlowName(FlowName.MANAGE_CARD);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARD_CONTROLS.getGaScreenName();
    }

    @Override
    public void isBackPressDisabled(boolean disableBackpress) {
        backPressDisabled = disableBackpress;
    }
    @Override
    public void onBackPressed() {
        // While the fragment has a request running, back presses are swallowed so the screen can't
        // be left mid-update.
        if (!backPressDisabled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help item is added only when a help URL exists for this screen's anchor. Returning
        // true shows the menu whether or not an item was added.
        if (!TextUtils.isEmpty(Util.getHelpUrl(this, getSmsHelpAnchor()))) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    @Override
    public void onSuspendResumeSuccess(String message) {
        // Called by the fragment after a suspend or reactivate request succeeds, and shows the
        // message as a success notice.
        MessageDisplayUtil.showMessage(this, message, MessageDisplayUtil.MessageType.SUCCESS, false);
    }


}
