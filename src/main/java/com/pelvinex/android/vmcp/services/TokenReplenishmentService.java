/*
 * Runs replenishment for intents handled on the IntentService worker thread. One action takes the
 * token keys from the intent's TOKENS extra. The alarm action instead asks VtsInvokeController for
 * every token needing replenishment. Each key goes to TokenReplenishmentManager.callReplenish with
 * certificate retry on and no JobService, so no job is finished.
 */
package com.pelvinex.android.vmcp.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.cbp.sdk.facade.VisaPaymentSDK;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Service that replenishes tokens on request or from the alarm scheduler
 */
public class TokenReplenishmentService extends IntentService {

    private static final String TAG = TokenReplenishmentService.class.getSimpleName();
    /**
     * Fetched lazily, and only checked on the alarm path; a null SDK makes the alarm action do
     * nothing.
     */
    private VisaPaymentSDK visaPaymentSDK;// Used when replenishment is scheduled through the Alarm Manager

    /**
     * Creates a service.
     */
    public TokenReplenishmentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, ">onHandleIntent ");

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (TextUtils.equals("com.pelvinex.vdca.action.TOKEN.REPLENISH", action)) {

                // Without a TOKENS extra, no replenishment is started.
                if (intent.hasExtra("TOKENS")) {
                    ArrayList<TokenKey> tokenKeys = intent.getParcelableArrayListExtra(
                            "TOKENS");
                    Log.d(TAG, "Triggered by VDCA, Replenish token keys list size :: " + tokenKeys.size());
                    for (TokenKey tokenKey : tokenKeys) {
                        // Null service and parameters mean the shared counter is decremented
                        // without any job being finished.
                        TokenReplenishmentManager.callReplenish(getApplicationContext(), tokenKey, true, null, null);
                    }
                } else {
                    Log.d(TAG, "No token available for replenishment :: ");
                }
            } else if (TextUtils.equals("com.pelvinex.vdca.action.TOKEN.REPLENISH.ALARM", action)) {// Intent comes from Alarm Manager
                if (visaPaymentSDK == null)
                    visaPaymentSDK = VtsInvokeController.getInstance().getVisaPaymentsSdk();

                if (visaPaymentSDK != null) {
                    // The controller supplies the full set of tokens that need replenishment, so
                    // the alarm path needs no extras.
                    List<TokenKey> tokenKeys = VtsInvokeController.getInstance().getAllReplenishmentTokens(getApplicationContext());
                    Log.d(TAG, "Token Replenishment from Alarm Scheduler,  token keys list size1 :: " + tokenKeys.size());
                    for (TokenKey tokenKey : tokenKeys) {
                        TokenReplenishmentManager.callReplenish(getApplicationContext(), tokenKey, true, null, null);
                    }
                }
            }
        } else {
            Log.d(TAG, "No registered actions to start this service");
        }

    }
}
