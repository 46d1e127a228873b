/*
 * Reads and changes a card's suspend/resume state and its granular transaction controls, keeping
 * VmcpAppData's user-owned data in step as a shared cache. getCardStatus looks for a status in
 * three places: the cached card status, then the cached debit account details, then a balances
 * request. Every path ends in resolveCardStatus, which fetches the granular controls so that the
 * first global control can turn the status into suspend or resume. Updating controls clears the
 * cached controls and the card status, so later reads go back to the server. The public static
 * methods take a Resource plus the same values the binding function classes are built with, and
 * write their results into the cache.
 */
package com.pelvinex.android.vdca.vctc.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.UpdateCardStatusRequest;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.enums.CardStatusType;
import com.pelvinex.android.common.rest.model.vctc.controls.GlobalControl;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository;
import com.pelvinex.android.vdca.base.BaseRepository;

import java.util.List;

import javax.inject.Inject;

import app.bindings.CardControlsFunction;
import app.bindings.CardControlsStatusFunction;
import app.bindings.CardControlsEnabledFunction;
import app.bindings.CardControlsStringFunction;

public class CardControlsRepository extends BaseRepository {
    private static final String TAG = CardControlsRepository.class.getSimpleName();
    /**
     * Field-injected after the constructor returns, so it is still null inside the constructor. It
     * is only used on getCardStatus's last fallback path.
     */
    @Inject
    AccountsBalanceRepository accountsBalanceRepository;
    /**
     * Captured when the repository is created; the static helpers reach the store through a
     * repository argument, while other methods call VmcpAppData.getInstance() each time.
     */
    protected VmcpAppData appData2 = VmcpAppData.getInstance();

    @Inject
    public CardControlsRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    /**
     * A true flag sends CARD_SUSPEND and false sends CARD_RESUME; the response is passed through
     * CardControlsEnabledFunction.
     */
    public LiveData<Resource<JsonElement>> updateCardStatus(String paymentInstrumentId, boolean suspended) {
        // For example, suspended=true builds a CARD_SUSPEND request, and suspended=false builds a
        // CARD_RESUME request.
        UpdateCardStatusRequest suspendRequest = new UpdateCardStatusRequest(suspended ? CardStatusType.CARD_SUSPEND : CardStatusType.CARD_RESUME);
        // Transformations.switchMap only observes the service LiveData while the returned LiveData
        // has active observers; each Resource it emits goes to CardControlsEnabledFunction, built
        // with the same id and flag.
        return Transformations.switchMap(getNetworkManager().getVctcService().updateCardStatus(paymentInstrumentId, suspendRequest), new CardControlsEnabledFunction(paymentInstrumentId, suspended));
    }

    /**
     * Each branch leads to resolveCardStatus, directly or after the balances request. A non-null
     * status cached here lets later calls take the first branch without reading account details.
     */
    public LiveData<Resource<CardStatus>> getCardStatus(String paymentInstrumentId) {
        LiveData<Resource<CardStatus>> liveData; // the data represented by this LiveData instance

        final CardStatus cardStatus = appData2.getUserOwnedData().getCardStatusDetails(paymentInstrumentId);
        if (cardStatus != null) {
            liveData = resolveCardStatus(paymentInstrumentId, VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(paymentInstrumentId));
        } else {
            PaymentInstrumentAccountBalances details = VmcpAppData.getInstance().getUserOwnedData().getAccountDetailsForDebit(paymentInstrumentId);
            if (details != null) {
                CardStatus debitCardStatus = null;
                if (details != null) {
                    debitCardStatus = details.getCardStatus();
                }
                // The debit status is cached before resolving. When it is null, null is stored, so
                // the next call checks the account details again.
                VmcpAppData.getInstance().getUserOwnedData().setCardStatusDetails(paymentInstrumentId, debitCardStatus);
                liveData = resolveCardStatus(paymentInstrumentId, debitCardStatus);
            } else {
                // Last resort when neither the status nor the debit details are cached.
                // CardControlsStringFunction receives this repository and the card id, the same
                // pair onBalancesLoaded takes.
                liveData = Transformations.switchMap(accountsBalanceRepository.getAccountsBalances(false, paymentInstrumentId), new CardControlsStringFunction(this, paymentInstrumentId));
            }
        }
        return liveData;
    }

