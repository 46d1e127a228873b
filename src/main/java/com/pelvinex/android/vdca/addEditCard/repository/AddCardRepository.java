package com.pelvinex.android.vdca.addEditCard.repository;

import android.arch.lifecycle.LiveData;
import android.text.TextUtils;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.addcard.AddCardRequest;
import com.pelvinex.android.common.rest.model.addcard.AddPaymentInstrumentResponse;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.sso.SubjectType;
import com.pelvinex.android.common.utils.livedata.LiveDataUtils;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.services.addCard.AddCardService;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;

import java.util.Collection;

import javax.inject.Inject;

import app.bindings.AddCardResourceFunction;
import app.bindings.AddCardResourceMapper;
import app.bindings.AddCardFunction;

/**
 * Repository class of type {@link BaseRepository} which should do the actual work of fetching data from network or cache. This class can also be used to perform
 * data manipulations if necessary.
 */
public class AddCardRepository extends BaseRepository {

    private AddCardService addCardService;

    @Inject
    public AddCardRepository( INetworkManager networkManager, APIParams apiParams) {

        super(networkManager, apiParams);

        // The service is resolved once at construction and reused by addCard, addPartnerCard and
        // validateCardPrefix.
        addCardService = networkManager.getAddCardServices();
    }

    /**
     * Inputs should be sent in Add Card Request
     *
     * @param addCardRequest Add Card Request should be used to send inputs to the service
     * @return Add Card Response wrapped in Resource
     */
    public LiveData<Resource<AddPaymentInstrumentResponse>> addCard(AddCardRequest addCardRequest) {
        return LiveDataUtils.interceptLiveData(addCardService.addCard(addCardRequest), new AddCardResourceMapper(this));
    }

    /**
     * Inputs should be sent in PaymentInstrument
     *
     * @param request Payment Instrument Request should be used to send inputs to the service
     * @return Add Card Response wrapped in Resource
     */

    public LiveData<Resource<AddPaymentInstrumentResponse>> addPartnerCard(PaymentInstrument request) {
        return LiveDataUtils.interceptLiveData(addCardService.addPartnerCard(request), new AddCardResourceFunction(this));
    }



    /**
     * @param cardPan represents cardPan.
     * @return validation result wrapped in Resource
     */

    public LiveData<Resource<Void>> validateCardPrefix(String cardPan) {
        return LiveDataUtils.interceptLiveData(addCardService.validateCardPrefix(cardPan), new AddCardFunction(this));
    }


    public void storeUserEnteredCardDetails(String cardPan, String cardExpiry) {
        VmcpAppData.getInstance().getUserOwnedData().setUserEnteredCardData(cardPan, cardExpiry);
    }

    /**
     * @return PaymentInstrument
     */
    public PaymentInstrument getUserPrefilledCardDetails() {
        return VmcpAppData.getInstance().getUserOwnedData().getUserPrefilledCardDetails();
    }

    /**
     * Returns the default payment instrument from the cache
     */
    public PaymentInstrument getDefaultPaymentInstrument() {
        return userOwnedData.getPrimaryCard();
    }

    /**
     * Clears the user prefilled card details in the cache.
     */
    public void clearUserPrefilledCardDetails() {
        userOwnedData.clearUserPrefilledCardDetails();
    }

    public String getCountryCode() {
        return appData.getIssuerConfig().getCountryCode();
    }

    public Collection<PaymentInstrument> getCards() {
        return userOwnedData.getCards();
    }

    public boolean isNotConsumer() {
        return !RememberedData.isConsumer();
    }


    public String getDefaultCardPanGuid() {
        return RememberedData.getDefaultAlwaysOnCard();
    }

    public boolean isPartnerConsumerFlow() {
        return userSessionData.isPartnerUserCreateFlow();
    }

    /**
     * A partner create flow counts as a partner user whatever the OAuth subject. Because of
     * short-circuiting, OAuth details are read only when that flag is false.
     */
    public boolean isPartnerUser() {
        return isPartnerConsumerFlow() ||
                userSessionData.getoAuthDetails()
                .getSubject_type() == SubjectType.PARTNER_CONSUMER;
    }

    public boolean isDefaultPaymentCardSet() {
        return VtsInvokeController.getInstance().isDefaultPaymentCardSet();
    }

    public String getUserName() {
        return userOwnedData.getUser().getFullName();
    }

    /**
     * Only HOME_PAGE is rewritten to MANAGE_CARD. Any other current flow, including null, is left
     * as is, because equals is called on the constant.
     */
    public void updateFlowNameInCacheForAddCard() {
        FlowName currentFlow = userSessionData.getCurrentFlowName();
        if (FlowName.HOME_PAGE.equals(currentFlow)) {
            userSessionData.setCurrentFlowName(FlowName.MANAGE_CARD);
        }
    }

    public boolean isSessionValid() {
        return userOwnedData.isSessionValid();
    }

    /**
     * Returns the provisioned token id stored for panId unchanged; nothing here shortens it.
     */
    public String getLastFourDigitsOfProvisionedToken(String panId) {
        return userOwnedData.getProvisionedCardVProvisionedTokenId(panId);
    }

    /**
     * Clears the partner create-flow flag only after a SUCCESS that carries a non-empty panGuid.
     * The GTM event is pushed for every outcome, and null is returned to satisfy the Void return
     * type.
     */
    public static Void handleAddCardResponse(AddCardRepository repository, Resource resource) {
        if (resource.status == Resource.Status.SUCCESS && resource.data != null
                && !TextUtils.isEmpty(((AddPaymentInstrumentResponse) resource.data).getPanGuid()) && repository.userSessionData.isPartnerUserCreateFlow()) {
            repository.userSessionData.setPartnerUserCreateFlow(false);
        }
        repository.pushAPISuccessFailureEventsForGTM(resource, GTM.API.ADD_CARD);
        return null;
    }
    /**
     * Pushes the same ADD_CARD event as handleAddCardResponse but leaves the partner flag
     * untouched.
     */
    public static Void trackAddCardResult(AddCardRepository repository, Resource response) {
        return repository.pushAPISuccessFailureEventsForGTM(response, GTM.API.ADD_CARD);
    }

    /**
     * Tagged CARD_ELIGIBILITY rather than ADD_CARD, so eligibility results are reported
     * separately.
     */
    public static Void trackCardEligibilityResult(AddCardRepository repository, Resource response) {
        return repository.pushAPISuccessFailureEventsForGTM(response, GTM.API.CARD_ELIGIBILITY);
    }
}
