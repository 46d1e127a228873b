/*
 * Card-number page of the send-money flow. It formats typed input as a card number, sends the text
 * to RecipientDetailsViewModel when the primary button is pressed, and reacts to the view model's
 * observable streams. onAttach requires the host to be a SendMoneyEventListener, onCreate injects
 * the view model, and onCreateView initialises the view model for a PAN recipient of consumer
 * business type before registering observers. A successful verification is reported to the host,
 * while validation, loading, GSM and dialog errors are routed to BaseFragment helpers.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.pelvinex.android.vmcp.views.FormattingTextWatcher;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

/**
 * Fragment that loads Use Card Number Screen and makes call to Validate the card details
 */

public class UseCardNumberFragment extends BaseFragment {

    @Inject
    RecipientDetailsViewModel recipientDetailsViewModel;

    @BindView(R.id.etCardNumber)
    ValidatableEditText etCardNumber;

    private SendMoneyEventListener mCallback;

    private FormattingTextWatcher mCardTextWatcher;

    public static UseCardNumberFragment newInstance() {
        return new UseCardNumberFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //This makes sure that the container activity has implemented the callback interface. If not, it throws an exception.
        try {
            // The host is cast once here, so a host that lacks the listener fails at attach time
            // with a message naming its class, rather than at the first callback.
            mCallback = (SendMoneyEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + SendMoneyEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView reads recipientDetailsViewModel.
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_use_card_number, container, false);
        ButterKnife.bind(this, view);

        // The watcher wraps this view's etCardNumber, so a new one is built each time the view is
        // created.
        mCardTextWatcher = new FormattingTextWatcher(etCardNumber,
                FormattingTextWatcher.EditTextFormattingStyle.CREDIT_CARD,
                19);
        etCardNumber.addTextChangedListener(mCardTextWatcher);

        // init runs on every view creation, so the view model validates against the current
        // field's validations and constraints and treats the input as a PAN for a consumer.
        recipientDetailsViewModel.init(etCardNumber.getValidations(), etCardNumber.getConstraints(),
                RecipientInfoType.PAN, BusinessType.CONSUMER);

        // These observers are tied to this fragment's view lifecycle and are registered again each
        // time the view is created.
        recipientDetailsViewModel.observeForUIError()
                .observe(getViewLifecycleOwner(), validator -> showValidationError(validator));

        recipientDetailsViewModel.observePrimaryButtonLoadingState()
                .observe(getViewLifecycleOwner(), isLoading -> showLoadingIndicator(isLoading));

        recipientDetailsViewModel.observeDestination()
                .observe(getViewLifecycleOwner(), navigation -> handleDestination(navigation));

        recipientDetailsViewModel.observeGsmError()
                .observe(getViewLifecycleOwner(), errorDescription -> displayGsmError(errorDescription));

        recipientDetailsViewModel.observeDialogError()
                .observe(getViewLifecycleOwner(), error -> displayDialogError(error));

        return view;
    }

    @OnClick(R.id.btPrimaryAction)
    public void onContinueClicked() {
        // The field text is sent as it appears. Validation and the lookup happen in the view
        // model, and results come back through the observers registered in onCreateView.
        recipientDetailsViewModel.getRecipientDetails(etCardNumber.getText().toString());
    }

    private void showValidationError(Validator validator) {
        // Marks the field with the failed validator and moves accessibility focus to it, so screen
        // readers land on the error.
        etCardNumber.setErrorOnTextField(validator);
        setAccessibilityFocus(etCardNumber);
    }

    private void showLoadingIndicator(Boolean isLoading) {
        handleLoadingIndicator(true, isLoading);
    }

    /**
     * Only VERIFY_RECIPIENT_SUCCESS calls the host; any other destination is ignored, and a null
     * value would throw NullPointerException from the enum switch.
     */
    void handleDestination(RecipientDetailsDestination navigation) {
        switch (navigation) {
            case VERIFY_RECIPIENT_SUCCESS:
                mCallback.onCardNumberVerificationSuccess();
                break;
        }
    }

    private void displayGsmError(String errorDescription) {
        showGsmError( errorDescription);
    }

    private void displayDialogError(String error) {
        showDialogError(error);
    }
}
