/*
 * Shows the error screen for a phone number that could not be verified, and offers two ways on:
 * search another number, or use a card number instead. The injected MobileNumberErrorViewModel
 * drives the screen. onCreateView subscribes three observers and then calls init. Button taps go
 * to the view model, and its LiveData calls back through the static methods, which set the error
 * text or reach the parent UseMobileNumberEventListener captured in onAttach.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.MobileNumberErrorViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import javax.inject.Inject;

import app.bindings.MobileNumberErrorLiveDataObserver;
import app.bindings.MobileNumberErrorObserver;
import app.bindings.MobileNumberErrorStringObserver;

@SuppressWarnings("WeakerAccess")
public class MobileNumberErrorFragment extends BaseFragment {
    @BindView(R.id.txtMobileNumberError) AppCompatTextView txtMobileNumberError;

    @Inject MobileNumberErrorViewModel mobileNumberErrorViewModel;

    private UseMobileNumberEventListener mCallback;

    public MobileNumberErrorFragment() {
        //Required Empty constructor
    }

    public static MobileNumberErrorFragment newInstance() {
        return new MobileNumberErrorFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            //Container fragment: Use mobile number screen
            mCallback = (UseMobileNumberEventListener) getParentFragment();
        } catch (ClassCastException e) {
            // The cast failure is rethrown with a message that names the parent and the interface
            // it must implement.
            throw new ClassCastException(getParentFragment().toString() +
                    " must implement " + UseMobileNumberEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_use_mobile_number_error, container, false);
        ButterKnife.bind(this, view);

        // The observers are registered before init so that values init sets are received. LiveData
        // also delivers its latest value to each newly active observer.
        mobileNumberErrorViewModel.observeOnFormattedPhoneNumberUpdateLiveData().observe(this, new MobileNumberErrorStringObserver(this));
        mobileNumberErrorViewModel.observeOnSearchAnotherNumberUpdateLiveData().observe(this, new MobileNumberErrorLiveDataObserver(this));
        mobileNumberErrorViewModel.observeOnCardNumberInsteadUpdateLiveData().observe(this, new MobileNumberErrorObserver(this));

        mobileNumberErrorViewModel.init();
        return view;
    }

    @OnClick(R.id.btSearchAnotherNumber)
    public void searchAnotherNumberClicked() {
        // The tap does not act directly; the view model decides what happens. Its
        // search-another-number LiveData then calls triggerSearchAnotherNumber.
        mobileNumberErrorViewModel.searchAnotherNumberClicked();
    }

    public void searchAnotherNumber() {
        // This passes false, the opposite of the true that MobileNumberEntryFragment sends to the
        // same parent on a verification error.
        mCallback.showErrorState(false);
    }

    @OnClick(R.id.btnCardNumberInstead)
    public void cardNumberInsteadClicked() {
        mobileNumberErrorViewModel.cardNumberInsteadClicked();
    }

    public void switchToCardFragment() {
        mCallback.openUseCardNumberScreen();
    }

    public static void setErrorMessage(MobileNumberErrorFragment fragment, String phoneNumber) {
        // The string from the formatted-phone-number LiveData is set unchanged as the whole error
        // text.
        fragment.txtMobileNumberError.setText(phoneNumber);
    }

    public static void triggerSearchAnotherNumber(MobileNumberErrorFragment fragment) {
        fragment.searchAnotherNumber();
    }

    public static void triggerSwitchToCardFragment(MobileNumberErrorFragment fragment) {
        fragment.switchToCardFragment();
    }
}
