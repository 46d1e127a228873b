/*
 * Mobile-number page of the send-money flow. It shows either an entry or an error child fragment
 * in R.id.fragment_container, and implements UseMobileNumberEventListener by forwarding to the
 * SendMoneyEventListener host. The destination observer is tied to the fragment's lifecycle in
 * onCreate. onCreateView asks the view model for an initial state only when the container is
 * empty, so a restored child is kept. Both UI destinations replace the current child;
 * showErrorState does the same directly, without going through the view model.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import javax.inject.Inject;

/**
 * Fragment that loads Use Mobile Number Screen
 */
public class UseMobileNumberFragment extends BaseFragment implements UseMobileNumberEventListener {

    @Inject
    RecipientDetailsViewModel recipientDetailsViewModel;

    private SendMoneyEventListener mCallback;

    public static UseMobileNumberFragment newInstance() {
        return new UseMobileNumberFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //This makes sure that the container activity has implemented the callback interface. If not, it throws an exception.
        try {
            mCallback = (SendMoneyEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + SendMoneyEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before recipientDetailsViewModel is observed and used.
        getComponent(VdcaComponent.class).inject(this);
        // Using the fragment itself as lifecycle owner keeps one registration across view
        // recreations, unlike the card page, which observes with the view lifecycle owner.
        recipientDetailsViewModel.observeDestination().observe(this, navigation -> handleDestination(navigation));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_use_mobile_number, container, false);
        ButterKnife.bind(this, view);
        // The observer is registered in onCreate, before setUiDestination, so a destination set by
        // checkForErrorState reaches handleDestination.

        //Sets ui either to 'ui_mobile_number_entry' or 'ui_mobile_number_error' state
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            setUiDestination(false);
        }

        return view;
    }

    public void setUiDestination(boolean showError) {
        // The view model decides the state and publishes it through observeDestination, which
        // delivers it to handleDestination.
        recipientDetailsViewModel.checkForErrorState(showError);
    }

    void handleDestination(RecipientDetailsDestination navigation) {
        showChildFragmentForDestination(navigation);
    }

    private void showChildFragmentForDestination(RecipientDetailsDestination destination){
        switch (destination){
            case UI_MOBILE_NUMBER_ENTRY:
                MobileNumberEntryFragment mobileNumberEntryFragment = MobileNumberEntryFragment.newInstance();
                // replace removes whatever child is in the container, so switching between entry
                // and error never stacks fragments; commit schedules the change rather than
                // applying it at once.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mobileNumberEntryFragment).commit();
                break;
            case UI_MOBILE_NUMBER_ERROR:
                MobileNumberErrorFragment mobileNumberErrorFragment = MobileNumberErrorFragment.newInstance();
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, mobileNumberErrorFragment).commit();
                break;
        }
    }

    @Override
    public void onMobileNumberVerificationSuccess() {
        mCallback.onMobileNumberVerificationSuccess();
    }

    @Override
    public void onContactClicked() {
        mCallback.onContactClicked();
    }

    @Override
    public void showErrorState(boolean showError) {
        // For example, showErrorState(true) shows MobileNumberErrorFragment and
        // showErrorState(false) shows MobileNumberEntryFragment, without calling
        // checkForErrorState.
        showChildFragmentForDestination(showError ? RecipientDetailsDestination.UI_MOBILE_NUMBER_ERROR
                : RecipientDetailsDestination.UI_MOBILE_NUMBER_ENTRY);
    }

    @Override
    public void openUseCardNumberScreen() {
        mCallback.openUseCardNumberScreen();
    }
}
