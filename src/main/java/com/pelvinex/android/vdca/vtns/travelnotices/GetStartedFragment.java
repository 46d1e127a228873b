package com.pelvinex.android.vdca.vtns.travelnotices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryActivity;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesModel;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import javax.inject.Inject;

/**
 * GetStartedFragment, helps user navigate towards
 * Add Itinerary flow based on if Itineraries are present or not
 */
public class GetStartedFragment extends BaseFragment {

    @Inject
    RetrieveItineraryViewModel itineraryViewModel;

    private Bundle bundle;
    /**
     * Creates new instance of GetStartedFragment with passed arguments
     * @param args the arguments
     * @return new instance
     */
    public static GetStartedFragment newInstance(Bundle args) {
        GetStartedFragment fragment = new GetStartedFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first. itineraryViewModel is null until inject() fills it.
        getComponent(VdcaComponent.class).inject(this);

        //get the pan guid from intent
        String panGuid = getArguments().getString("KEY_PAN_GUID");
        //bundle to be used for activity transition
        bundle = new Bundle();
        bundle.putString("KEY_PAN_GUID", panGuid);
        itineraryViewModel.init(panGuid);

        // These observers are tied to this fragment's lifecycle, so callbacks stop once it is
        // destroyed.
        itineraryViewModel.observeViewLoadingState().observe(this, status -> showLoading(this, status));
        itineraryViewModel.observeErrorState().observe(this, message -> showErrorMessage(this, message));
        itineraryViewModel.observeItinerariesData().observe(this, model -> navigateByView(this, model));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_vtns_get_started, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btPrimaryAction)
    public void btPrimaryActionClick() {
        //Push button tap event to GTM
        TagManagerHelper.pushButtonTapEvent(GTM.Button.VTNS_GET_STARTED, true, getScreenName());
        // The button only starts the fetch. Navigation happens later, when observeItinerariesData
        // emits and navigateByView runs.
        itineraryViewModel.fetchItinerariesList();
    }

    /**
     * Show loader according to status
     * @param status
     */
    public static void showLoading(GetStartedFragment instance, Boolean status) {
        instance.handleLoadingIndicator(true, status);
    }

    /**
     * Navigate by view according to model
     * @param itinerariesModel
     */
    public static void navigateByView(GetStartedFragment instance, TravelNoticesModel itinerariesModel) {
        // Only NO_TRIPS and WITH_TRIPS act here. Any other view value is ignored and the user
        // stays on this screen.
        switch (itinerariesModel.getView()) {
            case NO_TRIPS:
                // The extra flag tells AddItineraryActivity it was launched from here; it is added
                // only on the no-trips path.
                instance.bundle.putBoolean("KEY_LAUNCH_TRAVEL_NOTICES", true);
                instance.startActivity(AddItineraryActivity.createIntent(instance.getActivity(), instance.bundle));
                // The host is finished in both branches, so Back from the next screen does not
                // return to Get Started.
                instance.getActivity().finish();
                break;

            case WITH_TRIPS:
                instance.startActivity(TravelNoticesActivity.createIntent(instance.getActivity(), instance.bundle));
                instance.getActivity().finish();
                break;
        }
    }

    /**
     * Show error according to message
     * @param message to be shown
     */
    public static void showErrorMessage(GetStartedFragment instance, String message) {
        instance.showGsmError(message);
    }
}
