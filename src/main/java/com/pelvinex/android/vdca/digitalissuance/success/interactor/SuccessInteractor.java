/*
 * Asks PinManagementService for a card's PIN settings and reduces the answer to one of two
 * callbacks. setUpPin is called when the card supports PIN management but has no PIN yet;
 * pinSetupUnnecessary is called otherwise. Before setUpPin, the response is stored in
 * DISessionData.
 */
package com.pelvinex.android.vdca.digitalissuance.success.interactor;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.datastore.DISessionData;
import com.pelvinex.android.vdca.digitalissuance.network.VMCPDisplayableError;
import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;

public class SuccessInteractor {
    private static final String TAG = SuccessInteractor.class.getName();
    private PinManagementService pinManagementService;

    public SuccessInteractor(PinManagementService pinManagementService){
        this.pinManagementService = pinManagementService;
    }

    /**
     * panGuid goes to the service and is also handed back unchanged to setUpPin, so the callback
     * knows which card to create a PIN for.
     */
    public void getPinSettings(final String panGuid, final PinSettingsCallback callback) {

        pinManagementService.getPinSettings(panGuid, new PinManagementService.PinSettingsCallback() {
            @Override
            public void onPinSettingsResponse(PinDetailsResponse response) {
                // Both conditions must hold. For example, supported=true with exists=true means a
                // PIN is already there, so setup is skipped.
                if (response.isPinManagementSupported() && !response.isPinExistsOnCard()) {
                    DISessionData.getInstance().setPinDetailsResponse(response);
                    callback.setUpPin(panGuid, response);
                } else {
                    callback.pinSetupUnnecessary();
                }
            }

            @Override
            public void onError(VMCPDisplayableError error) {
                Log.e(TAG, "onError ::" + error);
                // A failed lookup is logged and treated like "no setup needed", so an error lets
                // the flow continue without PIN creation.
                callback.pinSetupUnnecessary();
            }

        });
    }

    public interface PinSettingsCallback {
        void setUpPin(String panGuid, PinDetailsResponse pinDetailsResponse);

        void pinSetupUnnecessary();
    }
}
