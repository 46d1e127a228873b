/*
 * Implements INetworkManager by handing out service objects held behind dagger Lazy wrappers. The
 * injectable constructor builds an empty object, and NetworkManagerImpl_MembersInjector then fills
 * every Lazy field. Each getter only calls get() on its matching field, so a service is created
 * the first time its getter runs and the same object comes back on later calls. No getter may run
 * before injection, because until then every field is still null.
 */
package com.pelvinex.android.network;

import com.pelvinex.android.network.services.addCard.AddCardService;
import com.pelvinex.android.network.services.addCard.AddCardServiceImpl;
import com.pelvinex.android.network.services.alerts.AlertsService;
import com.pelvinex.android.network.services.alerts.AlertsServiceImpl;
import com.pelvinex.android.network.services.balances.BalanceService;
import com.pelvinex.android.network.services.balances.BalanceServiceImpl;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmServiceImpl;
import com.pelvinex.android.network.services.cardlessatm.ICardlessAtmService;
import com.pelvinex.android.network.services.common.CommonService;
import com.pelvinex.android.network.services.common.CommonServiceImpl;
import com.pelvinex.android.network.services.customfeature.CustomFeatureAPIService;
import com.pelvinex.android.network.services.customfeature.CustomFeatureAPIServiceImpl;
import com.pelvinex.android.network.services.editCard.EditCardService;
import com.pelvinex.android.network.services.editCard.EditCardServiceImpl;
import com.pelvinex.android.network.services.getCard.GetCardService;
import com.pelvinex.android.network.services.getCard.GetCardServiceImpl;
import com.pelvinex.android.network.services.logging.LoggingServiceImpl;
import com.pelvinex.android.network.services.login.LoginServiceImpl;
import com.pelvinex.android.network.services.otvc.OtvcAPIService;
import com.pelvinex.android.network.services.otvc.OtvcAPIServiceImpl;
import com.pelvinex.android.network.services.prelogin.PreLoginService;
import com.pelvinex.android.network.services.prelogin.PreLoginServiceImpl;
import com.pelvinex.android.network.services.pushpayments.PushPaymentsAPIService;
import com.pelvinex.android.network.services.pushpayments.PushPaymentsAPIServiceImpl;
import com.pelvinex.android.network.services.receivemoney.ReceiveMoneyAPIService;
import com.pelvinex.android.network.services.receivemoney.ReceiveMoneyAPIServiceImpl;
import com.pelvinex.android.network.services.splash.SplashServiceImpl;
import com.pelvinex.android.network.services.vctc.VctcService;
import com.pelvinex.android.network.services.vctc.VctcServiceImpl;
import com.pelvinex.android.network.services.vtns.TravelAPIService;
import com.pelvinex.android.network.services.vtns.TravelAPIServiceImpl;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * implements NetworkManager to provide entry point for getting services.
 */
public class NetworkManagerImpl implements INetworkManager{

    /**
     * These fields are package-private rather than private because
     * NetworkManagerImpl_MembersInjector, in the same package, assigns them directly. Making them
     * private would stop those assignments from compiling.
     */
    @Inject
    Lazy<LoginServiceImpl> loginServiceLazy;

    @Inject
    Lazy<SplashServiceImpl> splashServiceLazy;

    @Inject
    Lazy<CardlessAtmServiceImpl> cardlessAtmServiceLazy;

    @Inject
    Lazy<AlertsServiceImpl> alertsServiceLazy;

    @Inject
    Lazy<AddCardServiceImpl> addCardServiceLazy;

    @Inject
    Lazy<CommonServiceImpl> commonServiceLazy;

    @Inject
    Lazy<VctcServiceImpl> vctcServiceLazy;

    @Inject
    Lazy<BalanceServiceImpl> balanceServiceLazy;

    @Inject
    Lazy<LoggingServiceImpl> loggingServiceLazy;

    @Inject
    Lazy<TravelAPIServiceImpl> travelServiceLazy;

    @Inject
    Lazy<OtvcAPIServiceImpl> otvcServiceLazy;

    @Inject
    Lazy<GetCardServiceImpl> getCardServiceLazy;

    @Inject
    Lazy<EditCardServiceImpl> editCardServiceLazy;

    @Inject
    Lazy<CustomFeatureAPIServiceImpl> customFeatureServiceLazy;

    @Inject
    Lazy<PushPaymentsAPIServiceImpl> pushPaymentsServiceLazy;

    @Inject
    Lazy<ReceiveMoneyAPIServiceImpl> receiveMoneyServiceLazy;

    @Inject
    Lazy<PreLoginServiceImpl> preLoginServiceLazy;

    /**
     * The constructor is empty because every dependency arrives by field injection.
     * NetworkManagerImpl_Factory calls this constructor and then runs the members injector, so a
     * bare new NetworkManagerImpl() outside that path gives an object whose getters throw
     * NullPointerException.
     */
    @Inject
    public NetworkManagerImpl() {

    }

    @Override
    public ICardlessAtmService getCardlessAtmService() {
        // The getter returns the interface type while the field holds the concrete class.
        // Lazy.get() builds the service through its provider on the first call and returns that
        // cached object on every later call through this same field.
        return cardlessAtmServiceLazy.get();
    }

    @Override
    public TravelAPIService getTravelServices() {
        return travelServiceLazy.get();
    }

    @Override
    public CustomFeatureAPIService getCustomFeatureService() {
        return customFeatureServiceLazy.get();
    }

    @Override
    public AddCardService getAddCardServices() {
        return addCardServiceLazy.get();
    }

    @Override
    public GetCardService getCardService() {
        // This getter returns the object held by getCardServiceLazy. The method name drops the
        // leading "Get" of the type GetCardService, so it pairs with its field by type rather than
        // by name.
        return getCardServiceLazy.get();
    }

    @Override
    public AlertsService getAlertsService() {
        return alertsServiceLazy.get();
    }

    @Override
    public CommonService getCommonService() {
        return commonServiceLazy.get();
    }

    @Override
    public VctcService getVctcService() {
        return vctcServiceLazy.get();
    }

    @Override
    public BalanceService getBalancesService() {
        return balanceServiceLazy.get();
    }

    @Override
    public OtvcAPIService getOtvcService() {
        return otvcServiceLazy.get();
    }

    @Override
    public EditCardService getEditCardService() {
        return editCardServiceLazy.get();
    }

    @Override
    public PushPaymentsAPIService getPushPaymentsService() {
        return pushPaymentsServiceLazy.get();
    }

    @Override
    public ReceiveMoneyAPIService getReceiveMoneyService() {
        return receiveMoneyServiceLazy.get();
    }

    @Override
    public PreLoginService getPreLoginService() {
        // Adding a service takes a new interface method, an @Inject Lazy field here, a getter like
        // this one, and a matching provider added to NetworkManagerImpl_MembersInjector's fields,
        // constructor, create and injectMembers.
        return preLoginServiceLazy.get();
    }
}
