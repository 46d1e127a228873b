/*
 * Turns SuccessInteractor's PIN-settings outcome into navigation by reaching into
 * SuccessPresenter's package-private view field. The consumer flag is fixed at construction and
 * only matters when no PIN setup is needed.
 */
package com.pelvinex.android.vdca.digitalissuance.success.presenter;

import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;
import com.pelvinex.android.vdca.digitalissuance.success.interactor.SuccessInteractor;

class PinSettingsListener implements SuccessInteractor.PinSettingsCallback {

    final SuccessPresenter presenter;
    final boolean isConsumerFlow;

    PinSettingsListener(SuccessPresenter presenter, boolean isConsumerFlow){

        this.presenter = presenter;
        this.isConsumerFlow = isConsumerFlow;
    }

    @Override
    public void setUpPin(String panGuid, PinDetailsResponse pinDetailsResponse) {
        // The progress bar is hidden before leaving for PIN creation.
        presenter.mSuccessView.showProgressBar(false);
        presenter.mSuccessView.navigateToPinCreateScreen(panGuid, pinDetailsResponse);

    }

    @Override
    public void pinSetupUnnecessary() {
        // In the consumer flow, payment details are loaded next, and getPaymentDetails hides the
        // progress bar itself on success or failure. Otherwise session data is cleared, and the
        // user goes straight to the main screen.
        if (isConsumerFlow) {
            presenter.getPaymentDetails();
        } else {
            DISessionData.getInstance().clearAllData();
            presenter.mSuccessView.showProgressBar(false);
            presenter.mSuccessView.navigateToMainScreen();
        }
    }
}
