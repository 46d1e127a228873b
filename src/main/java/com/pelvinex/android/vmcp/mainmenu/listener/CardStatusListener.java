/*
 * Receives an asynchronous card-status result with its controls-enabled flag, or the Retrofit
 * failure.
 */
package com.pelvinex.android.vmcp.mainmenu.listener;

import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;

import retrofit.RetrofitError;

public interface CardStatusListener {
    void onComplete(CardStatus mCardStatus,boolean isVctcControlsEnabled);

    void onError(RetrofitError error);
}
