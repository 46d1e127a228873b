/*
 * Exposes loading and updating of a card's granular transaction controls by passing both calls to
 * CardControlsRepository, which is field-injected after construction.
 */
package com.pelvinex.android.vdca.vctc.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;

import javax.inject.Inject;

public class TransactionControlViewModel extends ViewModel {
    /**
     * Package-private, so the injector that sets it must stay in this package.
     */
    @Inject
    CardControlsRepository cardControlsRepository;

    @Inject
    public TransactionControlViewModel(){}

    public LiveData<Resource<TransactionControlDetails>> updateGranularCardTransactionControls(String paymentInstrumentId, TransactionControlDetails details) {
        // The repository copies a cached server document id into details and clears the cached
        // controls and card status before sending.
        return cardControlsRepository.updateGranularCardTransactionControls(paymentInstrumentId, details);
    }

    public LiveData<Resource<TransactionControlDetails>> getGranularCardTransactionControls(String paymentInstrumentId) {
        // Cached controls for the card are cleared before the request is made.
        return cardControlsRepository.getCardTransactionControls(paymentInstrumentId);
    }
}
