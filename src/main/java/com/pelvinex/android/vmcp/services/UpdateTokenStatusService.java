/*
 * Refreshes token status from a push: when the intent carries vProvisionedTokenID, it asks
 * GetProvisionDetailsManager for that token's provisioning info, passing the PAN guid from
 * KEY_PAN_GUID. Both callback results are only logged. Intents without the id are ignored.
 */
package com.pelvinex.android.vmcp.services;

import android.app.IntentService;
import android.content.Intent;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.interfaces.ProvisionDetailsCallback;
import com.pelvinex.android.vmcp.rest.controller.GetProvisionDetailsManager;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;

/**
 * Service to update token status
 */
public class UpdateTokenStatusService extends IntentService {

    static final String TAG = UpdateTokenStatusService.class.getSimpleName();
    private VisaPaymentSDK visaPaymentSDK;

    /**
     * Creates a service.
     */
    public UpdateTokenStatusService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The SDK is fetched lazily on the first intent and kept for later ones.
        if (visaPaymentSDK == null)
            visaPaymentSDK = VtsInvokeController.getInstance().getVisaPaymentsSdk();

        // Only the token id extra is required; panGuid is null when KEY_PAN_GUID is absent.
        if (intent != null && intent.hasExtra("vProvisionedTokenID")) {
            final String panGuid = intent.getStringExtra("KEY_PAN_GUID");
            final String vProvisionedTokenId = intent.getStringExtra("vProvisionedTokenID");
            Log.d(TAG, "Get Token Info on silent push!");

            GetProvisionDetailsManager getProvisioningDetailsManager =
                    new GetProvisionDetailsManager();
            getProvisioningDetailsManager.getProvisionedTokenInfo(getApplicationContext(),
                    panGuid, vProvisionedTokenId, false, new ProvisionDetailsCallback() {
                        @Override
                        public void onProvisionDetailsValid(final String vProvisionedTokenId) {
                            Log.d(TAG, "callGetTokenInfo() success with: vProvisionedTokenId = ["
                                    + vProvisionedTokenId + "]");
                        }

                        @Override
                        public void onFailure(final String errorMsg) {
                            // The callback gives only an error message, so the captured token id
                            // is logged with it.
                            Log.e(TAG, "onFailure: vProvisionedTokenId = ["
                                    + vProvisionedTokenId + "]");
                            Log.e(TAG, "failureMsg= [" + errorMsg + "]");

                        }
                    });


        }

    }

}
