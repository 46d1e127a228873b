/*
 * Shows the full transaction history fragment under a toolbar with a back button. The card id is
 * read from the "KEY_PAN_GUID" extra and passed to the fragment. ButterKnife binding runs first so
 * the title string is set before the toolbar uses it.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.TransactionHistoryFullFragment;

public class TransactionHistoryActivity extends BaseActivity {

    @BindString(R.string.th_title)
    String strTransactionHistoryTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        configureToolbarWithBackButton(strTransactionHistoryTitle);

        // If there is no intent, no fragment is loaded and the container stays empty. This screen
        // passes true as loadFragment's second argument.
        if ( null != getIntent() ) {
             loadFragment(TransactionHistoryFullFragment.newInstance(getIntent().getStringExtra("KEY_PAN_GUID")),true,R.id.fragment_container);
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.TRANSACTIONS_HISTORY.getGaScreenName();
    }

}
