/*
 * Drives the get-code flow for one card. A tap first fetches the card's transaction controls, and
 * only when ATM withdrawals are not blocked does it request an access code; each outcome becomes a
 * destination, an error event and a loading flag. Triggers are LiveData holding the card
 * identifier, each mapped through switchMap to a repository call whose result feeds one mediator
 * that fragments observe as the destination stream. init must run before any tap, since it adds
 * those sources.
 */
package com.pelvinex.android.vdca.cardlessAtm.requestCode;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControl;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.utils.livedata.Event;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmResponse;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

import java.util.List;

import javax.inject.Inject;

public class CardlessAtmRequestCodeViewModel extends ViewModel {


    public static final String TAG = CardlessAtmRequestCodeViewModel.class.getSimpleName();
    @Inject
    CardlessAtmRepository repository;
    @Inject
    CardControlsRepository cardControlsRepository;

    /**
     * Receives the card identifier from handleTransactionControlResult, and each new value starts
     * a new access-code request through switchMap.
     */
    private MutableLiveData<String> triggerGenerateCodeLiveData = new MutableLiveData<>();
    /**
     * Set by onGetCodeClicked; each value starts a transaction-control fetch.
     */
    private MutableLiveData<String> triggerAtmBlockRequestLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingStateLiveData = new MutableLiveData<>();
    /**
     * Carries destinations set by the handlers and by onFindNearbyAtmClicked. A MediatorLiveData
     * only observes its sources while it has active observers, so the request chain runs only
     * while a fragment observes it.
     */
    private MediatorLiveData<CardlessAtmDestination> destinationMediatorLiveData = new MediatorLiveData<>();
    /**
     * Errors are wrapped in Event before they reach the fragments' EventObserver.
     */
    private MutableLiveData<Event<ErrorType>> errorStateLiveData = new MutableLiveData<>();
    private MutableLiveData<CardlessAtmDestination> destination;
    private String panGuid;
    private String screenName;

    @Inject
    CardlessAtmRequestCodeViewModel() {
    }

    public void init() {

        // For every trigger value, switchMap calls generateAccessCode and stops following the
        // previous request's LiveData.
        LiveData<Resource<CardlessAtmResponse>> generateAccessCodeLiveData = Transformations.switchMap(triggerGenerateCodeLiveData, this::generateAccessCode);
        // The handler writes the destination itself, so source values never become the mediator's
        // value directly.
        destinationMediatorLiveData.addSource(generateAccessCodeLiveData, this::handleGenerateCodeResult);

        LiveData<Resource<TransactionControlDetails>> controlsLiveData = Transformations.switchMap(triggerAtmBlockRequestLiveData, this::getTransactionControls);
        destinationMediatorLiveData.addSource(controlsLiveData, this::handleTransactionControlResult);
        loadingStateLiveData.setValue(false);

    }

    public void setPanGuid(String panGuid) {
        this.panGuid = panGuid;
    }

    public LiveData<CardlessAtmDestination> observeDestination() {
        return destinationMediatorLiveData;
    }

    public LiveData<Event<ErrorType>> observeErrorState() {
        return errorStateLiveData;
    }

