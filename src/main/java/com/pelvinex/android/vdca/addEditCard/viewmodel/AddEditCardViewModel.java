/*
 * Drives the add-card and edit-card screens: it validates the form through a round trip with the
 * view, submits new or edited payment instruments through the repositories, and turns each outcome
 * into navigation or UI commands on LiveData streams. A submit runs addCard or saveCard, then
 * validateCardFields, then a repository call registered on mediatorLiveData, then a
 * handle*Response method. A successful add reloads the instruments, and handleGetCardResponse then
 * chooses OTP verification, NFC tokenization, the receive-money flow or CARD_ADDED_SUCCESS.
 * Validation requests go out on validateFields and results come back through validateField and
 * validateUniqueNickName, which keep the shared errorFields set. init supplies the create-account
 * flag and partner instrument that returnToHome, configureToolBar and onBackPressed branch on.
 */
package com.pelvinex.android.vdca.addEditCard.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.AddCardRequest;
import com.pelvinex.android.common.rest.model.addcard.AddPaymentInstrumentResponse;
import com.pelvinex.android.common.rest.model.addcard.Address;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrumentResponse;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrumentResponse.ResponseType;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Validations;
import com.pelvinex.android.common.utils.livedata.QueueableMutableLiveData;
import com.pelvinex.android.common.utils.validations.Constraints;
import com.pelvinex.android.common.utils.validations.Validation;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.network.utils.Resource;
import com.google.gson.JsonElement;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.model.PaymentInstrumentData;
import com.pelvinex.android.vdca.addEditCard.model.TargetEnum;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository;
import com.pelvinex.android.vdca.addEditCard.util.ValidatorUtils;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.cbp.external.common.StepUpRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import static com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures.ALERT_NOTIFICATIONS;
import static com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures.DIGITAL_ISSUANCE;
import static com.pelvinex.android.common.utils.Utility.isListValid;
import static com.pelvinex.android.common.utils.Utility.isVersionPreKitKat;
import static com.pelvinex.android.vdca.addEditCard.model.TargetEnum.*;

public class AddEditCardViewModel extends BaseViewModel {

    /**
     * Also serves the cached card list, country code, user-type checks and default-card lookups
     * used across the view model, not only the add request.
     */
    @Inject
    public AddCardRepository addCardRepository;
    @Inject
    public EditCardRepository editCardRepository;
    @Inject
    public GetPaymentInstrumentRepository getPaymentInstrumentRepository;

    /**
     * Both are set only by init; until then they stay false and null, so every branch treats the
     * screen as a non-partner, non-create-account flow.
     */
    private boolean isCreateAccountFlow;
    private PaymentInstrument partnerPaymentInstrument;

    /**
     * One shared instance is reused for mediatorLiveData, validationError and clearError, with its
     * target and value mutated before each emission. Callers that set only the target
     * (SET_ACCESSIBILITY_FOCUS, UNIQUE_NICK_NAME, clears) send whatever value an earlier call left
     * in it.
     */
    private IntentAndValue intentAndValue = new IntentAndValue();
    /**
     * Carries request outcomes: CARD_ADDED_SUCCESS, GET_CARD_SUCCESS,
     * OTP_VERIFICATION_NEEDED_FOR_CARD, DI_SUPPORT or NO_DI, UPDATE_CARD_SUCCESS and
     * DO_NOT_ADD_THIS_CARD_CLICK. As a MediatorLiveData it observes the repository sources added
     * to it only while it has an active observer, so responses are handled only while something
     * observes observeForCallBacks.
     */
    private MediatorLiveData<IntentAndValue> mediatorLiveData = new MediatorLiveData<>();
    private MutableLiveData<PaymentInstrument> tokenizeNFCPayment = new MutableLiveData<>();
    private MutableLiveData<String> inflateCountryAddressLayoutLiveData = new QueueableMutableLiveData<>();
    /**
     * Each emission asks the view to validate one field (CREDIT_CARD, EXPIRATION, ADDRESS, CVV or
     * a nickname check); the view answers by calling validateField or validateUniqueNickName.
     */
    private QueueableMutableLiveData<IntentAndValue> validateFields = new QueueableMutableLiveData<>();
    private MutableLiveData<IntentAndValue> validationError = new MutableLiveData<>();
    private MutableLiveData<IntentAndValue> clearError = new MutableLiveData<>();
    /**
     * Unlike the mediator stream, every command here is a new IntentAndValue, so a queued emission
     * is not altered by a later one.
     */
    private QueueableMutableLiveData<IntentAndValue> updateViews = new QueueableMutableLiveData<>();
    private MutableLiveData<Void> hidePrimaryCbLiveData = new MutableLiveData<>();

