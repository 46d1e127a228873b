/*
 * Shows the empty-trips layout inside the travel notices screen and offers an add-trip menu item.
 * Choosing the item opens the add itinerary screen for the stored pan GUID through the host
 * activity with request code 111. In TravelNoticesActivity, a RESULT_OK for that code updates the
 * view model with trips data.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

/**
 * Class to show the no trips view inside the travel notices screen
 */

public class TravelNoticesNoTripsFragment extends BaseFragment {

    private String panGuid;

    public static TravelNoticesNoTripsFragment newInstance(Bundle args) {
        TravelNoticesNoTripsFragment fragment = new TravelNoticesNoTripsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, this fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never invoked.
        setHasOptionsMenu(true);

        // With no arguments, panGuid stays null and the add screen receives a null GUID.
        if (getArguments() != null) {
            panGuid = getArguments().getString("KEY_PAN_GUID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vtns_no_trips, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_travel_notices, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_new_trip:

                TagManagerHelper.pushLinkTapEvent(GTM.Link.VTNS_ADD_NEW_TRIP, getScreenName());

                Bundle bundle = new Bundle();
                bundle.putString("KEY_PAN_GUID", panGuid);
                // The request is started from the activity, not the fragment, so the result goes
                // to the activity's onActivityResult and this fragment is not called back.
                getActivity().startActivityForResult(AddItineraryActivity.createIntent(getActivity(), bundle), 111);
                break;
        }
        // Returns the superclass result for every item, including the add item handled above.
        return super.onOptionsItemSelected(item);
    }
}
