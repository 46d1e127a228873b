/*
 * Shows details for one location, passed as the "location" Intent extra, in a
 * LocationDetailFragment. When that extra is present, the activity registers with the shared
 * CurrentLocationFinder, and its callbacks ask the fragment to refresh either the distance or the
 * location-dependent data. It can also open the system location settings and, if location is
 * enabled on return, refresh the fragment again.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.CurrentLocationFinder;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.LocationDetailFragment;

public class LocatorDetailViewActivity extends BaseActivity implements CurrentLocationFinder.LocationUpdatesInterface, LocationDetailFragment.LocationDetailInterface {

    private LocationDetailFragment detailFragment;
    @BindString(R.string.loc_locator_detail_title)
    String strLocLocatorDetailTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strLocLocatorDetailTitle);

        // Without a LocationInfoDTO extra, no fragment is created and no receiver is registered,
        // so detailFragment stays null; the location callbacks check for that.
        if(getIntent() != null){
            final LocationInfoDTO pin  = (LocationInfoDTO) getIntent().getSerializableExtra("location");
            if(pin != null){
                detailFragment = LocationDetailFragment.newInstance(pin);
                CurrentLocationFinder.getInstance().registerLocationProviderReceiver(this, this);
                loadFragment(detailFragment, false, R.id.fragment_container);
            }
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.LOCATOR_DETAILS.getGaScreenName();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the finder that onCreate registered with.
        CurrentLocationFinder.getInstance().unregisterLocationProviderReceiver(this);
    }


    @Override
    public void onLocationAvailable(LatLng loc) {
        // A new location fix only requires the distance to the shown place to be recomputed.
        if (detailFragment != null)
            detailFragment.findAndShowDistance();
    }

    @Override
    public void onLocationSettingsChanged() {
        // A change in location settings needs the fragment's broader location-dependent refresh,
        // not just the distance.
        if (detailFragment != null)
            detailFragment.handleLocationRelatedData();
    }

    @Override
    public void onLocationPermissionDenied() {

    }

    @Override
    public void gotoLocationSettings() {
        // The result comes back to onActivityResult under LOCATION_SETTINGS_REQUEST_CODE.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Constants.LOCATION_SETTINGS_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == Constants.LOCATION_SETTINGS_REQUEST_CODE){
            // Refreshes only if location is now enabled, that is, the user actually turned it on
            // in settings.
            if(LocatorUtil.isLocationEnabled(this)){
                detailFragment.handleLocationRelatedData();
            }
        }
    }
}
