/*
 * Shows the trips for the pan GUID passed in the extras, switching between a no-trips fragment and
 * an itinerary list fragment in one container. onCreate reads the GUID, registers error, loading
 * and data observers on the injected view model, then asks it for the list. Each data emission
 * goes through navigateByView, which loads or refreshes the matching fragment. Results from
 * screens started for a result call back into the view model, and any error shows a critical
 * message and closes the screen.
 */
package com.pelvinex.android.vdca.vtns.travelnotices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesModel;
import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesFragment;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * TravelNoticesActivity displays Itineraries to user
 */
public class TravelNoticesActivity extends VdcaActivity {

    @Inject
    RetrieveItineraryViewModel itineraryViewModel;

    /**
     * Holds the fragment last loaded into the container, so UPDATE_TRIPS can refresh the list in
     * place instead of rebuilding it.
     */
    private Fragment currentFragment;
    private String panGuid;

    @BindView(R.id.pbLocatorLoader)
    ProgressBar pbLocatorLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_notices);
        // Binding must come before the observers below, since setLoadingVisible writes to
        // pbLocatorLoader.
        ButterKnife.bind(this);

        configureToolbarWithBackButton(getString(R.string.vtns_travel_notices));

        getActivityComponent().inject(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, panGuid stays null and init is skipped, yet the observers are still
        // registered and the list is still fetched.
        if (bundle != null) {
            //get the pan guid from intent
            panGuid = bundle.getString("KEY_PAN_GUID");
            itineraryViewModel.init(panGuid);
        }

        // Observers are registered before the first fetch so that its loading, error and data
        // outcomes are handled here.
        itineraryViewModel.observeErrorState().observe(this, errorMessage -> showErrorMessage(this, errorMessage));
        itineraryViewModel.observeViewLoadingState().observe(this, visible -> setLoadingVisible(this, visible));
        itineraryViewModel.observeItinerariesData().observe(this, model -> navigateByView(this, model));

        //Load initial data
        itineraryViewModel.fetchItinerariesList();
    }

    @Override
    public String getScreenName() {
        return ScreenName.VTNS_TRAVEL_NOTICES.getGaScreenName();
    }

    public static Intent createIntent(Context context, Bundle extras) {
        Intent intent = new Intent(context, TravelNoticesActivity.class);
        // If an instance is already in the task, the activities above it are cleared and that
        // instance is reused, so its onCreate does not run again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Updates the itineraries when a started screen returns RESULT_OK
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 112 refresh the views, and 111, used by the no-trips fragment's add-trip
        // action, updates with trips data; any other result code, or any other request code, is
        // ignored.
        switch (requestCode) {
            case 1:
            case 112:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        itineraryViewModel.refreshViews();
                        break;
                }
                break;
            case 111:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        itineraryViewModel.updateWithTripsData();
                        break;
                }
                break;
        }
    }

    /**
     * Inflates and shows Itineraries on UI
     * @param itineraries is list of Itinerary
     */
    private void showItineraries(ArrayList<Itinerary> itineraries) {
        // Builds a new list fragment from the given itineraries and the stored panGuid, then loads
        // it into the container.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", panGuid);
        bundle.putParcelableArrayList("ITINERARY_DATA", itineraries);
        currentFragment = TravelNoticesFragment.newInstance(bundle);
        loadFragment(currentFragment, false, R.id.fragment_container);
    }

    /**
     * Shows the error message and closes the screen
     * @param instance
     * @param errorMessage
     */
    public static void showErrorMessage(TravelNoticesActivity instance, String errorMessage) {
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(errorMessage,
                MessageDisplayUtil.MessageType.CRITICAL, false));
        // Finishing after queueing the message closes the screen on any error, including a failed
        // first fetch.
        instance.finish();
    }

    /**
     * Shows or hides the loader
     * @param visibility
     */
    public static void setLoadingVisible(TravelNoticesActivity instance, boolean visibility) {
        // GONE rather than INVISIBLE, so the hidden loader takes no layout space.
        instance.pbLocatorLoader.setVisibility(visibility?View.VISIBLE:View.GONE);
    }

    /**
     * Shows the fragment matching the model's view
     * @param model
     */
    public static void navigateByView(TravelNoticesActivity instance, TravelNoticesModel model) {
        switch (model.getView()){
            case NO_TRIPS:
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PAN_GUID", instance.panGuid);
                instance.currentFragment = TravelNoticesNoTripsFragment.newInstance(bundle);
                instance.loadFragment(instance.currentFragment, false, R.id.fragment_container);
                break;

            case WITH_TRIPS:
                instance.showItineraries(model.getItineraries());
                break;

            case UPDATE_TRIPS:
                ArrayList<Itinerary> itineraries = model.getItineraries();
                // Example: if the no-trips fragment is showing, the instanceof test fails and a
                // new list fragment is built from these itineraries; if the list fragment is
                // showing, it refreshes itself and is not handed this list.
                if (instance.currentFragment instanceof TravelNoticesFragment) {
                    ((TravelNoticesFragment) instance.currentFragment).refreshItinerariesView();
                } else {
                    instance.showItineraries(itineraries);
                }
                break;
        }

    }
}
