/*
 * Runs the first-time cardless ATM screen by handing its two taps to the request-code view model
 * and reacting to that model's loading, destination and error streams. onCreate injects the view
 * model, reads the card identifier from the arguments, then initializes the model and gives it the
 * card and screen name. onActivityCreated subscribes to the streams once the views are bound.
 * onAttach captures the host activity as the navigator that destination changes are routed to.
 */
package com.pelvinex.android.vdca.cardlessAtm.firstTimeUser;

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
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import javax.inject.Inject;

public class CardlessAtmFirstTimeUserFragment extends BaseFragment {

    /**
     * Key under which newInstance stores the card identifier and onCreate reads it back, so both
     * must use this same constant.
     */
    private static final String ARGS_PAN_GUID = "ARG_PANGUID";

    @Inject
    CardlessAtmRequestCodeViewModel viewModel;

    @BindView(R.id.cardless_atm_first_time_get_code_button)
    ProgressButton getCodeButton;

    /**
     * Stays null when the fragment is created without arguments, and that null is then handed to
     * the view model.
     */
    private String panGuid;
    /**
     * Set in onAttach from the host activity, which must implement DestinationNavigator or the
     * cast there throws ClassCastException.
     */
    private DestinationNavigator navigator;

    @BindString(R.string.technical_error_message)
    String technicalErrorMessage;

    public static CardlessAtmFirstTimeUserFragment newInstance(String panGuid) {
        CardlessAtmFirstTimeUserFragment fragment = new CardlessAtmFirstTimeUserFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_PAN_GUID, panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because viewModel is null until this call and is used in the
        // lines below.
        this.getComponent(VdcaComponent.class).inject(this);

        Bundle args = getArguments();
        if (args != null) {
            panGuid = args.getString(ARGS_PAN_GUID);
        }

        // init has to run before anything observes or taps: it wires the model's internal sources
        // and sets loading to false.
        viewModel.init();
        viewModel.setPanGuid(panGuid);
        viewModel.setScreenName(getScreenName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the parent means layout attributes on the layout's root are not resolved
        // against the container.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cardless_atm_first_time_user, null);
        // Sets getCodeButton, the click handlers and technicalErrorMessage, all of which are null
        // before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null loading value is shown as not loading, so the button is never handed a null.
        viewModel.getLoadingStateData().observe(this,
                isLoading -> getCodeButton.setLoadingState(isLoading != null ? isLoading : false));
        viewModel.observeDestination().observe(this,
                destination -> navigator.onDestinationChanged(destination, GTMFlowName.CARDLESS_ATM_CODE_GET_CODE));
        // Both error types show the same critical technical error message; any other value is
        // ignored, and the lambda returns null because its callback type expects a return value.
        viewModel.observeErrorState().observe(this, new EventObserver<CardlessAtmRequestCodeViewModel.ErrorType>(errorType -> {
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the navigator is set before any destination can be
        // observed.
        navigator = (DestinationNavigator) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume pushes a screen-load analytics event, so returning to this screen records
        // another load.
        viewModel.onScreenLoaded();
    }

    @OnClick(R.id.cardless_atm_first_time_get_code_button)
    public void getCodeButtonClicked() {
        viewModel.onGetCodeClicked();
    }

    @OnClick(R.id.cardless_atm_first_time_find_atm_textview)
    public void findAtmClicked() {
        viewModel.onFindNearbyAtmClicked();
    }

    @Override
    public String getScreenName() {
        // Passed to the view model in onCreate and used there as the analytics screen label.
        return ScreenName.CARDLESS_ATM_FIRST_TIME.getGaScreenName();
    }
}
