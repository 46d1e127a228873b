/*
 * Hosts one of three fund screens (add, transfer or unload), chosen by matching an extra against
 * the fragments' simple class names, and acts as their transaction listener. When a fragment
 * reports a completed transaction, a success message is built from the returned amount and
 * account, and SuccessActivity is started for a result. An OK result from it is passed back to
 * this activity's caller and closes this activity. The unload fragment supplies its own analytics
 * screen name at runtime.
 */
package com.pelvinex.android.vmcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.AddFundToPrepaidFragment;
import com.pelvinex.android.vmcp.fragments.BaseLoadTransferFundsFragment;
import com.pelvinex.android.vmcp.fragments.TransferFundFragment;
import com.pelvinex.android.vmcp.fragments.UnloadFundFragment;

public class AddFundActivity extends BaseActivity implements BaseLoadTransferFundsFragment.FundTransactionListener {

    private static final String KEY_FRAGMENT_TO_LOAD = "key_fragment_to_load";
    private String fragmentToLoad;
    private String unloadFragmentScreenName;
    private String panGuid;

    @BindString(R.string.add_fund_title)
    String strAddFundTitle;
    @BindString(R.string.transfer_fund_title)
    String strTransferFundTitle;
    @BindString(R.string.unload_fund_success_message)
    String strUnloadFundSuccessMessage;
    @BindString(R.string.add_funds_success_message)
    String strAddFundsSuccessMessage;
    @BindString(R.string.transfer_funds_success_message)
    String strTransferFundsSuccessMessage;


    /**
     * onCreate compares fragmentToLoad with the fragments' getSimpleName values, so any other
     * string loads no fragment and sets no title.
     */
    public static Intent createIntent(Context context, String panGuid, String fragmentToLoad) {
        Intent intent = new Intent(context, AddFundActivity.class);
        intent.putExtra(KEY_FRAGMENT_TO_LOAD, fragmentToLoad);
        intent.putExtra("KEY_PAN_GUID", panGuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate. Unlike AddContactActivity, the layout and
        // ButterKnife binding come after it, so the bound strings are ready only once bind
        // returns.
        if (getIntent() != null) {
            fragmentToLoad = getIntent().getStringExtra(KEY_FRAGMENT_TO_LOAD);
            panGuid = getIntent().getStringExtra("KEY_PAN_GUID");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        if (fragmentToLoad != null) {
            if (fragmentToLoad.equals(AddFundToPrepaidFragment.class.getSimpleName())) {
                configureToolbarWithBackButton(strAddFundTitle);
                loadFragment(AddFundToPrepaidFragment.newInstance(panGuid), false, R.id.fragment_container);
            } else if (fragmentToLoad.equals(TransferFundFragment.class.getSimpleName())) {
                configureToolbarWithBackButton(strTransferFundTitle);
                loadFragment(TransferFundFragment.newInstance(panGuid), false, R.id.fragment_container);
            } else if (fragmentToLoad.equals(UnloadFundFragment.class.getSimpleName())) {
                configureToolbarWithBackButton(getString(R.string.unload_fund_title));
                loadFragment(UnloadFundFragment.newInstance(panGuid), false, R.id.fragment_container);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the help menu and returns true so it is shown; a null menu returns false and
        // nothing is shown.
        MenuInflater inflater = getMenuInflater();
        if (menu != null) {
            inflater.inflate(R.menu.menu_help, menu);
            return true;
        }
        return false;
    }

    @Override
    public String getScreenName() {
        // Returns null when no matching fragment was requested. For unload, it returns null until
        // the fragment has called updateUnloadFundsScreenNameForGTM.
        if (fragmentToLoad != null) {
            if (fragmentToLoad.equals(AddFundToPrepaidFragment.class.getSimpleName())) {
                return ScreenName.ADD_FUNDS.getGaScreenName();
            } else if (fragmentToLoad.equals(TransferFundFragment.class.getSimpleName())) {
                return ScreenName.TRANSFER_FUNDS.getGaScreenName();
            } else if (fragmentToLoad.equals(UnloadFundFragment.class.getSimpleName())) {
                return unloadFragmentScreenName;
            }
        }
        return null;
    }


    @Override
    public void onFundTransaction(int transaction, Bundle responseData) {
        String amount = null;
        String accNumber = null;
        if (responseData != null) {
            amount = responseData.getString("amount");
            accNumber = responseData.getString("account");
        }
        String message = null;
        // A transaction type outside the three cases leaves requestCode at -1 and message null.
        // Android then starts SuccessActivity without delivering a result, so onActivityResult
        // never closes this screen.
        int requestCode = -1;
        switch (transaction) {
            // transfer funds
            case Constants.TRANSFER_FUNDS:
                // The message is formatted only when an amount came back. For example, an amount
                // of "25.00" fills the transfer message's placeholder; otherwise message stays
                // null.
                if (amount != null) {
                    message = String.format(strTransferFundsSuccessMessage, amount);
                }
                requestCode = Constants.REQUEST_CODE_TRANSFER_FUND_SUCCESS;
                break;

            // add funds
            case Constants.ADD_FUNDS:
                if (amount != null) {
                    message = String.format(strAddFundsSuccessMessage, amount);
                }
                requestCode =  Constants.REQUEST_CODE_ADD_FUND_SUCCESS;
                break;

            // unload funds
            case Constants.UNLOAD_FUNDS:
                // Unload needs both the amount and the account, passed in that argument order, to
                // format its message.
                if (amount != null && accNumber != null) {
                    message = String.format(strUnloadFundSuccessMessage, amount, accNumber);
                }
                requestCode =  Constants.REQUEST_CODE_UNLOAD_FUND_SUCCESS;
                break;
        }
        startActivityForResult(SuccessActivity.createIntent(context, message, transaction), requestCode);
    }

    // Finish activity on error
    @Override
    public void finishActivityOnError() {
        finish();
    }

    @Override
    public void updateUnloadFundsScreenNameForGTM(String screenName) {
        // Stored for getScreenName, which returns it in the unload case.
        unloadFragmentScreenName = screenName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the three success request codes combined with RESULT_OK close this screen and
        // report OK to its caller; a cancelled success screen leaves it open.
        if (requestCode == Constants.REQUEST_CODE_ADD_FUND_SUCCESS || requestCode == Constants.REQUEST_CODE_TRANSFER_FUND_SUCCESS || requestCode == Constants.REQUEST_CODE_UNLOAD_FUND_SUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
