/*
 * Declares the single access point through which callers obtain each network service, with one
 * getter per service that returns the service's interface type. Callers depend only on these
 * interfaces, and NetworkManagerImpl decides which concrete object backs each one, so swapping an
 * implementation changes the injection side and not the callers.
 */
package com.pelvinex.android.network;

import com.pelvinex.android.network.services.addCard.AddCardService;
import com.pelvinex.android.network.services.alerts.AlertsService;
import com.pelvinex.android.network.services.balances.BalanceService;
import com.pelvinex.android.network.services.cardlessatm.ICardlessAtmService;
import com.pelvinex.android.network.services.common.CommonService;
import com.pelvinex.android.network.services.customfeature.CustomFeatureAPIService;
import com.pelvinex.android.network.services.editCard.EditCardService;
import com.pelvinex.android.network.services.getCard.GetCardService;
import com.pelvinex.android.network.services.otvc.OtvcAPIService;
import com.pelvinex.android.network.services.prelogin.PreLoginService;
import com.pelvinex.android.network.services.pushpayments.PushPaymentsAPIService;
import com.pelvinex.android.network.services.receivemoney.ReceiveMoneyAPIService;
import com.pelvinex.android.network.services.vctc.VctcService;
import com.pelvinex.android.network.services.vtns.TravelAPIService;

/**
 * Getter names do not follow one pattern: getTravelServices and getAddCardServices are plural, and
 * getCardService returns GetCardService. When adding or renaming a getter, match it to its service
 * by return type, not by name.
 */
public interface INetworkManager {
    ICardlessAtmService getCardlessAtmService();

    TravelAPIService getTravelServices();

    CustomFeatureAPIService getCustomFeatureService();

    AddCardService getAddCardServices();

    GetCardService getCardService();

    AlertsService getAlertsService();

    CommonService getCommonService();

    VctcService getVctcService();

    BalanceService getBalancesService();

    OtvcAPIService getOtvcService();

    EditCardService getEditCardService();

    PushPaymentsAPIService getPushPaymentsService();

    ReceiveMoneyAPIService getReceiveMoneyService();

    PreLoginService getPreLoginService();
}