    /**
     * Only a cached document id that is non-empty and not "NOT_ENROLLED" (compared ignoring case)
     * replaces the id in the request. For example, a cached id of "not_enrolled" leaves the
     * caller's request unchanged.
     */
    public LiveData<Resource<TransactionControlDetails>> updateGranularCardTransactionControls(
        String paymentInstrumentId, TransactionControlDetails transactionControlRequestDetails) {

        TransactionControlDetails transactionControlDetailsFromCache = VmcpAppData.getInstance().getUserOwnedData().getAdvancedCardControls(paymentInstrumentId);

        boolean documentExistsInServer = transactionControlDetailsFromCache != null &&
            !TextUtils.isEmpty(transactionControlDetailsFromCache.getDocumentId()) &&
            !"NOT_ENROLLED".equalsIgnoreCase(transactionControlDetailsFromCache.getDocumentId());

        if (documentExistsInServer) {
            // reuse the cached document id for the update request
            transactionControlRequestDetails.setDocumentId(transactionControlDetailsFromCache.getDocumentId());
        }

        //Clear the cached granular card controls for this card and the cached card status
        VmcpAppData.getInstance().getUserOwnedData().clearAdvancedCardControl(paymentInstrumentId);
        // clearCardStatus takes no card id, so unlike clearAdvancedCardControl it is not limited
        // to this card.
        VmcpAppData.getInstance().getUserOwnedData().clearCardStatus();

        // The service result is returned as is; the cache is not refilled here, and a later
        // getCardTransactionControls refills it.
        return getNetworkManager().getVctcService().updateGranularCardTransactionControls(paymentInstrumentId, transactionControlRequestDetails);
    }

    /**
     * Cached controls for this card are cleared before the request. CardControlsFunction is built
     * with this repository and the id, which matches onGranularControlsLoaded's leading
     * parameters.
     */
    public LiveData<Resource<TransactionControlDetails>> getCardTransactionControls(String paymentInstrumentId) {
        //Clear the cached granular card controls for this card
        appData2.getUserOwnedData().clearAdvancedCardControl(paymentInstrumentId);

        return Transformations.switchMap(getNetworkManager().getVctcService().getGranularCardTransactionControls(paymentInstrumentId), new CardControlsFunction(this, paymentInstrumentId));
    }

    /**
     * The controls are fetched for every card. defaultLiveData holds a value before the response
     * only when the card is ineligible, and it is passed with the original status to
     * CardControlsStatusFunction, which matches applyGlobalControlStatus's leading parameters.
     */
    private LiveData<Resource<CardStatus>> resolveCardStatus(String paymentInstrumentId, CardStatus originalCardStatus) {
        MutableLiveData<Resource<CardStatus>> defaultLiveData = new MutableLiveData<>();

        // Ineligible cards get the original status right away
        if (!isCardEligibleForVctc(originalCardStatus, paymentInstrumentId)) {
            // LiveData.setValue must run on the main thread, so getCardStatus and onBalancesLoaded
            // must be called there too.
            defaultLiveData.setValue(Resource.success(originalCardStatus));
        }

        // Load the granular controls; the global control in the response decides the status
        return Transformations.switchMap(getCardTransactionControls(paymentInstrumentId),
            new CardControlsStatusFunction(defaultLiveData, originalCardStatus));
    }

    /**
     * All four checks must pass. Because && binds tighter than ||, a null status skips the fraud
     * and deceased checks, and a card missing from the cache skips the expiry check. For example,
     * a status of type CARD_EXPIRED makes this false even if the cached card is not expired.
     */
    public static boolean isCardEligibleForVctc(CardStatus status, String paymentInstrumentId) {
        PaymentInstrument paymentInstrument = VmcpAppData.getInstance().getUserOwnedData().getCard(paymentInstrumentId);
        CardStatusType cardStatusType = status == null ? null : status.getCardStatusType();

        return FeaturesUtil.isCardFeatureSupported(paymentInstrumentId, AppFeatures.VCTC) &&
            (status == null || !status.isFraudBlocked() && !status.isDeceased()) &&
            (paymentInstrument == null || !paymentInstrument.isExpired()) &&
            cardStatusType != CardStatusType.CARD_EXPIRED;
    }

