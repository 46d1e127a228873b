/*
 * Runs as a started Android service that checks stored tokens and passes any needing replenishment
 * to other services in the same app. On each start it builds an EnhancedTokenStore over the
 * application context and asks ReplenishmentCheckManager for the regular and ODA lists. Each
 * non-empty list is sent as the "TOKENS" extra on its own intent action. A VisaPaymentSDKException
 * from any step is swallowed, and the steps after it are skipped.
 */
package com.pelvinex.cbp.sdk.facade.activeaccountmanagement;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvinex.cbp.crypto.CryptoFacade;
import com.pelvinex.cbp.sdk.storage.EnhancedTokenStore;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;
import com.pelvinex.cbp.sdk.facade.util.ContextHelper;

import java.util.ArrayList;

public class ReplenishmentCheckService extends Service {

    private static final String TAG = ReplenishmentCheckService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers the application context with ContextHelper before the store and crypto objects
        // are built from it.
        ContextHelper.getInstance(getApplicationContext());
        try {
            EnhancedTokenStore tokenStore = new EnhancedTokenStore(getApplicationContext(), CryptoFacade.getInstance(getApplicationContext()));
            ReplenishmentCheckManager replenishmentCheckManager = new ReplenishmentCheckManager(tokenStore);
            ArrayList<TokenKey> tokensForReplenishment = replenishmentCheckManager.getListOfTokensForReplenishment(getApplicationContext());
            if (tokensForReplenishment.size() > 0) {
                Intent replenishIntent = new Intent("com.pelvinex.cbp.action.REPLENISH");
                replenishIntent.putExtra("TOKENS", tokensForReplenishment);
                // Android requires a package or component on an intent passed to startService, so
                // without this the call would throw instead of reaching the replenish handler.
                replenishIntent.setPackage(this.getPackageName());
                startService(replenishIntent);
            }
            ArrayList<TokenKey> odaTokensForReplenishment = replenishmentCheckManager.getListOfODATokensForReplenishment();
            if (odaTokensForReplenishment.size() > 0) {
                Intent odaReplenishIntent = new Intent("com.pelvinex.cbp.action.ODA_REPLENISH");
                odaReplenishIntent.putExtra("TOKENS", odaTokensForReplenishment);
                odaReplenishIntent.setPackage(this.getPackageName());
                startService(odaReplenishIntent);
            }
        } catch (VisaPaymentSDKException ex) {
            // DO NOT THROW ERROR
        }
        // Returns the base Service's default start mode for how the system treats this service
        // after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
