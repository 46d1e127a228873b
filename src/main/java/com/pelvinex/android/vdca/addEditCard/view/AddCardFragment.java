/*
 * Builds the add-card form and relays its events. newInstance stores an optional partner payment
 * instrument in the arguments, and onCreate reads it back and subscribes three observers to the
 * view models. onCreateView then inflates and binds the layout, attaches the card-number formatter
 * and prepares the address section. Taps, text changes and focus changes go to
 * AddEditCardViewModel or CardDetailsViewModel. The public and static methods update fields,
 * errors and eligibility messages, or call the hosting activity through
 * AddCardFragmentEventListener. Fields such as etCvv, etCardNickName and svAddCard are not
 * declared here and are inherited.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.pelvinex.android.common.rest.model.addcard.AddCardRequest;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.enums.AccountType;
import com.pelvinex.android.common.rest.model.enums.CardBrandType;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.validations.Validation;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.model.PaymentInstrumentData;
import com.pelvinex.android.vdca.addEditCard.model.TargetEnum;
import com.pelvinex.android.vdca.addEditCard.util.ResolveIntent;
import com.pelvinex.android.vdca.carddetails.model.CardEligibilityViewEvent;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.CardProvisionListener;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.FormattingTextWatcher;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.ValidatableTextInputLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;

import app.bindings.AddCardCallbackObserver;
import app.bindings.AddCardPaymentObserver;
import app.bindings.AddCardEligibilityObserver;
import app.bindings.AddCardTouchListener;

public class AddCardFragment extends BaseAddEditCardFragment {
    /**
     * Tag for the provisioning log lines in provisionCard.
     */
    static final String TAG = AddCardFragment.class.getSimpleName();

    /**
     * View fields are filled by ButterKnife.bind in onCreateView and stay null before it, so
     * methods that touch them need the view to exist.
     */
    @BindView(R.id.etCreditCardNumber)
    ValidatableEditText etCreditCardNumber;
    @BindView(R.id.vsLayoutContainer)
    ViewStub viewStub;
    @BindView(R.id.tvdontAddAThisCard)
    TextView tvdontAddAThisCard;
    @BindString(R.string.cbp_gsm_addcard_card_ready_message)
    String strCbpGsmAddcardCardReadyMessage;

    @BindView(R.id.etCreditCardNumberTextInputLayout)
    ValidatableTextInputLayout etCreditCardNumberTextInputLayout;

    private FormattingTextWatcher mCardTextWatcher;
    /**
     * The host activity, set in onAttach; every event sent to the activity goes through it.
     */
    private AddCardFragmentEventListener mCallback;
    /**
     * Null unless a partner instrument was passed to newInstance; updateUIForPartnerConsumer
     * dereferences it, so that method must only run when this is set.
     */
    private PaymentInstrument partnerIssuedPaymentInstrument;

    /**
     * static call to create new instance of add card fragment.
     * <p/>
     * partnerConsumerPaymentInstrument: used to launch the add card screen  with data pre-populated
     * for a partner consumer.
     *
     * @return AddCardFragment object.
     */
    public static AddCardFragment newInstance(PaymentInstrument partnerConsumerPaymentInstrument) {
        final AddCardFragment addCardFragment = new AddCardFragment();
        Bundle args = new Bundle();
        // The key is stored even for a null instrument, so onCreate's containsKey check passes and
        // getParcelable yields null, leaving the field null.
        args.putParcelable("TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT", partnerConsumerPaymentInstrument);
        addCardFragment.setArguments(args);
        return addCardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check also covers a fragment created without newInstance, whose arguments are
        // null.
        if (getArguments() != null && getArguments().containsKey("TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT")) {
            partnerIssuedPaymentInstrument = getArguments().getParcelable("TEMP_PARTNER_CONSUMER_PAYMENT_INSTRUMENT");
        }
        // Registered in onCreate with the fragment itself as owner, so each subscription is made
        // once per fragment instance rather than once per view.
        addEditCardViewModel.observeForCallBacks().observe(this, new AddCardCallbackObserver(this));
        addEditCardViewModel.tokenizeCardForNFC().observe(this, new AddCardPaymentObserver(this));
        cardDetailsViewModel.observeCardPrefixEligibility().observe(this, new AddCardEligibilityObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.fragment_add_card, null);
        ButterKnife.bind(this, dialogView);
        addEditCardViewModel.inflateAddressLayout();
        addCommonListeners();
        // Attached before prefillUserEnteredCardDetails below, so card text set from that point on
        // passes through the formatter.
        mCardTextWatcher = new FormattingTextWatcher(etCreditCardNumber, FormattingTextWatcher.EditTextFormattingStyle.CREDIT_CARD, 19);
        etCreditCardNumber.addTextChangedListener(mCardTextWatcher);
        addEditCardViewModel.prefillUserEnteredCardDetails();
        /**
         * Required to get rid of focus from cardNumber and move to a view which is meant to eat focus
         */
        svAddCard.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        svAddCard.setFocusable(true);
        svAddCard.setFocusableInTouchMode(true);
        svAddCard.setOnTouchListener(AddCardTouchListener.INSTANCE);
        fivCardArt.setClickable(false);
        // Both calls accept the partner instrument, which may be null.
        addEditCardViewModel.initAddressLayout(partnerIssuedPaymentInstrument);
        addEditCardViewModel.disableCvvAndDoNotAddThisCardForDI(partnerIssuedPaymentInstrument);
        return dialogView;
    }

    public void verificationNeeded(PaymentInstrument paymentInstrument) {
        // Argument order matches cardVerificationNeeded: phone number, then phone guid, then pan
        // guid.
        mCallback.cardVerificationNeeded(paymentInstrument.getCardOwnerVerificationPhoneNumber(),paymentInstrument.getCardOwnerVerificationPhoneGuid(),paymentInstrument.getPanGuid());
    }

    public void launchMainMenu(String mAddedCardPanGuid) {
        mCallback.launchMainMenu(mAddedCardPanGuid);
    }

    public void cardAddedSuccessfully(PaymentInstrumentData paymentInstrumentData) {
        // AddCardActivity stores these three values and then returns home with them.
        mCallback.onCardAddedSuccessfully(paymentInstrumentData.getPaymentInstrument().getPanGuid(), paymentInstrumentData.getProvisionID(), paymentInstrumentData.getStepUpOptions());
    }

    public void launchReceiveMoney(String panGuid){
        mCallback.launchReceiveMoney(panGuid);
    }

    public void validateCreditCardField() {
        // Validation uses the field's own validation and constraint lists, so the rules come from
        // the view itself.
        addEditCardViewModel.validateField(TargetEnum.CREDIT_CARD, etCreditCardNumber.getText().toString(), etCreditCardNumber.getValidations(), etCreditCardNumber.getConstraints());
    }

    public void setErrorOnCreditCardField(Validator validator) {
        setError(etCreditCardNumber, validator);
    }

    public void clearErrorOnCreditCardField() {
        etCreditCardNumber.clearError();
    }

    public void validateUniqueNickName() {
        addEditCardViewModel.validateUniqueNickName(etCardNickName.getText().toString(), null);
    }

    public void setUserEnteredCardDetails(PaymentInstrument paymentInstrument) {
        etCreditCardNumber.setPrePopulatedText(true, paymentInstrument.getAccountNumber());
        etCardExpiration.setPrePopulatedText(true, paymentInstrument.getCardExpiration());
    }

    /**
     * The values come from partnerIssuedPaymentInstrument, which must be non-null. UNIQUE is
     * removed from the nickname validations and the primary-address box is hidden. The number,
     * expiry and address fields are filled, then disabled and given transparent backgrounds.
     */
    public void updateUIForPartnerConsumer() {
        etCreditCardNumber.setPrePopulatedText(true, partnerIssuedPaymentInstrument.getAccountNumber());
        etCardExpiration.setPrePopulatedText(true, partnerIssuedPaymentInstrument.getCardExpiration());
        etCardNickName.getValidations().remove(Validation.UNIQUE);
        cbPrimaryAddress.setVisibility(View.GONE);
        etCreditCardNumber.setEnabled(false);
        etCreditCardNumber.setBackgroundResource(android.R.color.transparent);
        etCardExpiration.setEnabled(false);
        etCardExpiration.setBackgroundResource(android.R.color.transparent);
        populateAddressFields(partnerIssuedPaymentInstrument.billingAddress);
        etAddAddressAddressLine1.setEnabled(false);
        etAddAddressAddressLine1.setBackgroundResource(android.R.color.transparent);
        etAddAddressAddressLine2.setEnabled(false);
        etAddAddressAddressLine2.setBackgroundResource(android.R.color.transparent);
        etCity.setEnabled(false);
        etCity.setBackgroundResource(android.R.color.transparent);
        etZipCode.setEnabled(false);
        etZipCode.setBackgroundResource(android.R.color.transparent);
        etStateCode.setEnabled(false);
        etStateCode.setBackgroundResource(android.R.color.transparent);
    }

    public void showDoNotAddThisCard() {
        tvdontAddAThisCard.setVisibility(View.VISIBLE);
    }

    public void hideCvv() {
        etCvv.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instrument is passed on every resume, even when it is null.
        addEditCardViewModel.onResumeOfAddCardFragment(partnerIssuedPaymentInstrument);
    }

    public void populateDefaultCardNickName(String message) {
        etCardNickName.setPrePopulatedText(true, message);
        flCardNickName.setLabelTextColorForHighlighting();
    }

    public void setLabelTextColor() {
        flCardNickName.setLabelTextColorForHighlighting();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // A host that does not implement the listener fails at attach time with a message naming
        // it, instead of at the first callback.
        try {
            mCallback = (AddCardFragmentEventListener) activity;
        } catch (ClassCastException castException) {
            throw new ClassCastException(activity.toString() + " must implement " + AddCardFragmentEventListener.class.getSimpleName());
        }
    }

    /**
     * Build the add card request and call the Add Card service
     */
    @OnClick(R.id.btPrimaryAction)
    public void addCard() {
        LayoutUtils.showOrHideSoftKeyboard(etCreditCardNumber,false);
        // Account type is fixed to CREDIT_CARD, brand to VISA and sequence number to 0; only the
        // number, nickname, CVV and expiry come from the form.
        AddCardRequest addCardRequest = new AddCardRequest();
        PaymentInstrument paymentInstrument = new PaymentInstrument();
        paymentInstrument.setAccountNumber(etCreditCardNumber.getText().toString());
        paymentInstrument.accountNickname = etCardNickName.getText().toString();
        paymentInstrument.accountType = AccountType.CREDIT_CARD;
        paymentInstrument.cardType = CardBrandType.VISA;
        paymentInstrument.cvv = etCvv.getText().toString();
        paymentInstrument.setCardExpiration(etCardExpiration.getText().toString());
        paymentInstrument.sequenceNumber = 0;
        // populatePIRequest receives the form values, the partner instrument (possibly null) and
        // true. Its return value, not paymentInstrument itself, becomes the request's instrument.
        addCardRequest.paymentInstrument = addEditCardViewModel.populatePIRequest(paymentInstrument, partnerIssuedPaymentInstrument,true);
        addEditCardViewModel.addCard(addCardRequest, partnerIssuedPaymentInstrument);
    }

    @OnFocusChange
    public void validateCardNickname() {
        addEditCardViewModel.setValidationOnNickName(true);
    }

    @OnClick(R.id.tvdontAddAThisCard)
    void dontAddAThisCardClicked() {
        addEditCardViewModel.doNotAddThisCardClicked(partnerIssuedPaymentInstrument);
    }

    /**
     * Prefix checking is done on editText onTextChanged, which is evoked when a letter is typed
     * and also during auto filling.
     */
    @SuppressWarnings("unused")
    @OnTextChanged
    void validateCardEligibility(Editable field) {
        // Runs on every text change, including prefilled text, and sends the whole current text
        // each time, not just the typed character.
        cardDetailsViewModel.validateCardPrefix(field.toString());
    }

    /**
     * Implemented by AddCardActivity; onAttach requires the host to implement it.
     */
    public interface AddCardFragmentEventListener {
        /**
         * To start the main menu after card added successfully,
         *
         * @param mAddedCardPanGuid {@link String}
         */
        void launchMainMenu(String mAddedCardPanGuid);

        void cardVerificationNeeded(String cardOwnerVerificationPhoneNumber, String mCardOwnerVerificationPhoneGuid, String mPanGuid);

        /**
         * Called after the card was added successfully
         *
         * @param mAddedCardPanGuid {@link String}
         */
        void onCardAddedSuccessfully(String mAddedCardPanGuid, String mVProvisionedTokenId, ArrayList<StepUpRequest> stepUpRequestArrayList);

        /**
         * To launch receive money signup
         *
         * @param mAddedCardPanGuid {@link String}
         */
        void launchReceiveMoney(String mAddedCardPanGuid);
    }

    public static void passCallbackToActivity(AddCardFragment addCardFragment, IntentAndValue intentAndValue) {
        // Static bridge that routes an IntentAndValue to this fragment through ResolveIntent.
        ResolveIntent.passCallbackToActivity(addCardFragment, intentAndValue);
    }

    public static void provisionCard(final AddCardFragment addCardFragment, final PaymentInstrument paymentInstrument) {
        String panGuid = paymentInstrument.getPanGuid();
        // The CVV is read from the form at call time. Every outcome reports through
        // onTokenizeComplete: step-up passes the token id and step-up list, completion passes the
        // token id with a null list, and failure passes null for both. The three outcomes
        // therefore differ only in which arguments are null.
        VtsInvokeController.getInstance().invokeCardProvisioning(addCardFragment.activity, panGuid, addCardFragment.etCvv.getText().toString(), new CardProvisionListener() {

            @Override
            public void onProvisionStepUp(ArrayList<StepUpRequest> stepUpRequestArrayList, String vProvisionTokenId) {
                Log.e(TAG, "Card provisioned but require yellow path");
                addCardFragment.addEditCardViewModel.onTokenizeComplete(paymentInstrument, vProvisionTokenId, stepUpRequestArrayList);
            }

            @Override
            public void onProvisionComplete(String vProvisionTokenId) {
                Log.e(TAG, "Card provisioned successfully without yellow path");
                addCardFragment.addEditCardViewModel.onTokenizeComplete(paymentInstrument, vProvisionTokenId, null);
            }

            @Override
            public void onProvisionFailed() {
                Log.e(TAG, "card provision check failed");
                addCardFragment.addEditCardViewModel.onTokenizeComplete(paymentInstrument, null, null);
            }
        });
    }

    /**
     * Moves focus to the touched view so it is taken away from the card number field
     */
    public static boolean requestFocusOnTouch(View view) {
        // Returning false leaves the touch unconsumed, so normal touch handling continues after
        // focus moves.
        view.requestFocusFromTouch();
        return false;
    }

    public static void showCardEligibility(AddCardFragment addCardFragment, CardEligibilityViewEvent event) {
        // CARD_PREFIX_INCOMPLETE clears the error just like CARD_ELIGIBLE, so a partly typed
        // number shows no error. CARD_NOT_ELIGIBLE formats error_prefix with the event's own error
        // string, and any other value leaves the message as it is.
        switch (event) {

            case CARD_ELIGIBLE:
            case CARD_PREFIX_INCOMPLETE:
                addCardFragment.etCreditCardNumberTextInputLayout.clearCardErrorMessage();
                break;
            case CARD_NOT_ELIGIBLE:
                addCardFragment.etCreditCardNumberTextInputLayout.displayCardErrorMessage(true, String.format(addCardFragment.getString(R.string.error_prefix), addCardFragment.getString(event.getErrorResource())));
                break;
            default:
                break;
        }
    }
}
