/*
 * Hosts SearchCountryFragment inside the general layout with a back-button toolbar. It forwards
 * its launch extras to the fragment. When the fragment reports a chosen country, it returns the
 * country, numerical country code and state code to the caller as an OK result and closes.
 */
package com.pelvinex.android.vdca.vtns.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vmcp.R;

public class SearchCountryActivity extends VdcaActivity implements SearchCountryFragment.ICountrySelector {

    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchCountryActivity.class);
        // Every entry of the bundle becomes an extra, and onCreate passes them on to the fragment
        // as its arguments.
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.vtns_search_screen_title));
        loadFragment(SearchCountryFragment.newInstance(getIntent().getExtras()), true, R.id.fragment_container);
    }



    @Override
    public String getScreenName() {
        return "";
    }


    @Override
    public void onDestinationCountryAdded(String selectedCountry, String nationalDestinationCode, String stateCode) {
            Intent intent = new Intent();
            intent.putExtra("KEY_SELECTED_COUNTRY", selectedCountry);
            intent.putExtra("KEY_SELECTED_NUMERICAL_COUNTRY_CODE", nationalDestinationCode);
            intent.putExtra("KEY_SELECTED_STATE_CODE", stateCode);
            setResult(RESULT_OK, intent);
            finish();
    }

}
