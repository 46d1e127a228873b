/*
 * Shows a phone-number entry screen inside a parent fragment and hands verification to an injected
 * RecipientDetailsViewModel. onCreate injects the view model. onCreateView binds the views, sets
 * up the view model with the field's validations and constraints, and subscribes three observers,
 * whose callbacks come back through the static methods at the end. Tapping continue sends the
 * typed number off for lookup. The resulting destination is passed to the parent through the
 * UseMobileNumberEventListener captured in onAttach.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsDestination;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

import app.bindings.MobileNumberEntryBooleanObserver;
import app.bindings.MobileNumberEntryRecipientObserver;
import app.bindings.MobileNumberEntryValidatorObserver;

@SuppressWarnings("WeakerAccess")
public class MobileNumberEntryFragment extends BaseFragment {
    @BindView(R.id.etMobileNumber) ValidatableEditText etMobileNumber;
    @BindView(R.id.txtCountryCode) TextView txtCountryCode;

    /**
     * This is the parent fragment, cast in onAttach, and every action that leaves this screen goes
     * through it.
     */
    private UseMobileNumberEventListener mCallback;

    @Inject RecipientDetailsViewModel recipientDetailsViewModel;

    public MobileNumberEntryFragment() {
        //Required Empty constructor
    }

    public static MobileNumberEntryFragment newInstance() {
        return new MobileNumberEntryFragment();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the parent does not implement the listener. It
        // is rethrown with a message that names the parent and the interface it must implement.
        try {
            //Container fragment: Use mobile number screen
            mCallback = (UseMobileNumberEventListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getParentFragment().toString() +
                    " must implement " + UseMobileNumberEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, because onCreateView calls
        // recipientDetailsViewModel straight away.
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_use_mobile_number, container, false);
        ButterKnife.bind(this, view);

        // This must come after ButterKnife.bind, because it reads etMobileNumber. The number is
        // looked up as an ALIAS recipient of CONSUMER business type.
        recipientDetailsViewModel.init(
                etMobileNumber.getValidations(),
                etMobileNumber.getConstraints(),
                RecipientInfoType.ALIAS,
                BusinessType.CONSUMER);

        // Each observer is tied to this fragment's lifecycle, so its callbacks stop once the
        // fragment is destroyed.
        recipientDetailsViewModel.observePrimaryButtonLoadingState().observe(this, new MobileNumberEntryBooleanObserver(this));

        recipientDetailsViewModel.observeForUIError().observe(this, new MobileNumberEntryValidatorObserver(this));

        recipientDetailsViewModel.observeDestination().observe(this, new MobileNumberEntryRecipientObserver(this));

        //Country code
        txtCountryCode.setText(String.format("%s%s", "+", "254"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard(etMobileNumber);
    }

    @OnClick(R.id.imgContact)
    public void onContactClicked() {
        mCallback.onContactClicked();
    }

    @OnClick(R.id.btPrimaryAction)
    public void onContinueClicked() {
        // Only the typed number is sent, with the other two arguments null and the flag true. The
        // outcome arrives later through observeDestination and handleDestination, not as a return
        // value.
        recipientDetailsViewModel.getRecipientDetails(null, etMobileNumber.getText().toString(), null, true);
    }

    public static void updateLoadingIndicator(MobileNumberEntryFragment fragment, Boolean isLoading) {
        // The first argument is always true, and isLoading is passed through unchanged.
        fragment.handleLoadingIndicator(true, isLoading);
    }

    public static void showValidationError(MobileNumberEntryFragment fragment, Validator uiError) {
        // The error is shown on the field first, and then accessibility focus moves to the field
        // so the error is announced.
        fragment.etMobileNumber.setErrorOnTextField(uiError);
        fragment.setAccessibilityFocus(fragment.etMobileNumber);
    }

    public static void handleDestination(MobileNumberEntryFragment fragment, RecipientDetailsDestination destination) {
        // Only the two verify destinations are handled, and any other value does nothing. On
        // error, the parent gets showErrorState(true).
        switch (destination) {
            case VERIFY_RECIPIENT_SUCCESS:
                fragment.mCallback.onMobileNumberVerificationSuccess();
                break;

            case VERIFY_RECIPIENT_ERROR:
                fragment.mCallback.showErrorState(true);
                break;
        }
    }
}