    /**
     * Starts with the controls check; the access code is only requested later, from
     * handleTransactionControlResult.
     */
    public void onGetCodeClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.GET_CODE, true, screenName);
        // Loading stays true until one of the result handlers sets it back to false.
        loadingStateLiveData.setValue(true);
        // setValue must run on the main thread; it dispatches even when the same card identifier
        // is set again, so each tap refetches.
        triggerAtmBlockRequestLiveData.setValue(panGuid);
    }

    public void onScreenLoaded() {
        ScreenLoadBuilder screenLoadBuilder = ScreenLoadBuilder.create()
                .started()
                .screen(screenName);
        TagManagerHelper.pushEvent(screenLoadBuilder.build());
    }

    public void onFindNearbyAtmClicked() {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.FIND_NEARBY_ATM, screenName);
        // Navigates straight away with no network call and leaves the loading flag untouched.
        destinationMediatorLiveData.setValue(CardlessAtmDestination.FIND_NEARBY_ATM);
    }

    public LiveData<Boolean> getLoadingStateData() {
        return loadingStateLiveData;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Requests an ATM access code for the given card.
     */
    private LiveData<Resource<CardlessAtmResponse>> generateAccessCode(String panGuid) {
        return repository.generateAtmAccessCode(panGuid);
    }


    /**
     * Handle the response from the above call.
     * Set the events and destination based on the response
     */
    void handleGenerateCodeResult(Resource<CardlessAtmResponse> resource) {
        // Success needs a non-null resource and data, SUCCESS status and an ACTIVE OTP status; a
        // SUCCESS response with any other OTP status still emits GENERATE_CODE.
        boolean success = resource != null
                && resource.data != null
                && resource.status == Resource.Status.SUCCESS
                && resource.data.getOtpStatusEnum() != null
                && resource.data.getOtpStatusEnum() == CardlessAtmResponse.OtpStatusEnum.ACTIVE;
        if (success) {
            // The feature is marked as viewed only when a code was really issued.
            repository.setUserViewedCardlessFeature(true);
            destinationMediatorLiveData.setValue(CardlessAtmDestination.SHOW_ACCESS_CODE);
        } else {
            errorStateLiveData.setValue(new Event<>(ErrorType.GENERATE_CODE));
        }
        // Cleared on both branches, ending the loading state started by onGetCodeClicked.
        loadingStateLiveData.setValue(false);

    }

    /**
     * Obtain controls for the panguid
     */
    private LiveData<Resource<TransactionControlDetails>> getTransactionControls(String panGuid) {
        return cardControlsRepository.getCardTransactionControls(panGuid);
    }

    /**
     * Handle controls response.
     * Shows the allow-ATM option when ATM withdrawals are declined, otherwise requests an access code.
     * Sets the error state on error.
     */
    void handleTransactionControlResult(Resource<TransactionControlDetails> resource) {
        // Any status other than SUCCESS takes the error branch below.
        if (resource.status == Resource.Status.SUCCESS) {

            // Defaults to allowed, so missing data, an empty list or no ATM control all lead to a
            // code request.
            boolean atmAllowed = true;
            TransactionControlDetails transactionControlDetails = resource.data;
            if (transactionControlDetails != null) {
                List<TransactionControl> transactionControls = transactionControlDetails.getTransactionControls();

                if (transactionControls != null && !transactionControls.isEmpty()) {
                    for (TransactionControl control : transactionControls) {
                        // Matches case-insensitively and stops at the first ATM control, so later
                        // duplicates are ignored.
                        if (control.getControlType().equalsIgnoreCase("TCT_ATM_WITHDRAW")) {
                            // Blocked only when the control is enabled and declines all: enabled
                            // true with declineAll false still counts as allowed.
                            atmAllowed = !(control.getControlEnabled() && control.getShouldDeclineAll());
                            break;
                        }
                    }
                }
            }

            if (atmAllowed) {
                // postValue applies the trigger later on the main thread; loading stays true until
                // handleGenerateCodeResult clears it.
                triggerGenerateCodeLiveData.postValue(panGuid);
            } else {
                destinationMediatorLiveData.setValue(CardlessAtmDestination.SHOW_ALLOW_ATM_OPTION);
                // Cleared here because no code request follows in this branch.
                loadingStateLiveData.setValue(false);
            }

        } else {
            errorStateLiveData.setValue(new Event<>(ErrorType.TRANSACTION_CONTROL));
            // Cleared on failure, since the flow stops here.
            loadingStateLiveData.setValue(false);
        }
    }

    /**
     * Tells which step failed; both fragments currently show the same message for either one.
     */
    public enum ErrorType {
        TRANSACTION_CONTROL, GENERATE_CODE
    }

}
