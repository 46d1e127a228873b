package com.pelvinex.android.vdca.vtns.travelnotices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

/**
 * GetStartedActivity, helps user navigate towards Add Itinerary flow
 * based on if Itineraries are present or not
 */

public class GetStartedActivity extends VdcaActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Creates and returns intent with passed bundle
     * @param context
     * @param extras
     * @return Intent
     */
    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, GetStartedActivity.class);
        if(extras != null) intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before ButterKnife.bind, because binding looks up the toolbar in
        // the inflated layout.
        setContentView(R.layout.activity_vtns_get_started);
        //Mark the get started screen as shown
        CommonModuleManager.getNormalSharedPreferences().putBoolean("KEY_VTNS_GET_STARTED_SHOWN", true);

        ButterKnife.bind(this);
        // The toolbar must be the support action bar before getSupportActionBar() returns it.
        // Otherwise the title and up-arrow settings below are skipped.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            configureToolbarUpArrowColor(R.color.black);
        }

        LayoutUtils.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.white));

        //Light status bar icons on the white status bar
        if (Utility.isVersionPostLollipop()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // All launch extras, including KEY_PAN_GUID, are passed on to the fragment, which reads
        // the card id from its arguments.
        loadFragment(GetStartedFragment.newInstance(getIntent().getExtras()), true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.VTNS_GET_STARTED.getGaScreenName();
    }
}
