/*
 * Collects a card number and an expiry date and drives the card eligibility flow through
 * CardDetailsViewModel. Each edit of the card number goes to the view model's prefix check. The
 * continue button, or an editor action on the expiry field, asks the view model to continue. The
 * view model's eligibility events and loading flag are observed in onCreate through observers
 * built around this fragment. handleCardEligibilityEvent and setProgressVisible apply an event or
 * a loading flag to a given fragment.
 */
package com.pelvinex.android.vdca.carddetails.view;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.carddetails.model.CardEligibilityViewEvent;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.EnrollmentActivity;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.FormattingTextWatcher;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.ValidatableTextInputLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

import app.bindings.CardDetailsBooleanObserver;
import app.bindings.CardEligibilityObserver;

public class CardDetailsFragment extends BaseFragment {

    @Inject
    CardDetailsViewModel viewModel;

    @BindView(R.id.progressView)
    RelativeLayout progressView;

    @BindView(R.id.etCardExpiration)
    ValidatableEditText etCardExpiration;

    @BindView(R.id.etCreditCardNumber)
    ValidatableEditText etCreditCardNumber;

    @BindView(R.id.etCreditCardNumberTextInputLayout)
    ValidatableTextInputLayout etCreditCardNumberTextInputLayout;

    public static CardDetailsFragment newInstance() {
        return new CardDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The retained instance keeps the injected view model and its observers across
        // configuration changes. Injection must happen before the observe calls, which would
        // otherwise find viewModel null.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
        viewModel.observeCardPrefixEligibility().observe(this, new CardEligibilityObserver(this));
        viewModel.observeViewLoadingState().observe(this, new CardDetailsBooleanObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_card_details, view, false);
        ButterKnife.bind(this, rootView);

        // These formatting watchers are added alongside the eligibility watcher that binding
        // attaches to the card number field.
        etCreditCardNumber.addTextChangedListener(new FormattingTextWatcher(etCreditCardNumber, FormattingTextWatcher.EditTextFormattingStyle.CREDIT_CARD, 19));
        etCardExpiration.addTextChangedListener(new FormattingTextWatcher(etCardExpiration, FormattingTextWatcher.EditTextFormattingStyle.EXPIRATION_DATE, 5));

        return rootView;
    }

    @OnEditorAction
    public boolean doneClickedFromCardExpirationField() {
        continueClicked();
        return true;
    }

    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {
        // Hides the soft keyboard first. The fields' contents are handed to the view model only in
        // the VALIDATE_FORM case below.
        LayoutUtils.showOrHideSoftKeyboard(btPrimaryAction, false);
        viewModel.onContinueClicked();
    }

    @OnTextChanged
    void validateCardEligibility(Editable s) {
        // Passes the whole current card number text after every change.
        viewModel.validateCardPrefix(s.toString());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving the activity drops the view model's cached card details.
        viewModel.clearUserEnteredCardDetailsCache();
    }

    public static void handleCardEligibilityEvent(final CardDetailsFragment cardDetailsFragment,
                                                  final CardEligibilityViewEvent cardEligibilityViewEvent) {
        // Static and taking the fragment as an argument, it reads the fragment's package-visible
        // fields. Every constant of CardEligibilityViewEvent has a case here.
        switch (cardEligibilityViewEvent) {
            case CARD_PREFIX_INCOMPLETE:
            // An incomplete prefix and an eligible card both clear any card number error.
            case CARD_ELIGIBLE:
                cardDetailsFragment.etCreditCardNumberTextInputLayout.clearCardErrorMessage();
                break;
            case CARD_NOT_ELIGIBLE:
                // The error_prefix format string is filled with the text of the event's string
                // resource.
                cardDetailsFragment.etCreditCardNumberTextInputLayout.displayCardErrorMessage(true, String.format(cardDetailsFragment
                        .getString(R.string.error_prefix), cardDetailsFragment.getString(cardEligibilityViewEvent.getErrorResource())));
                break;
            case VALIDATE_FORM:
                // Each field is validated and its text read, and all four values go to
                // processRequest in this order: card number validity, card number text, expiry
                // validity, expiry text.
                cardDetailsFragment.viewModel.processRequest(cardDetailsFragment.etCreditCardNumber.validate(),
                        cardDetailsFragment.etCreditCardNumber.getText().toString(),
                        cardDetailsFragment.etCardExpiration.validate(),
                        cardDetailsFragment.etCardExpiration.getText().toString());
                break;
            case ERROR_CARD_NUMBER_FIELD:
                // Field errors only move accessibility focus to the failing field.
                cardDetailsFragment.setAccessibilityFocus(cardDetailsFragment.etCreditCardNumber);
                break;
            case ERROR_EXPIRY_FIELD:
                cardDetailsFragment.setAccessibilityFocus(cardDetailsFragment.etCardExpiration);
                break;
            case ERROR_TECHNICAL_ISSUE:
            case ERROR_GSM_CARD_NOT_ELIGIBLE:
                // Both events show the event's string as a critical message on the host activity.
                MessageDisplayUtil.showMessage(cardDetailsFragment.getActivity(), cardDetailsFragment.getString(cardEligibilityViewEvent.getErrorResource()), MessageDisplayUtil.MessageType.CRITICAL, false);
                break;
            case PROCEED_TO_NEXT_SCREEN:
                // Uses the fragment's activity field as the Context for the next screen's intent.
                cardDetailsFragment.startActivity(EnrollmentActivity.createIntent(cardDetailsFragment.activity));
                break;
        }
    }

    public static void setProgressVisible(final CardDetailsFragment cardDetailsFragment, boolean isVisible) {
        // Uses GONE rather than INVISIBLE, so a hidden progress view takes no layout space.
        cardDetailsFragment.progressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
