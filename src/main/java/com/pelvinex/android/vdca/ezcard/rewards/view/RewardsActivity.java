/*
 * Hosts the rewards screen: a toolbar with a back button, and a RewardsFragment placed in the
 * general layout's container.
 */
package com.pelvinex.android.vdca.ezcard.rewards.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class RewardsActivity extends VdcaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.ez_rewards_page_title));
        // The intent extras become the fragment's arguments unchanged, so they must carry the card
        // display name and PAN GUID keys that the fragment reads.
        loadFragment(RewardsFragment.newInstance(getIntent().getExtras()), true, R.id.fragment_container);

    }

    /**
     * Copies the caller's bundle into the intent, which is how the card keys reach the fragment.
     */
    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, RewardsActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public String getScreenName() {
        // The name that the base activity uses for analytics screen tracking.
        return ScreenName.REWARDS.getGaScreenName();
    }

}
