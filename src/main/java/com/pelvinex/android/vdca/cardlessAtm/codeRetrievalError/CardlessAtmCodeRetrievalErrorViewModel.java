/*
 * Sends the error screen's Tag Manager events: a screen-load event under the name set by the
 * fragment, and a try-again tap event. Unlike the allow-transactions view model, it attaches no
 * event label and publishes no destination.
 */
package com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError;

import android.arch.lifecycle.ViewModel;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;

import javax.inject.Inject;

public class CardlessAtmCodeRetrievalErrorViewModel extends ViewModel {
    private String screenName;

    @Inject
    public CardlessAtmCodeRetrievalErrorViewModel() {}

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void tryAgainButtonClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.TRY_AGAIN, true, screenName);
    }

    public void onScreenLoaded() {
        TagManagerHelper.pushEvent(ScreenLoadBuilder.create().started().screen(screenName).build());
    }
}