    /**
     * Emits dataResource unchanged in a new LiveData. When the response carries data and a status
     * is cached, the cached object's type is changed in place; with no cached status, nothing is
     * written.
     */
    public static LiveData applyCardStatusUpdate(String paymentInstrumentId, boolean suspended, Resource dataResource) {
        MutableLiveData mutableLiveData = new MutableLiveData();
        mutableLiveData.setValue(dataResource);

        CardStatus cachedStatus = VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(paymentInstrumentId);
        if (dataResource.data != null && cachedStatus != null) {
            cachedStatus.setCardStatusType(suspended ? CardStatusType.CARD_SUSPEND : CardStatusType.CARD_RESUME);
        }
        return mutableLiveData;
    }

    /**
     * Caches whatever controls the response holds and emits the input Resource unchanged.
     * documentExistsInServer is used only in the log line.
     */
    public static LiveData onGranularControlsLoaded(CardControlsRepository repository, String paymentInstrumentId, Resource input) {
        MutableLiveData<Resource<TransactionControlDetails>> result = new MutableLiveData<>();
        TransactionControlDetails transactionControls = (TransactionControlDetails) input.data;

        boolean documentExistsInServer = transactionControls != null &&
            !TextUtils.isEmpty(transactionControls.getDocumentId()) &&
            !"NOT_ENROLLED".equalsIgnoreCase(transactionControls.getDocumentId());

        Log.i(TAG, "Get Granular Card controls successful for " + paymentInstrumentId + ", documentExists:" + documentExistsInServer);

        // Stored even when transactionControls is null.
        repository.appData2.getUserOwnedData().setAdvancedCardControls(paymentInstrumentId, transactionControls);
        result.setValue(input);
        return result;
    }

    /**
     * The returned LiveData is the listener passed in. The status object is changed in place, so
     * any other holder of that same object sees the new type.
     */
    public static LiveData applyGlobalControlStatus(MutableLiveData listener, CardStatus status, Resource input) {
        if (input.exception != null) {
            // The success value set after this block replaces this error, so listener ends up
            // holding success.
            listener.setValue(Resource.error(input.exception));
        } else { // Parse enabled global controls for any disabling controls
            TransactionControlDetails transactionControlDetails = (TransactionControlDetails) input.data;
            // An empty global-controls list or missing data leaves the status as it was.
            if (transactionControlDetails != null && Utility.isListValid(transactionControlDetails.getGlobalControls())) {
                List<GlobalControl> globalControls = transactionControlDetails.getGlobalControls();

                // Only the first global control is read
                GlobalControl globalControl = globalControls.get(0);

                // If controls enabled
                boolean allTransactionsDeclined = globalControl.getControlEnabled() != null && globalControl.getControlEnabled();
                // And all transactions should be declined
                allTransactionsDeclined = allTransactionsDeclined && globalControl.getShouldDeclineAll() != null && globalControl.getShouldDeclineAll();

                if (status != null) {
                    status.setCardStatusType(allTransactionsDeclined ? CardStatusType.CARD_SUSPEND : CardStatusType.CARD_RESUME);
                }
            }
        }

        // Always report success with the (possibly updated) status
        listener.setValue(Resource.success(status));
        return listener;
    }

    /**
     * Missing balance data gives a null status, which is cached and then resolved like the other
     * getCardStatus paths.
     */
    public static LiveData onBalancesLoaded(CardControlsRepository repository, String paymentInstrumentId, Resource dataResource) {
        CardStatus cardStatus = null;
        PaymentInstrumentAccountBalances accountBalances = (PaymentInstrumentAccountBalances) dataResource.data;
        if (accountBalances != null) {
            cardStatus = accountBalances.getCardStatus();
        }

        VmcpAppData.getInstance().getUserOwnedData().setCardStatusDetails(paymentInstrumentId, cardStatus);
        return repository.resolveCardStatus(paymentInstrumentId, cardStatus);
    }
}
