/*
 * Shows DebitAccountsFragment under a toolbar with a back button and a title from a bound string.
 * It also marks the session's current flow as debit accounts whenever the screen comes to the
 * foreground. createIntent builds the plain launch intent for this screen.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.DebitAccountsFragment;

public class DebitAccountsActivity extends BaseActivity {
    @BindString(R.string.debit_accounts_title)
    String strDebitAccountsTitle;

    public static Intent createIntent(Context context) {
        return new Intent(context, DebitAccountsActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);

        // The title comes from the field bound just above, so this call must stay after
        // ButterKnife.bind.
        configureToolbarWithBackButton(strDebitAccountsTitle);
        loadFragment(DebitAccountsFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flow is set on every resume, not only on creation, so it is set again when the user
        // returns here from another flow's screen.
        userSessionData.setCurrentFlowName(FlowName.DEBIT_ACCOUNTS);
    }

    @Override
    public String getScreenName() {
        return ScreenName.ACCOUNTS.getGaScreenName();
    }
}
