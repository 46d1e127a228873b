/*
 * Holds the logic for the allow-ATM-transactions screen. It pushes Tag Manager events tagged with
 * the screen name the fragment supplies. On a button tap it also publishes
 * START_TRANSACTION_CONTROL_ACTIVITY through destinations for the fragment's observer.
 */
package com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;

import javax.inject.Inject;

class CardlessAtmAllowAtmTransactionsViewModel extends ViewModel {
    /**
     * Package-visible and left null by the constructor. The fragment assigns it in
     * onActivityCreated.
     */
    MutableLiveData<CardlessAtmDestination> destinations;

    private String screenName;

    @Inject
    CardlessAtmAllowAtmTransactionsViewModel() {
    }

    public void onAllowAtmTransactionsClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.ALLOW_ATM_TRANSACTIONS, true, screenName);
        // setValue must run on the main thread, which holds here because this is reached from a
        // click handler.
        destinations.setValue(CardlessAtmDestination.START_TRANSACTION_CONTROL_ACTIVITY);
    }

    public void onScreenLoaded() {
        TagManagerHelper.pushEvent(ScreenLoadBuilder.create().started().screenWithLabel(screenName, EventLabel.ALLOW_ATM_TRANSACTIONS.getLabel()).build());
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
