/*
 * Hosts the itinerary list screen. onCreate reads the initial itineraries and panGuid from the
 * arguments, initialises the injected view model, and subscribes to the model's itinerary and
 * error streams with the fragment as lifecycle owner. onCreateView builds the RecyclerView and its
 * adapter, then asks the view model to load the initial list. Two static helpers let code that
 * holds the fragment push a list into the adapter, or show a critical error and finish the
 * activity. The menu item and row taps start the add-trip and trip-details screens through the
 * host activity, and each request carries panGuid.
 */
package com.pelvinex.android.vdca.vtns.retrieve.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryActivity;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.TravelNoticesViewModel;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.DividerItemDecoration;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.bindings.TravelNoticesStringObserver;
import app.bindings.TravelNoticesListObserver;

/**
 * Fragment implementation to display user's travel notices
 */
public class TravelNoticesFragment extends BaseFragment
        implements TravelNoticesAdapter.OnItineraryItemClickListener {

    private final String TAG = TravelNoticesFragment.class.getSimpleName();

    @BindView(R.id.rvItinerary)
    RecyclerView rvItinerary;

    @Inject
    TravelNoticesViewModel travelNoticesViewModel;

    /**
     * Created in onCreateView and null before then, so setAdapterItineraries cannot run any
     * earlier.
     */
    private TravelNoticesAdapter mAdapter;

    /**
     * Stays null when no arguments are supplied, and is then passed on as null to the screens this
     * fragment starts.
     */
    private String panGuid;
    /**
     * Initial list taken from the ITINERARY_DATA argument. It is null without arguments and is
     * handed to the view model each time the view is created.
     */
    ArrayList<Itinerary> itineraries;

    /**
     * Creates new instance of {@link TravelNoticesFragment}
     */
    public static TravelNoticesFragment newInstance(Bundle bundle) {
        TravelNoticesFragment fragment = new TravelNoticesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the add-trip item does not
        // appear.
        setHasOptionsMenu(true);
        // travelNoticesViewModel is null until this injection runs, so it must come before every
        // use of the model below.
        getComponent(VdcaComponent.class).inject(this);
        if(getArguments() != null) {
            itineraries = getArguments().getParcelableArrayList("ITINERARY_DATA");
            panGuid = getArguments().getString("KEY_PAN_GUID");
            // init runs only when arguments exist; otherwise the model is observed without being
            // initialised.
            travelNoticesViewModel.init(panGuid); // Initialize ur View Model
        }

        //Observe itineraries LiveData
        travelNoticesViewModel.observeItinerariesData().observe(this, new TravelNoticesListObserver(this));
        //Observe error LiveData
        travelNoticesViewModel.observeErrorState().observe(this, new TravelNoticesStringObserver(this));

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_itinerary, container, false);
        ButterKnife.bind(this, view);

        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // data changes need no relayout of the list itself.
        rvItinerary.setHasFixedSize(true);
        rvItinerary.setLayoutManager(new LinearLayoutManager(getActivity()));

        final DividerItemDecoration divider = new DividerItemDecoration(getActivity(), null, false, true);
        rvItinerary.addItemDecoration(divider);

        // The fragment acts as the row-tap listener. The same view model is passed so the adapter
        // can build the country lines.
        mAdapter = new TravelNoticesAdapter(getActivity(), this, travelNoticesViewModel);
        rvItinerary.setAdapter(mAdapter);

        // Runs after mAdapter is assigned. It repeats on every view creation, for example when the
        // fragment comes back from the back stack.
        travelNoticesViewModel.loadItinerariesData(itineraries);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_travel_notices, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_add_new_trip:
                TagManagerHelper.pushLinkTapEvent(GTM.Link.VTNS_ADD_NEW_TRIP , getScreenName());
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PAN_GUID", panGuid);
                // This uses the activity's startActivityForResult, so the result with request code
                // 111 is delivered to the host activity, not to this fragment.
                getActivity().startActivityForResult(AddItineraryActivity.createIntent(getActivity(), bundle),
                        111);
                break;
            default:
                break;
        }
        // Returns the superclass result even after the add-trip item has been handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the itineraries through the view model
     */
    public void refreshItinerariesView()
    {
        travelNoticesViewModel.refreshItinerariesData();
    }

    /**
     * Itinerary click listener
     */
    @Override
    public void onItineraryClick(final Itinerary itinerary) {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.VTNS_TRIP_DETAILS, getScreenName());
        Bundle bundle = new Bundle();
        // Sent as a Parcelable, so the itinerary travels to the details screen as a parcelled
        // copy. The result with code 1 also returns to the host activity.
        bundle.putParcelable("KEY_ITINERARY", itinerary);
        bundle.putString("KEY_PAN_GUID", panGuid);
        getActivity().startActivityForResult(TripDetailsActivity.createIntent(getActivity(), bundle),
                1);
    }

    public static void setAdapterItineraries(TravelNoticesFragment travelfragment, List<Itinerary> itineraries){
        // Dereferences mAdapter, so this must only run after onCreateView.
        travelfragment.mAdapter.setItineraryList(itineraries);
    }

    public static void showErrorAndFinish(TravelNoticesFragment travelNoticesFragment,String errorMessage){
        // Queues the message as CRITICAL before finishing, so that the message outlives this
        // screen.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(errorMessage,
                MessageDisplayUtil.MessageType.CRITICAL, false));
        // getActivity() is null once the fragment is detached, so this helper needs an attached
        // fragment.
        travelNoticesFragment.getActivity().finish();
    }
}
