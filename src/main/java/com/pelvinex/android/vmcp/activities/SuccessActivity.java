/*
 * Shows a confirmation screen after an operation and reports an analytics screen name worked out
 * from the same intent extras. Every createIntent overload sets "success_message", plus at most
 * one of "transaction_type" or "show_pay_in_store_info". onCreate copies those extras into fields
 * before it picks the fragment, so getScreenName only gives the right name once onCreate has run.
 * When the screen closes, through the fragment's callback or through back, it returns RESULT_OK to
 * the caller and fades out.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.PayInStoreConfirmationAndSuggestionFragment;
import com.pelvinex.android.vmcp.fragments.SuccessFragment;

public class SuccessActivity extends BaseActivity implements SuccessFragment.SuccessFragmentListener{

    /**
     * Read from the "show_pay_in_store_info" extra in onCreate. When true it takes precedence over
     * transactionType, both for the fragment shown and for the screen name.
     */
    private boolean showPayInStoreInfo = false;
    /**
     * -1 means no transaction type was given, the same default onCreate uses when it reads the
     * extra.
     */
    private int transactionType = -1;



    /**
     * With neither optional extra set, onCreate shows SuccessFragment and getScreenName falls back
     * to the account confirmation name.
     */
    public static Intent createIntent(Context context, String successMessage) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("success_message",successMessage);
            return intent;
    }


    /**
     * The type is matched against Constants.ADD_FUNDS, UNLOAD_FUNDS and TRANSFER_FUNDS in
     * getScreenName; any other value keeps the default name.
     */
    public static Intent createIntent(Context context, String successMessage, int transactionType) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("success_message",successMessage);
        intent.putExtra("transaction_type", transactionType);
        return intent;
    }


    public static Intent createIntent(Context context, String successMessage,boolean showPayInStoreInfo) {
        Intent intent = new Intent(context, SuccessActivity.class);
        intent.putExtra("success_message",successMessage);
        intent.putExtra("show_pay_in_store_info",showPayInStoreInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);

        // Without an intent the fields keep their defaults, false and -1, and the plain success
        // fragment is chosen.
        if ( null != getIntent() ) {
            showPayInStoreInfo = getIntent().getBooleanExtra("show_pay_in_store_info",false);
            transactionType = getIntent().getIntExtra("transaction_type",-1);

        }
        // Both branches pass the same message and load into signInContainer with false as the
        // second argument.
        if ( showPayInStoreInfo ) {
            loadFragment(PayInStoreConfirmationAndSuggestionFragment.newInstance(getIntent().getStringExtra("success_message")), false, R.id.signInContainer);
        }
        else{
            loadFragment(SuccessFragment.newInstance(getIntent().getStringExtra("success_message")), false, R.id.signInContainer);
        }
    }

    @Override
    public String getScreenName() {
        // This default stays when pay-in-store is off and the type is -1 or unmatched. For
        // example, transactionType = Constants.UNLOAD_FUNDS gives the one-time transfer success
        // name, while showPayInStoreInfo = true gives the confirmation message name whatever the
        // type.
        String screenName = ScreenName.ACCOUNT_CONFIRMATION.getGaScreenName();
        if ( showPayInStoreInfo ) {
            screenName = ScreenName.CONFIRMATION_MESSAGE.getGaScreenName();
        }
        else if ( transactionType != -1 ) {
            switch (transactionType) {
                case Constants.ADD_FUNDS:
                    screenName = ScreenName.ADD_FUNDS_SUCCESS.getGaScreenName();
                    break;

                case Constants.UNLOAD_FUNDS:
                    screenName = ScreenName.ONE_TIME_TRANSFER_SUCCESS.getGaScreenName();
                    break;

                case Constants.TRANSFER_FUNDS:
                    screenName = ScreenName.TRANSFER_FUNDS_SUCCESS.getGaScreenName();
                    break;

                default:
            }
        }

        return screenName;
    }

    @Override
    public void onFinish() {
        // RESULT_OK goes to the caller before finish. The pending transition uses no enter
        // animation (0) and a fade_out exit.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back reports success as well, the same result onFinish sets.
        setResult(RESULT_OK);
        super.onBackPressed();
        onFinish();
    }
}
