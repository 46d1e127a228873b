/*
 * Lists several locations, passed as a serializable list under "locations", in a
 * LocatorListFragment. The activity stays registered with the shared CurrentLocationFinder for its
 * lifetime. On every resume and every location fix while location is enabled, it hands the same
 * list back to the fragment to reload. Tapping a list item opens LocatorDetailViewActivity for
 * that location.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.locator.LocationInfoDTO;
import com.pelvinex.android.common.utils.CurrentLocationFinder;
import com.pelvinex.android.common.utils.LocatorUtil;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.LocatorListFragment;

import java.util.List;

public class LocatorMultiPinDetailsActivity extends BaseActivity implements CurrentLocationFinder.LocationUpdatesInterface, LocatorListFragment.LocatorListFragmentListener {

    private LocatorListFragment listFragment;
    private List<LocationInfoDTO> pin;

    @BindString(R.string.loc_multipin_detail_title)
    String strLocMultipinDetailTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        ButterKnife.bind(this);
        configureToolbarWithBackButton(strLocMultipinDetailTitle);
        CurrentLocationFinder.getInstance().registerLocationProviderReceiver(this, this);
        // The Intent must carry extras; the stored value is cast, unchecked, to a list of
        // LocationInfoDTO.
        pin = (List<LocationInfoDTO>) getIntent().getExtras().getSerializable("locations");
        listFragment = LocatorListFragment.newInstance(pin);
        loadFragment(listFragment, false, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return ScreenName.LOCATOR_MULTI_PIN.getGaScreenName();
    }

    @Override
    public void onListItemClicked(LocationInfoDTO location) {
        final Intent intent = new Intent(this, LocatorDetailViewActivity.class);
        // The key matches the one LocatorDetailViewActivity reads with getSerializableExtra.
        intent.putExtra("location", location);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CurrentLocationFinder.getInstance().unregisterLocationProviderReceiver(this);
    }

    @Override
    public void onLocationAvailable(LatLng loc) {
        // Reloads only while location services are on; with them off, a fix leaves the list
        // unchanged.
        if(LocatorUtil.isLocationEnabled(this)){
            listFragment.loadNewLocations(pin);
        }
    }

    @Override
    public void onLocationSettingsChanged() {

    }

    @Override
    public void onLocationPermissionDenied() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also reloads on each resume, for example after coming back from the detail screen or
        // from settings with location enabled.
        if(LocatorUtil.isLocationEnabled(this)){
            listFragment.loadNewLocations(pin);
        }
    }
}
