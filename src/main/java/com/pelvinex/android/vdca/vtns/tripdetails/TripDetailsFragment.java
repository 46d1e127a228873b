/*
 * Shows the travel period and the destination countries of one itinerary. onCreate injects the
 * view model, reads the itinerary from the arguments under KEY_ITINERARY and fills
 * displayResultList. onCreateView binds the views, writes the date range and attaches an adapter
 * sharing that same list. updateDisplayList refills the list in place from a new itinerary,
 * rewrites the dates and notifies the adapter, so the adapter is never replaced.
 */
package com.pelvinex.android.vdca.vtns.tripdetails;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.utils.DateFormatUtil;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.vtns.tripdetails.viewmodel.TripDetailsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import java.text.DateFormat;
import java.util.ArrayList;

import javax.inject.Inject;

public class TripDetailsFragment extends BaseFragment {

    /**
     * Created once in the constructor and afterwards only cleared and refilled, since the adapter
     * keeps this same reference.
     */
    private ArrayList<TripDetailsDisplayResult> displayResultList;
    private Itinerary itinerary;

    private TripDetailsAdapter tripDetailsAdapter;

    @Inject
    TripDetailsViewModel tripDetailsViewModel;

    @BindView(R.id.rvTripDestinationsList)
    RecyclerView rvTripDestinationsList;

    @BindView(R.id.tv_trip_details_travel_period)
    TextView tv_trip_details_travel_period;

    /**
     * Formats dates in the MEDIUM DateFormat style for the travel period.
     */
    private com.pelvinex.android.common.utils.DateFormatUtil dateFormatUtil;


    public TripDetailsFragment() {
        displayResultList = new ArrayList<>();
    }

    /**
     * A null bundle leaves the fragment with no arguments.
     */
    public static TripDetailsFragment newInstance(Bundle bundle) {
        TripDetailsFragment fragment = new TripDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
        dateFormatUtil = new com.pelvinex.android.common.utils.DateFormatUtil(DateFormat.MEDIUM);
        // getArguments() is read unguarded, so the fragment must be created with a bundle holding
        // KEY_ITINERARY.
        itinerary = getArguments().getParcelable("KEY_ITINERARY");
        tripDetailsViewModel.makeHashAndList(displayResultList, itinerary);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_vtns_trip_details, null);
        ButterKnife.bind(this, rootView);
        showTravelPeriod(itinerary);
        // Built after ButterKnife binding so the recycler view exists; it receives
        // displayResultList itself.
        tripDetailsAdapter = new TripDetailsAdapter(displayResultList, tripDetailsViewModel);
        rvTripDestinationsList.setAdapter(tripDetailsAdapter);
        rvTripDestinationsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    protected void updateDisplayList(Itinerary itinerary) {

        // Called by the activity after an edit; the list object stays the same, so a notify is all
        // the adapter needs.
        tripDetailsViewModel.makeHashAndList(displayResultList, itinerary);
        showTravelPeriod(itinerary);

        // Adapter is null until onCreateView has run.
        if (tripDetailsAdapter != null) {
            tripDetailsAdapter.notifyDataSetChanged();
        }
    }

    private void showTravelPeriod(Itinerary itinerary) {
        StringBuilder text = new StringBuilder();
        // Both dates are parsed as yyyy-MM-dd and joined by an em dash with a space on each side,
        // giving "start — end" in the medium style.
        text.append(dateFormatUtil.convertDateFormat("yyyy-MM-dd", itinerary.getDepartureDate()));
        text.append(" \u2014 ");
        text.append(dateFormatUtil.convertDateFormat("yyyy-MM-dd", itinerary.getReturnDate()));
        tv_trip_details_travel_period.setText(text.toString());
    }

}
