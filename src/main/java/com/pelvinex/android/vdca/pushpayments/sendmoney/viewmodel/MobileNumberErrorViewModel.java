/*
 * Backs the screen shown when a mobile number lookup fails. init publishes the repository's
 * formatted phone number with a leading plus sign, or an empty string when there is none. The two
 * click methods each push true into their own LiveData for the screen to act on. Each stream is
 * separate, and all of them are written with setValue, so calls must come from the main thread.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import javax.inject.Inject;

public class MobileNumberErrorViewModel extends BasePaymentViewModel {

    /**
     * Receives the display number that init produces.
     */
    private MutableLiveData<String> formattedPhoneNumberUpdateLiveData = new MutableLiveData<>();
    /**
     * Only ever set to true, so an observer sees one event per click while it is active.
     */
    private MutableLiveData<Boolean> searchAnotherNumberUpdateLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> cardNumberInsteadUpdateLiveData = new MutableLiveData<>();

    @Inject
    public MobileNumberErrorViewModel(PushPaymentsRepository pushPaymentsRepository) {
        super(pushPaymentsRepository);
    }

    public MutableLiveData<String> observeOnFormattedPhoneNumberUpdateLiveData() {
        return formattedPhoneNumberUpdateLiveData;
    }

    /**
     * Emits true so the screen can react; the view model itself does nothing else here.
     */
    public void searchAnotherNumberClicked() {
        searchAnotherNumberUpdateLiveData.setValue(true);
    }

    public void cardNumberInsteadClicked() {
        cardNumberInsteadUpdateLiveData.setValue(true);
    }

    public MutableLiveData<Boolean> observeOnSearchAnotherNumberUpdateLiveData() {
        return searchAnotherNumberUpdateLiveData;
    }

    public MutableLiveData<Boolean> observeOnCardNumberInsteadUpdateLiveData() {
        return cardNumberInsteadUpdateLiveData;
    }

    /**
     * Example: a repository value of "123" becomes "+123", while null becomes "" and no plus sign
     * is shown. The getter is called twice, so both calls must return the same value.
     */
    public void init() {
        if (repository.getFormattedPhoneNumber() == null) {
            formattedPhoneNumberUpdateLiveData.setValue("");
        } else {
            formattedPhoneNumberUpdateLiveData.setValue("+" + repository.getFormattedPhoneNumber());
        }
    }
}
