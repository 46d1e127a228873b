/*
 * Turns one CardlessAtmDestination into one action on the host activity. The action is loading a
 * fragment into fragment_container, starting another activity, or finishing. A null destination is
 * treated as SHOW_ERROR. The GTM flow name is used only when building the show-code fragment;
 * every other case ignores it. Among the fragment cases, only the first-time screen passes true as
 * loadFragment's second argument.
 */
package com.pelvinex.android.vdca.cardlessAtm;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions.CardlessAtmAllowAtmTransactionsFragment;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorFragment;
import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeFragment;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.LocatorActivity;
import com.pelvinex.android.vmcp.activities.TransactionControlActivity;

/**
 * Class for navigation purposes of the Cardless ATM feature.
 */

public class CardlessAtmNavigator {

    private VdcaActivity activity;
    private final String panGuid;
    /**
     * Created on the first SHOW_ALLOW_ATM_OPTION and reused for every later visit while this
     * navigator exists.
     */
    private Fragment allowAtmFragment;

    private static final String EXTRA_PAN_GUID = "EXTRA_PAN_GUID";
    /**
     * Must stay equal to the 100 that CardlessAtmActivity.onActivityResult checks. If the two
     * differ, the transaction-control result is ignored.
     */
    private static final int REQUEST_CODE_TRANSACTION_CONTROL = 100;

    public CardlessAtmNavigator(VdcaActivity activity, String panGuid) {
        this.activity = activity;
        this.panGuid = panGuid;
    }

    final void navigate(CardlessAtmDestination destination, GTMFlowName gtmFlowName) {
        if (destination == null)
            destination = CardlessAtmDestination.SHOW_ERROR;
        switch (destination) {
            case FIRST_TIME_USER:
                activity.loadFragment(
                        CardlessAtmFirstTimeUserFragment.newInstance(panGuid),
                        true,
                        R.id.fragment_container);
                break;
            // The outcome comes back through the host activity's onActivityResult with this
            // request code.
            case START_TRANSACTION_CONTROL_ACTIVITY:
                Intent intent = TransactionControlActivity.createIntent(activity, panGuid);
                activity.startActivityForResult(intent, REQUEST_CODE_TRANSACTION_CONTROL);
                break;
            case GET_ACCESS_CODE:
                activity.loadFragment(
                        CardlessAtmRequestCodeFragment.newInstance(panGuid),
                        false,
                        R.id.fragment_container);
                break;
            case SHOW_ACCESS_CODE:
                activity.loadFragment(
                        CardlessAtmShowCodeFragment.newInstance(panGuid, gtmFlowName),
                        false,
                        R.id.fragment_container);
                break;
            // Uses the four-argument loadFragment overload, passing null as its last argument.
            case SHOW_ERROR:
                activity.loadFragment(
                        CardlessAtmCodeRetrievalErrorFragment.newInstance(),
                        false,
                        R.id.fragment_container,
                        null);
                break;
            // Once the activity has finished, later navigation calls have nothing left to show.
            case FINISH_ACTIVITY:
                activity.finish();
            break;
            case FIND_NEARBY_ATM:
                activity.startActivity(LocatorActivity.createIntent(activity, true));
                break;
            // A non-null cached fragment is loaded again rather than replaced with a new instance.
            case SHOW_ALLOW_ATM_OPTION:
                if (allowAtmFragment == null) {
                    allowAtmFragment = CardlessAtmAllowAtmTransactionsFragment.newInstance();
                }
                activity.loadFragment(
                        allowAtmFragment,
                        false,
                        R.id.fragment_container);
                break;
        }
    }
}
