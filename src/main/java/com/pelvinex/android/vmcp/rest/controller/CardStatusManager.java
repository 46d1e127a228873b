/*
 * Works out a card's status and whether global transaction controls currently suspend it, changes
 * that status on the server, and answers several eligibility questions from the cached status.
 * getCardStatus takes the status from the user-owned cache in VmcpAppData, else from cached debit
 * account balances, else from a balances request, and stores whatever it finds back into that
 * cache. Only when isCardEligibleForVctc passes does it ask AdvancedCardControlsManager for the
 * global control and overwrite the status type with suspend or resume before calling the listener.
 * updateCardStatus sends the change and, on success, writes the same type into the cached status.
 * The eligibility checks read that cache, so their answers reflect whatever getCardStatus or
 * updateCardStatus last stored.
 */
package com.pelvinex.android.vmcp.rest.controller;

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
import com.pelvinex.android.vmcp.rest.service.API;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CardStatusManager {

    private static final String TAG = CardStatusManager.class.getSimpleName();

    /**
     * Gets card status details
     * @param cardId - ID of card
     * @param listener - callback to run on success or failure
     */
    public static void getCardStatus(final String cardId, final GetCardStatusListener listener) {
        // A non-null cached status skips both balance lookups, so this first branch never touches
        // AccountsBalancesManager.
        if (VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(cardId) != null) {
            final CardStatus cardStatusDetails =
                    VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(cardId);
            // An ineligible card is answered at once with isCardSuspended false and the status
            // exactly as cached, without any network call.
            if (!isCardEligibleForVctc(cardStatusDetails, cardId)) {
                //if vctc is not provisioned on card then return early
                listener.onComplete(cardStatusDetails, false);
            } else {
                // The global control lookup decides suspension; if it fails, the listener gets
                // onFailure even though a status was already found.
                AdvancedCardControlsManager.getGlobalControlStatus(cardId,
                        new AdvancedCardControlsManager.GetGlobalControlStatusListener() {
                            @Override
                            public void onSuccess(TransactionControlDetails details) {
                                // Stays false when the response is null or carries no global
                                // controls, and in that case the status type is left as it was.
                                boolean isGlobalControlEnabled = false;
                                if (details != null && Utility.isListValid(details.getGlobalControls())) {
                                    GlobalControl control = details.getGlobalControls().get(0);
                                    // Only the first global control in the list is examined, and
                                    // both flags must be non-null and true. Example:
                                    // controlEnabled true with shouldDeclineAll false gives not
                                    // suspended, so the type becomes CARD_RESUME.
                                    if (control.getControlEnabled() != null
                                            && control.getControlEnabled()
                                            && control.getShouldDeclineAll() != null
                                            && control.getShouldDeclineAll()) {
                                        isGlobalControlEnabled = true;
                                    }
                                    //update Card Status VCTC suspension
                                    if (cardStatusDetails != null) {
                                        // Replaces the type the server reported with the one
                                        // derived from the global control, so a suspended card
                                        // reads CARD_SUSPEND even if its account status said
                                        // otherwise.
                                        cardStatusDetails.setCardStatusType(isGlobalControlEnabled
                                                ? CardStatusType.CARD_SUSPEND
                                                : CardStatusType.CARD_RESUME);
                                    }
                                }

                                if (listener != null) {
                                    listener.onComplete(cardStatusDetails, isGlobalControlEnabled);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                if (listener != null) {
                                    listener.onFailure(error);
                                }
                            }
                        });
            }
        } else {
            // Second source: the debit account balances already held in user-owned data, used
            // without a network request.
            PaymentInstrumentAccountBalances account = VmcpAppData.getInstance().getUserOwnedData()
                    .getAccountDetailsForDebit(cardId);
            if (account != null) {
                CardStatus cardStatus = (account != null) ? account.getCardStatus() : null;
                // The status, possibly null, is stored under the card ID so later eligibility
                // checks and updateCardStatus find it.
                VmcpAppData.getInstance().getUserOwnedData().setCardStatusDetails(cardId, cardStatus);
                if (!isCardEligibleForVctc(cardStatus, cardId)) {
                    //if vctc is not provisioned on card then return early
                    listener.onComplete(cardStatus, false);
                } else {
                    // Captured by the anonymous listener below; suspension is derived with the
                    // same first-control rule as the cached branch.
                    final CardStatus cardStatusFinal = cardStatus;
                    AdvancedCardControlsManager.getGlobalControlStatus(cardId,
                            new AdvancedCardControlsManager.GetGlobalControlStatusListener() {
                                @Override
                                public void onSuccess(TransactionControlDetails details) {
                                    boolean isGlobalControlEnabled = false;
                                    // Same rule as the cached branch: the first global control
                                    // must be enabled and decline all.
                                    if (details != null && Utility.isListValid(details.getGlobalControls())) {
                                        GlobalControl control = details.getGlobalControls().get(0);
                                        if (control.getControlEnabled() != null
                                                && control.getControlEnabled()
                                                && control.getShouldDeclineAll() != null
                                                && control.getShouldDeclineAll()) {
                                            isGlobalControlEnabled = true;
                                        }
                                        //update Card Status VCTC suspension
                                        if (cardStatusFinal != null) {
                                            cardStatusFinal.setCardStatusType(isGlobalControlEnabled
                                                    ? CardStatusType.CARD_SUSPEND
                                                    : CardStatusType.CARD_RESUME);
                                        }
                                    }

                                    if (listener != null) {
                                        listener.onComplete(cardStatusFinal, isGlobalControlEnabled);
                                    }
                                }

                                @Override
                                public void onFailure(RetrofitError error) {
                                    if (listener != null) {
                                        listener.onFailure(error);
                                    }
                                }
                            });
                }
            } else {
                // Neither the cache nor the stored balances cover this card, so balances are
                // requested; both outcomes of that request continue to the eligibility check,
                // never straight to onFailure.
                AccountsBalancesManager.getAccountsBalances(
                        false,
                        cardId,
                        new AccountsBalancesManager.AccountsBalancesListener() {
                            @Override
                            public void onComplete(PaymentInstrumentAccountBalances accounts) {
                                // A null balances response yields a null status, which is cached
                                // and which the eligibility check treats as having no fraud,
                                // deceased or expired flag.
                                CardStatus cardStatus = (accounts != null) ? accounts.getCardStatus() : null;
                                VmcpAppData.getInstance().getUserOwnedData().setCardStatusDetails(cardId, cardStatus);
                                if (!isCardEligibleForVctc(cardStatus, cardId)) {
                                    //if vctc is not provisioned on card then return early
                                    listener.onComplete(cardStatus, false);
                                } else {
                                    final CardStatus cardStatusFinal = cardStatus;
                                    AdvancedCardControlsManager.getGlobalControlStatus(cardId,
                                            new AdvancedCardControlsManager.GetGlobalControlStatusListener() {
                                                @Override
                                                public void onSuccess(TransactionControlDetails details) {
                                                    boolean isGlobalControlEnabled = false;
                                                    if (details != null
                                                            && Utility.isListValid(details.getGlobalControls())) {
                                                        GlobalControl control = details.getGlobalControls().get(0);
                                                        // Same first-control rule as the other branches;
                                                        // only the first list entry counts.
                                                        if (control.getControlEnabled() != null
                                                                && control.getControlEnabled()
                                                                && control.getShouldDeclineAll() != null
                                                                && control.getShouldDeclineAll()) {
                                                            isGlobalControlEnabled = true;
                                                        }
                                                        //update Card Status VCTC suspension
                                                        if (cardStatusFinal != null) {
                                                            cardStatusFinal.setCardStatusType(isGlobalControlEnabled
                                                                    ? CardStatusType.CARD_SUSPEND
                                                                    : CardStatusType.CARD_RESUME);
                                                        }
                                                    }

                                                    if (listener != null) {
                                                        listener.onComplete(cardStatusFinal, isGlobalControlEnabled);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(RetrofitError error) {
                                                    if (listener != null) {
                                                        listener.onFailure(error);
                                                    }
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onFailure(RetrofitError error) {
                                // A balances failure is not passed to the listener: the status is
                                // cached as null and the flow goes on as if no status were known,
                                // so a card that supports VCTC and is not expired still gets a
                                // global control lookup.
                                CardStatus cardStatus = null;
                                VmcpAppData.getInstance().getUserOwnedData().setCardStatusDetails(cardId, cardStatus);
                                if (!isCardEligibleForVctc(cardStatus, cardId)) {
                                    //if vctc is not provisioned on card then return early
                                    listener.onComplete(cardStatus, false);
                                } else {
                                    final CardStatus tempCardStatus = cardStatus;
                                    AdvancedCardControlsManager.getGlobalControlStatus(cardId,
                                            new AdvancedCardControlsManager.GetGlobalControlStatusListener() {
                                                @Override
                                                public void onSuccess(TransactionControlDetails details) {
                                                    boolean isGlobalControlEnabled = false;
                                                    if (details != null
                                                            && Utility.isListValid(details.getGlobalControls())) {
                                                        GlobalControl control = details.getGlobalControls().get(0);
                                                        if (control.getControlEnabled() != null
                                                                && control.getControlEnabled()
                                                                && control.getShouldDeclineAll() != null
                                                                && control.getShouldDeclineAll()) {
                                                            isGlobalControlEnabled = true;
                                                        }
                                                        //update Card Status VCTC suspension
                                                        if (tempCardStatus != null) {
                                                            tempCardStatus.setCardStatusType(isGlobalControlEnabled
                                                                    ? CardStatusType.CARD_SUSPEND
                                                                    : CardStatusType.CARD_RESUME);
                                                        }
                                                    }

                                                    if (listener != null) {
                                                        listener.onComplete(tempCardStatus, isGlobalControlEnabled);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(RetrofitError error) {
                                                    // Only a failure of the global control lookup
                                                    // reaches onFailure on this path.
                                                    if (listener != null) {
                                                        listener.onFailure(error);
                                                    }
                                                }
                                            });
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Updates card status
     */
    public static void updateCardStatus(final String cardId,
                                        final boolean suspend,
                                        final UpdateCardStatusListener listener) {
        // suspend true sends CARD_SUSPEND and false sends CARD_RESUME; the same choice is applied
        // to the cache on success.
        UpdateCardStatusRequest updateCardStatusRequest =
                new UpdateCardStatusRequest(suspend ?
                        CardStatusType.CARD_SUSPEND :
                        CardStatusType.CARD_RESUME);
        API.appService.updateCardStatus(cardId, updateCardStatusRequest, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                // The response body is ignored; only a status already cached is updated, so the
                // eligibility checks see the new type without another getCardStatus call.
                CardStatus cachedStatus = VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(cardId);
                if (cachedStatus != null) {
                    cachedStatus.setCardStatusType(
                            suspend ? CardStatusType.CARD_SUSPEND : CardStatusType.CARD_RESUME);
                }
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the cached status keeps its previous type.
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }

    /**
     * Alerts are allowed for an unexpired card with no fraud block or deceased flag that either
     * supports VCTC or has no known type or one of the listed types. Example: a card without VCTC
     * whose cached type is outside the list is rejected, while the same card with nothing cached
     * passes. Expects getCard to return a card for this ID, since isExpired is called on it
     * directly.
     */
    public static boolean isCardEligibleForAlerts(String cardId) {
        PaymentInstrument card = VmcpAppData.getInstance().getUserOwnedData().getCard(cardId);
        CardStatus details = VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(cardId);
        CardStatusType cardStatusType = (details == null) ? null : details.getCardStatusType();
        // Logging only; the value does not affect the result.
        Log.i(TAG, "CardStatusManager: cardStatusType: " + cardStatusType);

        return !card.isExpired()
                && (details == null || (!details.isFraudBlocked() && !details.isDeceased()))
                && (FeaturesUtil.isCardFeatureSupported(cardId,
                AppFeatures.VCTC) || cardStatusType == null
                || cardStatusType == CardStatusType.CARD_ISSUED
                || cardStatusType == CardStatusType.CARD_RESUME
                || cardStatusType == CardStatusType.CARD_SUSPEND
                || cardStatusType == CardStatusType.CARD_EXPIRED
                || cardStatusType == CardStatusType.CARD_DEBIT_ACTIVE);

    }

    /**
     * Stricter than the alerts check: the suspend/resume feature must be supported and
     * CARD_EXPIRED is not accepted, while a missing status or type still passes.
     */
    public static boolean isCardEligibleForSuspendResume(String cardId) {
        PaymentInstrument card = VmcpAppData.getInstance().getUserOwnedData().getCard(cardId);
        CardStatus details = VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(cardId);
        CardStatusType cardStatusType = (details == null) ? null : details.getCardStatusType();
        return !card.isExpired()
                && (details == null || (!details.isFraudBlocked() && !details.isDeceased()))
                && FeaturesUtil.isCardSuspendResumeFeatureSupported(cardId)
                && (cardStatusType == CardStatusType.CARD_ISSUED
                || cardStatusType == CardStatusType.CARD_RESUME
                || cardStatusType == CardStatusType.CARD_SUSPEND
                || cardStatusType == CardStatusType.CARD_DEBIT_ACTIVE
                || cardStatusType == null);
    }

    /**
     * Checks if a card is eligible for MLC
     * @param details - card status details
     * @return true if the card is eligible for MLC
     */
    public static boolean isCardEligibleForMlc(CardStatus details) {
        // Needs no card lookup: null details count as eligible, otherwise a fraud block, deceased
        // flag or CARD_EXPIRED type rules the card out.
        CardStatusType type = (details == null) ? null : details.getCardStatusType();
        return (details == null  || (!details.isFraudBlocked() && !details.isDeceased()))
                && type != CardStatusType.CARD_EXPIRED;
    }

    /**
     * Gates the global control lookup in getCardStatus. The VCTC feature is required; a missing
     * card or status does not block, but a fraud block, deceased flag, expired card or
     * CARD_EXPIRED type does.
     */
    public static boolean isCardEligibleForVctc(CardStatus status, String cardId) {
        PaymentInstrument card = VmcpAppData.getInstance().getUserOwnedData().getCard(cardId);
        CardStatusType type = (status == null) ? null : status.getCardStatusType();
        return FeaturesUtil.isCardFeatureSupported(cardId, AppFeatures.VCTC)
                && (status == null || (!status.isFraudBlocked() && !status.isDeceased()))
                && (card == null || !card.isExpired())
                && type != CardStatusType.CARD_EXPIRED;
    }

    /**
     * isCardSuspended is true only when the first global control is enabled and declines all; it
     * is false whenever the lookup was skipped.
     */
    public interface GetCardStatusListener {
        void onComplete(CardStatus cardStatus, boolean isCardSuspended);

        /**
         * Called only when the global control lookup fails; balance request failures never reach
         * it.
         */
        void onFailure(RetrofitError error);
    }

    public interface UpdateCardStatusListener {
        void onComplete();

        void onFailure(RetrofitError error);
    }
}
