/*
 * Shows the screen that asks the user to allow ATM transactions and sends them onward when they
 * accept. onCreate injects the view model and gives it the analytics screen name.
 * onActivityCreated gives the view model a fresh LiveData and observes it with a
 * CardlessAtmDestinationObserver. A tap on the primary button goes to the view model, which logs
 * the tap and posts a destination. forwardDestination is the static entry point that hands a
 * destination to the host activity, which onAttach stored as a DestinationNavigator.
 */
package com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.DestinationNavigator;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import javax.inject.Inject;

import app.bindings.CardlessAtmDestinationObserver;

public class CardlessAtmAllowAtmTransactionsFragment extends BaseFragment {
    @Inject
    CardlessAtmAllowAtmTransactionsViewModel viewModel;

    private DestinationNavigator navigator;

    public static CardlessAtmAllowAtmTransactionsFragment newInstance() {
        return new CardlessAtmAllowAtmTransactionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the next line, which uses viewModel. The screen name set
        // here is carried by both analytics events the view model sends.
        getComponent(VdcaComponent.class).inject(this);
        viewModel.setScreenName(getScreenName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new LiveData replaces any earlier one each time the activity is created. It must exist
        // before onAllowAtmTransactionsClicked runs, because the view model calls setValue on it.
        viewModel.destinations = new MutableLiveData<>();
        viewModel.destinations.observe(this, new CardlessAtmDestinationObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_cardless_atm_allow_atm_transaction, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host activity, so a host that does not implement DestinationNavigator throws
        // ClassCastException here. The context argument itself is not used.
        navigator = (DestinationNavigator) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen logs another screen-load event.
        viewModel.onScreenLoaded();
    }

    @OnClick(R.id.btPrimaryAction)
    public void onAllowAtmTransactionsClicked() {
        viewModel.onAllowAtmTransactionsClicked();
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARDLESS_ATM_ALLOW_ATM_TRANSACTIONS.getGaScreenName();
    }

    public static void forwardDestination(CardlessAtmAllowAtmTransactionsFragment fragment, CardlessAtmDestination destination) {
        // Depends on onAttach having set navigator first. Before attach, navigator is null.
        fragment.navigator.onDestinationChanged(destination);
    }
}
