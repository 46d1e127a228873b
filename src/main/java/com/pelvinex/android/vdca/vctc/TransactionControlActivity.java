/*
 * Hosts the card-controls screen. onCreate inflates a general layout, fills the title string,
 * reads the KEY_PAN_GUID extra, sets up a toolbar with a back button and loads a
 * TransactionControlFragment into the container. The fragment reports back through the listener
 * interface. A successful save queues a success message and finishes the activity. An API failure
 * shows a fatal modal.
 */
package com.pelvinex.android.vdca.vctc;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.network.core.VmcpApiException;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

public class TransactionControlActivity extends VdcaActivity implements TransactionControlFragment.TransactionControlFragmentEventListener {

    @BindString(R.string.ctc_card_controls_title)
    String strTxnControlsTitle;

    private String panGuid;
    private static final String TAG = TransactionControlActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        // Must follow setContentView and precede the toolbar setup, because strTxnControlsTitle is
        // only filled here. Without it the toolbar would get a null title.
        ButterKnife.bind(this);

        // getStringExtra returns null when the extra is missing, and that null is passed unchanged
        // to the fragment.
        panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        configureToolbarWithBackButton(strTxnControlsTitle);
        loadFragment(TransactionControlFragment.newInstance(panGuid), false, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARD_CONTROLS.getGaScreenName();
    }

    @Override
    public String getSmsHelpAnchor() {
        return "TransactionControl";
    }

    @Override
    public void onSaveTransactionControls(String message) {
        // The message is queued before finish(), so it is recorded while this activity still
        // exists.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(
                message, MessageDisplayUtil.MessageType.SUCCESS, true));
        finish();
    }

    @Override
    public void onFailure(VmcpApiException accountManagerException) {
        // The failure may be reported after the activity has stopped being active. This check
        // keeps the modal from being shown on it in that case.
        if (BaseActivity.isActivityActive(this)) {
            APIErrorHandler.showFatalModal(this, accountManagerException.getLocalizedMessage(), false);
        }
    }
}
