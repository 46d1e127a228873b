/*
 * Hosts the trip details screen for one itinerary and carries edits back to the caller. onCreate
 * takes the itinerary from the launch extras, or from saved state after recreation, writes it into
 * that same bundle and hands the bundle to a new TripDetailsFragment. The edit menu item opens
 * AddItineraryActivity in edit mode with request code 1. onActivityResult either finishes when the
 * returned itinerary carries the deletion marker ID or pushes the new itinerary into the fragment.
 * Back press returns the latest itinerary as RESULT_OK.
 */
package com.pelvinex.android.vdca.vtns.tripdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryActivity;
import com.pelvinex.android.vmcp.R;

public class TripDetailsActivity extends VdcaActivity {

    private TripDetailsFragment tripDetailsFragment;
    /**
     * Latest known itinerary; replaced on each edit result and written to saved state and to the
     * back-press result.
     */
    private Itinerary editedItinerary;
    /**
     * Launch extras, reused as the fragment's arguments and as the extras sent to the edit screen.
     */
    private Bundle bundle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);
        configureToolbarWithBackButton(getString(R.string.vtns_trip_details));
        bundle = getIntent().getExtras();
        if (bundle != null) {
            editedItinerary = bundle.getParcelable("KEY_ITINERARY");
        }
        // Saved state wins over the launch extras so an edit made before recreation is kept; the
        // bundle is updated so the new fragment reads the edited copy.
        if (savedInstanceState != null && savedInstanceState.containsKey("KEY_ITINERARY")) {
            editedItinerary = savedInstanceState.getParcelable("KEY_ITINERARY");
            if (bundle != null) {
                bundle.putParcelable("KEY_ITINERARY", editedItinerary);
            }
        }
        // A new fragment is created on every onCreate, including after recreation.
        tripDetailsFragment = TripDetailsFragment.newInstance(bundle);
        loadFragment(tripDetailsFragment, true, R.id.fragment_container);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_ITINERARY", editedItinerary);
    }

    @Override
    public String getScreenName() {
        return ScreenName.TRIP_DETAILS.getGaScreenName();
    }

    public static Intent createIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TripDetailsActivity.class);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of a
        // second one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_trip_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit_trip:
                TagManagerHelper.pushLinkTapEvent(GTM.Link.VTNS_EDIT_TRIP, getScreenName());
                // The current, possibly already edited, itinerary is sent with KEY_EDIT true so
                // the add screen opens in edit mode.
                bundle.putParcelable("KEY_ITINERARY", editedItinerary);
                bundle.putBoolean("KEY_EDIT", true);
                startActivityForResult(AddItineraryActivity.createIntent(this, bundle), 1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the edit launch in onOptionsItemSelected.
        if (resultCode == RESULT_OK && requestCode == 1) {
            editedItinerary = data.getExtras().getParcelable("KEY_ITINERARY");
            // Deletion is signalled by the itinerary ID "ITINERARY_DELETED"; the result intent is
            // forwarded unchanged so the caller sees the same marker.
            if ("ITINERARY_DELETED".equals(editedItinerary.getItineraryID())) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                if (tripDetailsFragment != null) {
                    tripDetailsFragment.updateDisplayList(editedItinerary);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Local bundle shadows the field, so only the itinerary is returned, not the other launch
        // extras.
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_ITINERARY", editedItinerary);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // RESULT_OK is returned even when nothing was edited, so the caller always receives the
        // current itinerary.
        setResult(RESULT_OK, intent);
        finish();
    }
}
