/*
 * Carries UI state through LiveData: GSM success and error text, dialog error text, and loading
 * flags for the primary and secondary buttons. Subclasses and views may write the public
 * MutableLiveData fields directly. The observe methods hand out those same objects typed as
 * read-only LiveData.
 */
package com.pelvinex.android.vdca.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.network.core.VmcpApiException;

import javax.inject.Inject;

public class BaseViewModel extends ViewModel {

    public MutableLiveData<String> gsmSuccess = new MutableLiveData<>();
    public MutableLiveData<Boolean> primaryButtonLoadingState = new MutableLiveData<>();
    public MutableLiveData<String> gsmError = new MutableLiveData<>();
    protected MutableLiveData<String> dialogError = new MutableLiveData<>();

    public MutableLiveData<Boolean> secondaryButtonLoadingState = new MutableLiveData<>();

    @Inject
    public BaseViewModel() {
    }

    public LiveData<String> observeGsmSuccess() {
        return gsmSuccess;
    }

    public LiveData<Boolean> observePrimaryButtonLoadingState() {
        return primaryButtonLoadingState;
    }

    public LiveData<Boolean> observeSecondaryButtonLoadingState() {
        return secondaryButtonLoadingState;
    }

    public LiveData<String> observeGsmError() {
        return gsmError;
    }

    public LiveData<String> observeDialogError() {
        return dialogError;
    }

    /**
     * An error typed exactly "GSM_ERROR" goes to gsmError and every other type goes to
     * dialogError, both carrying the localized message. setValue must run on the main thread, so
     * call this only from there.
     */
    public void handleErrorInResponse(VmcpApiException apiException) {
        if (apiException.getErrorType().equals("GSM_ERROR")) {
            gsmError.setValue(apiException.getLocalizedMessage());
        } else {
            dialogError.setValue(apiException.getLocalizedMessage());
        }
    }

}
