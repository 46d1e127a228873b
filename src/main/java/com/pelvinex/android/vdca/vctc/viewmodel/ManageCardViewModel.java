/*
 * Backs a card management screen. It decides from cached card data and feature support whether the
 * card may be suspended or resumed, and it passes status reads and updates to
 * CardControlsRepository. The repository field is injected after the no-arg constructor runs, so
 * neither method can be used before injection.
 */
package com.pelvinex.android.vdca.vctc.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.enums.CardStatusType;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

import javax.inject.Inject;

public class ManageCardViewModel extends ViewModel {
    @Inject
    public CardControlsRepository cardControlsRepository;

    @Inject
    public ManageCardViewModel(){}

    /**
     * The card must be in the cached data because isExpired is called on it directly. The status
     * type must be issued, resume, suspend, debit active or null, so a card with no cached status
     * passes that check. The fraud and deceased checks group as status == null || (!fraudBlocked
     * && !deceased).
     */
    public boolean isCardEligibleForSuspendResume(String paymentInstrumentId) {
        PaymentInstrument paymentInstrument = VmcpAppData.getInstance().getUserOwnedData().getCard(paymentInstrumentId);
        CardStatus cardStatus = VmcpAppData.getInstance().getUserOwnedData().getCardStatusDetails(paymentInstrumentId);
        CardStatusType cardStatusType = cardStatus == null ? null : cardStatus.getCardStatusType();

        return !paymentInstrument.isExpired() &&
            (cardStatus == null || !cardStatus.isFraudBlocked() && !cardStatus.isDeceased()) &&
            FeaturesUtil.isCardSuspendResumeFeatureSupported(paymentInstrumentId) &&
            (cardStatusType == CardStatusType.CARD_ISSUED || cardStatusType == CardStatusType.CARD_RESUME || cardStatusType == CardStatusType.CARD_SUSPEND || cardStatusType == CardStatusType.CARD_DEBIT_ACTIVE || cardStatusType == null);
    }

    public LiveData<Resource<JsonElement>> updateCardStatus(String paymentInstrumentId, boolean suspended) {
        return cardControlsRepository.updateCardStatus(paymentInstrumentId, suspended);
    }

    public LiveData<Resource<CardStatus>> getCardStatus(String paymentInstrumentId) {
        return cardControlsRepository.getCardStatus(paymentInstrumentId);
    }
}