    /**
     * Targets whose last check failed. An entry stays until a later check of the same target
     * passes, and validateCardFields never empties it, so failures persist across submissions.
     */
    private Set<TargetEnum> errorFields = new HashSet<>();

    private ResourceProvider stringResourceProvider;

    @Inject
    public AddEditCardViewModel(ResourceProvider stringResourceProvider) {
        this.stringResourceProvider = stringResourceProvider;
    }

    public void init(boolean isCreateAccountFlow, PaymentInstrument partnerPaymentInstrument) {
        this.isCreateAccountFlow = isCreateAccountFlow;
        this.partnerPaymentInstrument = partnerPaymentInstrument;
    }

    public void addCard(AddCardRequest addCardRequest, PaymentInstrument existingCardForDigitalIssuance) {

        // The button-tap event is pushed before validation, so it is recorded even when the form
        // is rejected.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.ADD_CARD, true, ScreenName.ADD_CARD.getGaScreenName());

        // Submission continues only if no field is left in errorFields after the validation
        // requests below have been handled.
        if (validateCardFields(existingCardForDigitalIssuance, true)) {

            primaryButtonLoadingState.setValue(true);

            // Example: with DIGITAL_ISSUANCE on and a digitally issued card inside its grace
            // period whose panGuid is empty, the CVV is sent as null. If any of these five
            // conditions fails, the entered CVV is kept.
            if (FeaturesUtil.isFeatureSupported(DIGITAL_ISSUANCE) && existingCardForDigitalIssuance != null && existingCardForDigitalIssuance.isCardDigitallyIssued() &&
                    existingCardForDigitalIssuance.isCardWithInDIGracePeriod() && TextUtils.isEmpty(existingCardForDigitalIssuance.getPanGuid())) {
                addCardRequest.paymentInstrument.setCvv(null);
            }

            // Any existing card, digitally issued or not, sends only the request's payment
            // instrument to the partner endpoint; otherwise the whole request goes to addCard.
            if (existingCardForDigitalIssuance != null) {
                PaymentInstrument paymentInstrument = addCardRequest.paymentInstrument;
                mediatorLiveData.addSource(addCardRepository.addPartnerCard(paymentInstrument), response -> handleAddCardResponse(response));
            } else {
                mediatorLiveData.addSource(addCardRepository.addCard(addCardRequest), response -> handleAddCardResponse(response));
            }

        } else {
            // A rejected form sends SET_ACCESSIBILITY_FOCUS so the view can move focus to the
            // error; the value field keeps whatever was left there earlier.
            intentAndValue.setTargetEnum(SET_ACCESSIBILITY_FOCUS);
            validationError.setValue(intentAndValue);
        }
    }

    public void saveCard(String panGuid, PaymentInstrument modifiedPaymentInstrument) {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.SAVE_CARD_CHANGES, true, ScreenName.REVIEW_CARD_DETAIL.getGaScreenName());
        // The stored card for panGuid, or null when panGuid is null, decides which edit-flow
        // fields validateCardFields checks.
        PaymentInstrument existingPaymentInstrument = getCard(panGuid);

