/*
 * Hosts PayInStoreSettingsFragment and acts as its listener. When the fragment reports a default
 * card tap, this activity opens SelectDefaultCardActivity for a result. If that returns RESULT_OK,
 * it sets RESULT_OK on itself, so its own caller learns that the default card was changed. The
 * help menu item appears only when a help URL exists for the "PayinStore" anchor.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.PayInStoreSettingsFragment;
import com.pelvinex.android.vmcp.utils.Util;

/**
 * Activity which loads the view responsible for pay-in-store settings
 */
public class PayInStoreSettingsActivity extends BaseActivity implements PayInStoreSettingsFragment.PayInStoreSettingsFragmentListener {

    @BindString(R.string.cbp_settings_title)
    String strCbpSettingsTitle;

    /**
     * Identifies the result coming back from SelectDefaultCardActivity in onActivityResult.
     */
    private static final int REQUEST_CODE_SET_DEFAULT_CARD = 1;

    public static Intent createIntent(Context context) {
        return new Intent(context, PayInStoreSettingsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strCbpSettingsTitle);

        // Adding first fragment to the activity
        loadFragment(PayInStoreSettingsFragment.newInstance(), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.CBP_SETTINGS.getGaScreenName();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // An empty help URL leaves out the help item; returning true still shows the rest of the
        // menu.
        String helpUrl = Util.getHelpUrl(this, getSmsHelpAnchor());

        if (!TextUtils.isEmpty(helpUrl)) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        }
        return true;
    }

    @Override
    public String getSmsHelpAnchor() {
        return "PayinStore";
    }

    @Override
    public void defaultCardClicked() {
        startActivityForResult(SelectDefaultCardActivity.createIntent(this, false), REQUEST_CODE_SET_DEFAULT_CARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful default card selection is passed up. Cancelled or other results leave
        // this activity's result unchanged.
        if ((requestCode == REQUEST_CODE_SET_DEFAULT_CARD) && (resultCode == RESULT_OK)) {
            setResult(RESULT_OK);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
