/*
 * Runs the returning-user request-code screen on the same view model as the first-time screen.
 * Taps go to the model, and the model's loading flag, destination and error events drive the
 * button, navigation and error messages. Unlike the first-time screen, the destination observer is
 * registered in onCreate, and the loading flag is passed to the button unchanged. The host
 * activity is captured in onAttach as the navigator.
 */
package com.pelvinex.android.vdca.cardlessAtm.requestCode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.common.utils.livedata.EventObserver;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.cardlessAtm.DestinationNavigator;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import javax.inject.Inject;

public class CardlessAtmRequestCodeFragment extends BaseFragment {

    /**
     * Key shared by newInstance and onCreate for the card identifier argument.
     */
    private static final String EXTRA_PAN_GUID = "EXTRA_PAN_GUID";

    @Inject
    CardlessAtmRequestCodeViewModel viewModel;

    @BindView(R.id.btPrimaryAction)
    ProgressButton getCodeButton;

    @BindString(R.string.technical_error_message)
    String technicalErrorMessage;

    /**
     * Set in onAttach, which runs before onCreate registers the destination observer that uses it.
     */
    private DestinationNavigator callback;
    private String panGuid;

    public static CardlessAtmRequestCodeFragment newInstance(String panGuid) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PAN_GUID, panGuid);
        CardlessAtmRequestCodeFragment fragment = new CardlessAtmRequestCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the use of viewModel below, which is null until injected.
        this.getComponent(VdcaComponent.class).inject(this);
        // Without arguments panGuid stays null and is passed to the model as null.
        if (getArguments() != null) {
            this.panGuid = getArguments().getString(EXTRA_PAN_GUID);
        }
        // init wires the model's sources, so it must run before the observers are added.
        viewModel.init();
        viewModel.setPanGuid(panGuid);
        viewModel.setScreenName(getScreenName());
        // Registered with the fragment as lifecycle owner, so LiveData only delivers destinations
        // while the fragment is at least started.
        viewModel.observeDestination().observe(this,
                destination -> callback.onDestinationChanged(destination, GTMFlowName.CARDLESS_ATM_CODE_GET_CODE));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DestinationNavigator, otherwise this cast throws
        // ClassCastException.
        callback = (DestinationNavigator) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes a screen-load analytics event on every resume.
        viewModel.onScreenLoaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container supplies layout parameters, but attach is false because the fragment
        // manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_cardless_atm_request_code, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading value goes to the button as is; init has already set it to false before this
        // observer is added.
        viewModel.getLoadingStateData().observe(this, getCodeButton::setLoadingState);
        // Both known error types show the same critical message, and other values are ignored.
        viewModel.observeErrorState().observe(this, new EventObserver<>(errorType -> {
            switch (errorType) {
                case GENERATE_CODE:
                case TRANSACTION_CONTROL:
                    MessageDisplayUtil.showMessage(getActivity(), technicalErrorMessage,
                            MessageDisplayUtil.MessageType.CRITICAL, false);
                    break;
                default:
                    break;
            }
            return null;
        }));
    }

    /**
     * Reached through the debounced click listener installed by the view binding.
     */
    @OnClick(R.id.btPrimaryAction)
    void onClickGetCode() {
        viewModel.onGetCodeClicked();
    }

    @OnClick(R.id.tvFindNearbyATM)
    void onFindNearbyATMClicked() {
        viewModel.onFindNearbyAtmClicked();
    }

    @Override
    public String getScreenName() {
        // Given to the view model in onCreate as the analytics screen label for this
        // returning-user screen.
        return ScreenName.CARDLESS_ATM_RETURNING.getGaScreenName();
    }

}