        if (validateCardFields(existingPaymentInstrument, false)) {

            primaryButtonLoadingState.setValue(true);

            // The server result is passed with the modified instrument so handleSaveCardResponse
            // can re-apply the card-field state for it.
            mediatorLiveData.addSource(editCardRepository.saveCard(panGuid, modifiedPaymentInstrument),
                    response -> handleSaveCardResponse(modifiedPaymentInstrument, response));
        } else {
            intentAndValue.setTargetEnum(SET_ACCESSIBILITY_FOCUS);
            validationError.setValue(intentAndValue);
        }
    }

    public void getPaymentInstruments(boolean isAddCardFlow, String panGuid) {
        // isAddCardFlow and panGuid are captured in the lambda, so the response handler knows
        // whether this reload follows an add or is a plain fetch.
        mediatorLiveData.addSource(getPaymentInstrumentRepository.getPaymentInstruments(),
                response -> handleGetCardResponse(panGuid, isAddCardFlow, response));
    }

    public void configureToolBar() {
        // The last conjunct requires the card list to pass isListValid, and with that the middle
        // alternatives already hold. In effect the back button appears only when there is no
        // partner instrument and the cached card list is valid.
        if (partnerPaymentInstrument == null && (isListValid(addCardRepository.getCards()) || isCreateAccountFlow || FeaturesUtil.isFeatureSupported(DIGITAL_ISSUANCE))
                && isListValid(addCardRepository.getCards())) {
            updateViews.setValue(new IntentAndValue(TITLE_WITH_BACK_BUTTON, null));
        } else {
            updateViews.setValue(new IntentAndValue(TITLE_WITH_NO_BACK_BUTTON, null));
        }
    }

    public void updateFlowName(boolean isAddCardFlow) {
        if (isAddCardFlow) {
            addCardRepository.updateFlowNameInCacheForAddCard();
        } else {
            editCardRepository.updateFlowNameInCacheForEditCard();
        }
    }

    public void returnToHome(String panGuid, String provisionId) {

        // Partner path example: a non-empty panGuid, an empty provisionId, and a partner card that
        // is digitally issued and inside its grace period show SUCCESS_SCREEN_DI. Any other
        // combination falls through to navigateAfterReturn.
        if (partnerPaymentInstrument != null) {
            if (!TextUtils.isEmpty(panGuid) && TextUtils.isEmpty(provisionId) && partnerPaymentInstrument.isCardDigitallyIssued() && partnerPaymentInstrument.isCardWithInDIGracePeriod()) {
                updateViews.setValue(new IntentAndValue(SUCCESS_SCREEN_DI, null));
            } else {
                navigateAfterReturn(panGuid, isCreateAccountFlow);
            }
        } else {
            // Without a partner card, a create-account flow with no provisioned token shows the
            // plain success screen. Otherwise RECEIVE_PAYMENT decides between the receive-money
            // flow, with its own success message, and the normal return.
            if (isCreateAccountFlow && TextUtils.isEmpty(provisionId)) {
                updateViews.setValue(new IntentAndValue(SUCCESS_SCREEN, null));
            } else if (FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
                MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(stringResourceProvider.getString(R.string.message_card_added), MessageDisplayUtil.MessageType.SUCCESS, false));
                updateViews.setValue(new IntentAndValue(RECEIVE_MONEY_FLOW, panGuid));
            } else {
                navigateAfterReturn(panGuid, isCreateAccountFlow);
            }
        }
    }

    /**
     * The parameter hides the field of the same name; every call in this class passes the field's
     * value.
     */
    private void navigateAfterReturn(String panGuid, boolean isCreateAccountFlow) {
        PaymentInstrument paymentInstrument = getCard(panGuid);
        // Quick alerts open only when the card is found, is not prepaid, and ALERT_NOTIFICATIONS
        // is enabled both app-wide and for this card. Otherwise the main menu opens with the
        // confirmation message allowed.
        if (paymentInstrument != null && !paymentInstrument.isPrepaidCard() && FeaturesUtil.isFeatureSupported(ALERT_NOTIFICATIONS) && paymentInstrument.isCardFeatureSupported(ALERT_NOTIFICATIONS)) {
            updateViews.setValue(new IntentAndValue(LAUNCH_QUICK_ALERTS, null));
        } else {
            launchMainMenu(isCreateAccountFlow, true);
        }
    }

    public void onActivityResult(Intent intent, int requestCode, int resultCode, String panGuid) {
        // Returning from quick alerts goes to the main menu for OK or CANCELED without the
        // confirmation message. Other result codes leave the screen as it is.
        if (requestCode == Constants.REQUEST_CODE_SET_QUICK_ALERT_SUCCESS) {
            if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                launchMainMenu(isCreateAccountFlow, false);
            }
        } else if (requestCode == Constants.REQUEST_CODE_CREATE_ACCNT_SUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                if (FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
                    MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(stringResourceProvider.getString(R.string.message_card_added), MessageDisplayUtil.MessageType.SUCCESS, false));
                    updateViews.setValue(new IntentAndValue(RECEIVE_MONEY_FLOW, panGuid));
                } else {
                    navigateAfterReturn(panGuid, isCreateAccountFlow);
                }
            }
        } else if (requestCode == Constants.REQUEST_CODE_CARD_VERIFICATION_SUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                updateViews.setValue(new IntentAndValue(RETURN_HOME_AFTER_VERIFICATION, intent));
            }
        } else if (requestCode == Constants.REQUEST_CODE_RECEIVE_MONEY_FLOW) {
            // After the receive-money flow, any result code continues to the normal post-add
            // navigation.
            navigateAfterReturn(panGuid, isCreateAccountFlow);
        }
    }

    /**
     * Returns null only to match the Void return type; LOADING responses and a SUCCESS without
     * data do nothing.
     */
    private Void handleAddCardResponse(Resource<AddPaymentInstrumentResponse> response) {
        if (response.status == Resource.Status.SUCCESS && response.data != null) {
            // A successful add reloads the instruments so that handleGetCardResponse can look up
            // the new card by the panGuid the server returned.
            getPaymentInstruments(true, response.data.getPanGuid());
        } else if (response.status == Resource.Status.ERROR) {
            handleErrorInResponse(response.exception);
            primaryButtonLoadingState.setValue(false);
        }
        return null;
    }

    private void launchMainMenu(boolean isCreateAccountFlow, boolean showConfirmationMessage) {
        // The message is added only when cards exist, outside the create-account flow, when the
        // caller allows it, and when RECEIVE_PAYMENT is off; the receive-money paths add the same
        // message themselves.
        if (isListValid(addCardRepository.getCards()) && !isCreateAccountFlow && showConfirmationMessage && !FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
            MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(stringResourceProvider.getString(R.string.message_card_added), MessageDisplayUtil.MessageType.SUCCESS, false));
        }
        updateViews.setValue(new IntentAndValue(LAUNCH_MAIN_MENU, null));
    }

    public void onBackPressed() {
        // Logout is prompted when a partner card exists for a non-consumer, or when the user has
        // no valid card list but still has a valid session. Only this path pushes the back-tap
        // analytics event.
        if ((partnerPaymentInstrument != null && addCardRepository.isNotConsumer()) || (!isListValid(addCardRepository.getCards()) && addCardRepository.isSessionValid())) {
            TagManagerHelper.pushButtonTapEvent(GTM.Button.BACK, true, ScreenName.ADD_CARD.getGaScreenName());
            updateViews.setValue(new IntentAndValue(PROMPT_LOGOUT, null));
        } else {
            updateViews.setValue(new IntentAndValue(BACK_PRESS, null));
        }
    }

    public void onResumeOfAddCardFragment(PaymentInstrument existingPrepaidCardForInstantIssuance) {
        // Only partner users get the CVV and do-not-add adjustments.
        if (addCardRepository.isPartnerUser()) {
            disableCvvAndDoNotAddThisCardForDI(existingPrepaidCardForInstantIssuance);
        }
    }

    public void disableCardField(PaymentInstrument paymentInstrument) {
        // A digitally issued card in its grace period locks the card-number field; any other card,
        // or null, clears the CVV.
        if (isCardDigitallyIssuedAndHasValidGracePeriod(paymentInstrument)) {
            updateViews.setValue(new IntentAndValue(DISABLE_CARD_NUMBER_FIELD, null));
        } else {
            updateViews.setValue(new IntentAndValue(CLEAR_CVV, null));
        }
    }

    //Reports the added card together with its provisioning details
    public void onTokenizeComplete(PaymentInstrument paymentInstrument, String provisionID, ArrayList<StepUpRequest> stepUpOptions) {
        // Also reached from handleGetCardResponse with null provision ID and step-up options when
        // no tokenization or verification step applies. It emits on the shared intentAndValue and
        // turns the button's loading state off.
        PaymentInstrumentData paymentInstrumentData = new PaymentInstrumentData();
        paymentInstrumentData.setPaymentInstrument(paymentInstrument);
        paymentInstrumentData.setProvisionID(provisionID);
        paymentInstrumentData.setStepUpOptions(stepUpOptions);
        intentAndValue.setTargetEnum(CARD_ADDED_SUCCESS);
        intentAndValue.setValue(paymentInstrumentData);
        mediatorLiveData.setValue(intentAndValue);

        primaryButtonLoadingState.setValue(false);
    }

    public void inflateAddressLayout() {
        // The country code "KE" gets no country address layout; every other code is sent to the
        // view to choose one. getCountryCode must not return null here.
        if (!getCountryCode().equals("KE")) {
            inflateCountryAddressLayoutLiveData.setValue(addCardRepository.getCountryCode());
        }
    }

    public void initAddressLayout(PaymentInstrument existingPrepaidCardForInstantIssuance) {

        if (!getCountryCode().equals("KE")) {
            // A prepaid card given for instant issuance prefills the address and then the
            // nickname.
            if (existingPrepaidCardForInstantIssuance != null) {
                updateViews.setValue(new IntentAndValue(PRE_FILL_ADDRESS_ADD_CARD, null));
                setDefaultNickName(existingPrepaidCardForInstantIssuance);
            }

            // With no valid card list there is no primary card whose address could be reused, so
            // the primary-address checkbox is hidden.
            if (!isListValid(addCardRepository.getCards())) {
                hidePrimaryCbLiveData.setValue(null);
            }
        }
    }

    public void initializeWithPaymentInstrumentToEdit(String panGuid) {

        // When editing, the primary-address checkbox is hidden for every country except "KE".
        if (!getCountryCode().equals("KE")) {
            hidePrimaryCbLiveData.setValue(null);
        }

        PaymentInstrument paymentInstrument = addCardRepository.getPaymentInstrument(panGuid);

        // If no card is stored for panGuid, nothing is populated. Otherwise the view gets card
        // art, the token's last four digits, the card info and then the address, in that order.
        if (paymentInstrument != null) {
            if (paymentInstrument.isCardArtFileNameValid()) {
                updateViews.setValue(new IntentAndValue(INIT_CARD_ART, paymentInstrument));
            }

            // The provisioned token's last four digits are shown only when NFC payments are
            // enabled app-wide and for this card.
            if (FeaturesUtil.isFeatureSupported(AppFeatures.NFC_PAYMENTS) && FeaturesUtil.isCardFeatureSupported(panGuid, AppFeatures.NFC_PAYMENTS)) {
                updateViews.setValue(new IntentAndValue(INIT_PROVISION_ID, addCardRepository.getLastFourDigitsOfProvisionedToken(panGuid)));
            }

            updateViews.setValue(new IntentAndValue(POPULATE_EDIT_CARD_PI_INFO, paymentInstrument));

            if (!getCountryCode().equals("KE")) {
                updateViews.setValue(new IntentAndValue(POPULATE_ADDRESS, paymentInstrument.billingAddress));
            }
        }
    }

    public void setDefaultNickName(PaymentInstrument existingPrepaidCardForInstantIssuance) {
        // Only non-consumer users get the nickname prefilled. The argument is dereferenced on this
        // path, so it must be non-null when isNotConsumer holds.
        if (addCardRepository.isNotConsumer()) {
            updateViews.setValue(new IntentAndValue(POPULATE_NICK_NAME, existingPrepaidCardForInstantIssuance.accountNickname));

            if (isCardDigitallyIssuedAndHasValidGracePeriod(existingPrepaidCardForInstantIssuance)) {
                updateViews.setValue(new IntentAndValue(SET_LABEL_TEXT_COLOR, null));
            }
        }
    }

    /**
     * Posts one validation request per field for the flow and then reads errorFields. The result
     * reflects only what validateField and validateUniqueNickName have recorded before the return.
     */
    private boolean validateCardFields(PaymentInstrument existingCardForDigitalIssuance, boolean isAddCardFlow) {

        // Add with an existing card: expiration and address are checked, and the CVV too unless
        // the card is digitally issued and inside its grace period.
        if (existingCardForDigitalIssuance != null && isAddCardFlow) {    //setting validations for Add Card with Digital Issuance
            setValidationOnExpirationDateAndAddress();

            if (!isCardDigitallyIssuedAndHasValidGracePeriod(existingCardForDigitalIssuance)) {
                validateFields.setValue(new IntentAndValue(CVV, null));
            }

        } else if (existingCardForDigitalIssuance == null && isAddCardFlow) { //setting validation on Add Card with all fields
            // Add without an existing card checks every field: card number, expiration, address,
            // CVV and nickname.
            validateFields.setValue(new IntentAndValue(CREDIT_CARD, null));
            setValidationOnExpirationDateAndAddress();
            validateFields.setValue(new IntentAndValue(CVV, null));
            setValidationOnNickName(isAddCardFlow);

        } else if (existingCardForDigitalIssuance != null && !isAddCardFlow && isCardDigitallyIssuedAndHasValidGracePeriod(existingCardForDigitalIssuance)) { //setting validation on Edit Card with Digital Issuance
            setValidationOnExpirationDateAndAddress();
            setValidationOnNickName(isAddCardFlow);

        } else { // setting validation on Edit Card with all the fields
            // Reached for edits with a null card or one outside the digital-issuance grace period;
            // the CVV is checked along with the rest.
            setValidationOnExpirationDateAndAddress();
            validateFields.setValue(new IntentAndValue(CVV, null));
            setValidationOnNickName(isAddCardFlow);
        }
        // True means no field is currently recorded as failing, as judged by isListValid.
        return !isListValid(errorFields);
    }

    public void setValidationOnExpirationDateAndAddress() {
        // The address is validated only for countries other than "KE", matching when its layout is
        // inflated.
        validateFields.setValue(new IntentAndValue(EXPIRATION, null));

        if (!getCountryCode().equals("KE")) {
            validateFields.setValue(new IntentAndValue(ADDRESS, null));
        }
    }

    public void validateField(TargetEnum targetEnum, String value, List<Validation> validations, Constraints constraints) {
        // ValidatorUtils returns null when the value passes, or the failing Validator, which is
        // passed to the view.
        Validator validator = ValidatorUtils.validateField(value, validations, constraints);

        if (validator == null) {
            // clearError fires only on a change from failing to passing, so a field that has
            // always been valid sends nothing.
            if (errorFields.contains(targetEnum)) {
                intentAndValue.setTargetEnum(targetEnum);
                clearError.setValue(intentAndValue);
                errorFields.remove(targetEnum);
            }
        } else {
            // A failure emits again on every check, even when the field is already in errorFields.
            intentAndValue.setTargetEnum(targetEnum);
            intentAndValue.setValue(validator);
            validationError.setValue(intentAndValue);
            errorFields.add(targetEnum);
        }
    }

    public void preFillPrimaryAddress(boolean isPrimaryBillingAddress) {
        if (isPrimaryBillingAddress) {
            PaymentInstrument paymentInstrument;
            // The address source is the default payment card when payments are supported and one
            // is set; otherwise it is the repository's default instrument.
            if (FeaturesUtil.isPaymentsSupported() && addCardRepository.isDefaultPaymentCardSet()) {
                paymentInstrument = addCardRepository.getPaymentInstrument(addCardRepository.getDefaultCardPanGuid());
            } else {
                paymentInstrument = addCardRepository.getDefaultPaymentInstrument();
            }

            if (paymentInstrument != null) {
                updateViews.setValue(new IntentAndValue(POPULATE_ADDRESS, paymentInstrument.billingAddress));
                // Validation is requested again after prefilling so that an earlier address error
                // can be cleared by the new values.
                validateFields.setValue(new IntentAndValue(ADDRESS, null));
            }
        } else {
            updateViews.setValue(new IntentAndValue(CLEAR_ADDRESS, null));
        }
    }

    public void setValidationOnNickName(boolean isAddCardFlow) {
        // Add flow for a partner consumer checks no nickname; other add flows use the add-card
        // check, and edits use the edit-card check.
        if (!addCardRepository.isPartnerConsumerFlow() && isAddCardFlow) {
            validateFields.setValue(new IntentAndValue(UNIQUE_NICK_NAME_ADD_CARD_VALIDATION, null));
        } else if (!isAddCardFlow) {
            validateFields.setValue(new IntentAndValue(UNIQUE_NICK_NAME_EDIT_CARD_VALIDATION, null));
        }
    }

    public void validateUniqueNickName(String panGuid, String nickName) {
        TargetEnum targetEnum = UNIQUE_NICK_NAME;

        // A duplicate nickname records UNIQUE_NICK_NAME as failing. A unique one clears the error
        // only if one was recorded.
        if (!Validations.isNicknameUnique(panGuid, nickName)) {
            intentAndValue.setTargetEnum(targetEnum);
            validationError.setValue(intentAndValue);
            errorFields.add(targetEnum);
        } else if (errorFields.contains(targetEnum)) {
            intentAndValue.setTargetEnum(targetEnum);
            clearError.setValue(intentAndValue);
            errorFields.remove(targetEnum);
        }
    }

    public boolean isCardDigitallyIssuedAndHasValidGracePeriod(PaymentInstrument paymentInstrument) {
        // Null-safe: a null instrument counts as not digitally issued.
        return paymentInstrument != null && paymentInstrument.isCardWithInDIGracePeriod() && paymentInstrument.isCardDigitallyIssued();
    }

    public void disableCvvAndDoNotAddThisCardForDI(PaymentInstrument existingCardForDigitalIssuance) {
        if (existingCardForDigitalIssuance != null) {
            if (isCardDigitallyIssuedAndHasValidGracePeriod(existingCardForDigitalIssuance)) {
                // The CVV target goes to updateViews, not validateFields, so the view changes the
                // CVV field instead of checking it.
                updateViews.setValue(new IntentAndValue(CVV, null));
            }

            // The do-not-add option appears only when the user already has a valid card list to
            // fall back on.
            if (isListValid(addCardRepository.getCards())) {
                updateViews.setValue(new IntentAndValue(SHOW_DO_NOT_ADD_THIS_CARD, null));
            }
        }
    }

    public void doNotAddThisCardClicked(PaymentInstrument paymentInstrument) {
        // The click counts only for a card not yet on file. The default instrument's panGuid is
        // then emitted, so a default instrument must exist.
        if (paymentInstrument != null && !paymentInstrument.isCardExists()) {
            TargetEnum targetEnum = DO_NOT_ADD_THIS_CARD_CLICK;
            String panGuid = addCardRepository.getDefaultPaymentInstrument().getPanGuid();
            intentAndValue.setTargetEnum(targetEnum);
            intentAndValue.setValue(panGuid);
            mediatorLiveData.setValue(intentAndValue);
        }
    }

    public PaymentInstrument populatePIRequest(PaymentInstrument paymentInstrument, PaymentInstrument userPrefilledCardData, boolean isAddCardFlow) {
        if (!getCountryCode().equals("KE")) {
            // For other countries the view is asked to write the address from the form into this
            // same instrument; the lines below read billingAddress, so it must be set by then.
            updateViews.setValue(new IntentAndValue(GET_ADDRESS_FROM_UI, paymentInstrument));
        } else {
            // For "KE" the address carries only the country code, since no address form is shown.
            Address address = new Address();
            address.countryCode = addCardRepository.getCountryCode();
            paymentInstrument.billingAddress = address;
        }

        // Prefilled data takes precedence. Its address name, nickname and phone always overwrite,
        // while name on account and product type overwrite only when non-empty.
        if (userPrefilledCardData != null) {
            if (userPrefilledCardData.getBillingAddress() != null) {
                paymentInstrument.billingAddress.addressName = userPrefilledCardData.billingAddress.addressName;
                paymentInstrument.billingAddress.addressNickName = userPrefilledCardData.billingAddress.addressNickName;
                paymentInstrument.billingAddress.phoneNumber = userPrefilledCardData.getPhoneNumber();
            }

            if (!TextUtils.isEmpty(userPrefilledCardData.nameOnAccount)) {
                paymentInstrument.nameOnAccount = userPrefilledCardData.nameOnAccount;
            }

            if (!TextUtils.isEmpty(userPrefilledCardData.getProductType())) {
                paymentInstrument.setProductType(userPrefilledCardData.getProductType());
            }

        } else if (isAddCardFlow) {
            paymentInstrument.nameOnAccount = addCardRepository.getUserName();
            paymentInstrument.active = true;
        }

        return paymentInstrument;
    }

    public void prefillUserEnteredCardDetails() {
        PaymentInstrument paymentInstrument = addCardRepository.getUserPrefilledCardDetails();
        if (paymentInstrument != null) {
            updateViews.setValue(new IntentAndValue(POPULATE_USER_ENTERED_CARD_DETAILS, paymentInstrument));
            // The stored details are cleared after they are emitted, so they populate the form
            // only once.
            addCardRepository.clearUserPrefilledCardDetails();
        }
    }

    public String getCountryCode() {
        return addCardRepository.getCountryCode();
    }

    public PaymentInstrument getCard(String panGuid) {
        // A null panGuid returns null without a repository lookup.
        return panGuid != null ? addCardRepository.getPaymentInstrument(panGuid) : null;
    }

    public LiveData<PaymentInstrument> tokenizeCardForNFC() {
        return tokenizeNFCPayment;
    }

    public LiveData<IntentAndValue> updateViews() {
        return updateViews;
    }

    public LiveData<String> observeCountryAddressLayoutLiveData() {
        return inflateCountryAddressLayoutLiveData;
    }

    public LiveData<IntentAndValue> validateFields() {
        return validateFields;
    }

    /**
     * Carries both field validation errors and the SET_ACCESSIBILITY_FOCUS signal sent when a
     * submit is rejected.
     */
    public LiveData<IntentAndValue> observeForUIErrorAndAccessibilityFocus() {
        return validationError;
    }

    public LiveData<IntentAndValue> observeForClearError() {
        return clearError;
    }

    public LiveData<IntentAndValue> observeForCallBacks() {
        return mediatorLiveData;
    }

    public LiveData<Void> hideCbPrimaryAddress() {
        return hidePrimaryCbLiveData;
    }

    private void handleGetCardResponse(String panGuid, boolean isAddCard, Resource<PaymentInstrumentResponse> paymentInstrumentResponse) {

        // Looked up from the cache before the response is checked; it can be null if the reload
        // did not bring back this panGuid.
        PaymentInstrument paymentInstrument = getCard(panGuid);

        // Only a SUCCESS whose data is of the PI response type counts as a loaded list. A SUCCESS
        // with another response type matches no branch and emits nothing.
        if (paymentInstrumentResponse.status == Resource.Status.SUCCESS && paymentInstrumentResponse.data != null && paymentInstrumentResponse.data.getResponseType() == ResponseType.PI) {

            if (!isAddCard) {
                intentAndValue.setTargetEnum(GET_CARD_SUCCESS);
                intentAndValue.setValue(null);
                mediatorLiveData.setValue(intentAndValue);

            } else {
                // After an add, the first match wins: owner verification when it is enabled
                // app-wide and for the card but not yet done, then NFC tokenization, then the
                // receive-money flow, and otherwise an immediate success without provisioning.
                if (paymentInstrument != null && FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION) &&
                        paymentInstrument.isCardFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION) && !paymentInstrument.isCardOwnerVerificationDone()) {
                    intentAndValue.setTargetEnum(OTP_VERIFICATION_NEEDED_FOR_CARD);
                    intentAndValue.setValue(paymentInstrument);
                    mediatorLiveData.setValue(intentAndValue);
                } else if (paymentInstrument != null && !isVersionPreKitKat() && FeaturesUtil.isPaymentsSupported() && paymentInstrument.isCardFeatureSupported(AppFeatures.NFC_PAYMENTS)) {
                    tokenizeNFCPayment.setValue(paymentInstrument);
                } else if (FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
                    MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(stringResourceProvider.getString(R.string.message_card_added), MessageDisplayUtil.MessageType.SUCCESS, false));
                    updateViews.setValue(new IntentAndValue(RECEIVE_MONEY_FLOW, panGuid));
                } else {
                    onTokenizeComplete(paymentInstrument, null, null);
                }
            }

        } else if (paymentInstrumentResponse.status == Resource.Status.SUCCESS && paymentInstrumentResponse.data == null && !isAddCard) {
            intentAndValue.setTargetEnum(FeaturesUtil.isFeatureSupported(DIGITAL_ISSUANCE) ? DI_SUPPORT : NO_DI);
            intentAndValue.setValue(null);
            mediatorLiveData.setValue(intentAndValue);

        } else if (paymentInstrumentResponse.status == Resource.Status.ERROR) {
            handleErrorInResponse(paymentInstrumentResponse.exception);
            primaryButtonLoadingState.setValue(false);
        }
    }

    private void handleSaveCardResponse(PaymentInstrument paymentInstrument, Resource<JsonElement> saveCardResponse) {
        // Runs on every emission of the save request, LOADING included, before the status is
        // checked.
        disableCardField(paymentInstrument);

        // Only a SUCCESS reports the update; LOADING changes only the card-field state set above.
        if (saveCardResponse.status == Resource.Status.SUCCESS) {
            intentAndValue.setTargetEnum(UPDATE_CARD_SUCCESS);
            intentAndValue.setValue(null);
            mediatorLiveData.setValue(intentAndValue);

        } else if (saveCardResponse.status == Resource.Status.ERROR) {
            handleErrorInResponse(saveCardResponse.exception);
            primaryButtonLoadingState.setValue(false);
        }
    }
}
