/*
 * Hosts the trip form fragment and connects it to the country search screen. onCreate reads a
 * "KEY_EDIT" flag from the launch extras to pick the toolbar title and analytics screen name, then
 * passes the same extras to the fragment. When the fragment asks for a destination, the activity
 * opens the search screen with the current selection. On an OK reply it builds a Destination from
 * the returned codes and adds it to the fragment. Back presses are logged and then handed to the
 * fragment, which decides whether to close.
 */
package com.pelvinex.android.vdca.vtns.add.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.vtns.search.view.SearchCountryActivity;
import com.pelvinex.android.vmcp.R;

/**
 * Add or edit a trip for a travel notice
 */
public class AddItineraryActivity extends VdcaActivity implements AddItineraryFragment.AddDestinationListener {
    /**
     * Matched in onActivityResult so that only replies from the country search screen are handled.
     */
    private static final int REQUEST_CODE_SEARCH_ACTIVITY = 0;

    private AddItineraryFragment addItineraryFragment;

    /**
     * Set once in onCreate, and read by getScreenName so analytics can tell edit sessions from
     * new-trip sessions.
     */
    private boolean isEditItinerary;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        // Extras are absent when createIntent was given a null bundle, so a missing bundle means
        // new-trip mode.
        if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("KEY_EDIT", false)){
            configureToolbarWithCloseButton(getString(R.string.vtns_edit_trip));
            isEditItinerary=true;
        } else {
            configureToolbarWithCloseButton(getString(R.string.vtns_new_trip));
            isEditItinerary=false;
        }

        // The fragment gets the whole bundle and reads the edit flag, card identifier and
        // itinerary from it itself.
        addItineraryFragment = AddItineraryFragment.newInstance(getIntent().getExtras());
        loadFragment(addItineraryFragment, true, R.id.fragment_container);
    }

    @Override
    public String getScreenName() {
        return isEditItinerary ? ScreenName.VTNS_EDIT_TRIP.getGaScreenName() : ScreenName.VTNS_NEW_TRIP.getGaScreenName();
    }

    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddItineraryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void onAddDestinationClicked() {
        Bundle bundle = new Bundle();
        // The search screen receives the destinations already chosen, as a list of strings
        // produced by the fragment's view model.
        bundle.putSerializable("KEY_SELECTED_COUNTRY", addItineraryFragment.getDestinationList());
        startActivityForResult(SearchCountryActivity.createIntent(this, bundle), REQUEST_CODE_SEARCH_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, and so is a reply that arrives
        // when no fragment exists.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH_ACTIVITY && addItineraryFragment != null) {
            Destination destinationCountry = new Destination();
            destinationCountry.setNumericalCountryCode(data.getStringExtra("KEY_SELECTED_NUMERICAL_COUNTRY_CODE"));
            destinationCountry.setStateCode(data.getStringExtra("KEY_SELECTED_STATE_CODE"));
            addItineraryFragment.addDestinationCountry(destinationCountry);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the fragment can keep the screen open and show its
        // discard dialog.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.CLOSE, true, getScreenName());
        addItineraryFragment.onBackPressed();
    }
}
