/*
 * Fills the seventeen Lazy fields of a NetworkManagerImpl from seventeen providers. The providers
 * are captured once, either directly or through create, and kept in final fields. Each
 * injectMembers call then wraps every provider with DoubleCheck.lazy and assigns the result to the
 * matching field of the given instance. The service objects themselves are built only later, when
 * a getter on the manager calls get() on one of these wrappers.
 */
package com.pelvinex.android.network;

import com.pelvinex.android.network.services.addCard.AddCardServiceImpl;
import com.pelvinex.android.network.services.alerts.AlertsServiceImpl;
import com.pelvinex.android.network.services.balances.BalanceServiceImpl;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmServiceImpl;
import com.pelvinex.android.network.services.common.CommonServiceImpl;
import com.pelvinex.android.network.services.customfeature.CustomFeatureAPIServiceImpl;
import com.pelvinex.android.network.services.editCard.EditCardServiceImpl;
import com.pelvinex.android.network.services.getCard.GetCardServiceImpl;
import com.pelvinex.android.network.services.logging.LoggingServiceImpl;
import com.pelvinex.android.network.services.login.LoginServiceImpl;
import com.pelvinex.android.network.services.otvc.OtvcAPIServiceImpl;
import com.pelvinex.android.network.services.prelogin.PreLoginServiceImpl;
import com.pelvinex.android.network.services.pushpayments.PushPaymentsAPIServiceImpl;
import com.pelvinex.android.network.services.receivemoney.ReceiveMoneyAPIServiceImpl;
import com.pelvinex.android.network.services.splash.SplashServiceImpl;
import com.pelvinex.android.network.services.vctc.VctcServiceImpl;
import com.pelvinex.android.network.services.vtns.TravelAPIServiceImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * This class assigns the manager's package-private fields directly, so it must stay in
 * com.pelvinex.android.network alongside NetworkManagerImpl.
 */
public final class NetworkManagerImpl_MembersInjector implements MembersInjector<NetworkManagerImpl> {
  /**
   * Some names here differ from the target fields in NetworkManagerImpl:
   * loginServicesAPILazyProvider feeds loginServiceLazy, and travelAPIServiceLazyProvider feeds
   * travelServiceLazy. The assignments in injectMembers fix each pairing, not the names.
   */
  private final Provider<LoginServiceImpl> loginServicesAPILazyProvider;
  private final Provider<SplashServiceImpl> splashServicesAPILazyProvider;
  private final Provider<CardlessAtmServiceImpl> cardlessAtmServiceLazyProvider;
  private final Provider<AlertsServiceImpl> alertsServiceLazyProvider;
  private final Provider<AddCardServiceImpl> addCardServiceLazyProvider;
  private final Provider<CommonServiceImpl> commonServiceLazyProvider;
  private final Provider<VctcServiceImpl> vctcServiceLazyProvider;
  private final Provider<BalanceServiceImpl> balanceServiceLazyProvider;
  private final Provider<LoggingServiceImpl> loggingServiceLazyProvider;
  private final Provider<TravelAPIServiceImpl> travelAPIServiceLazyProvider;
  private final Provider<OtvcAPIServiceImpl> otvcAPIServiceLazyProvider;
  private final Provider<GetCardServiceImpl> getCardServiceLazyProvider;
  private final Provider<EditCardServiceImpl> editCardServiceLazyProvider;
  private final Provider<CustomFeatureAPIServiceImpl> customFeatureAPIServiceLazyProvider;
  private final Provider<PushPaymentsAPIServiceImpl> pushPaymentsAPIServiceLazyProvider;
  private final Provider<ReceiveMoneyAPIServiceImpl> receiveMoneyAPIServiceLazyProvider;
  private final Provider<PreLoginServiceImpl> preLoginServiceLazyProvider;

  /**
   * Parameter order must match the argument order in create. Every parameter has a distinct
   * Provider type, so swapping two of them fails to compile instead of silently wiring the wrong
   * service.
   */
  public NetworkManagerImpl_MembersInjector(
      Provider<LoginServiceImpl> loginServicesAPILazyProvider, 
      Provider<SplashServiceImpl> splashServicesAPILazyProvider, 
      Provider<CardlessAtmServiceImpl> cardlessAtmServiceLazyProvider, 
      Provider<AlertsServiceImpl> alertsServiceLazyProvider, 
      Provider<AddCardServiceImpl> addCardServiceLazyProvider, 
      Provider<CommonServiceImpl> commonServiceLazyProvider, 
      Provider<VctcServiceImpl> vctcServiceLazyProvider, 
      Provider<BalanceServiceImpl> balanceServiceLazyProvider, 
      Provider<LoggingServiceImpl> loggingServiceLazyProvider, 
      Provider<TravelAPIServiceImpl> travelAPIServiceLazyProvider, 
      Provider<OtvcAPIServiceImpl> otvcAPIServiceLazyProvider, 
      Provider<GetCardServiceImpl> getCardServiceLazyProvider, 
      Provider<EditCardServiceImpl> editCardServiceLazyProvider, 
      Provider<CustomFeatureAPIServiceImpl> customFeatureAPIServiceLazyProvider, 
      Provider<PushPaymentsAPIServiceImpl> pushPaymentsAPIServiceLazyProvider, 
      Provider<ReceiveMoneyAPIServiceImpl> receiveMoneyAPIServiceLazyProvider, 
      Provider<PreLoginServiceImpl> preLoginServiceLazyProvider) {  
    // These null checks run only when Java assertions are enabled at runtime. With assertions off,
    // a null provider is stored without complaint.
    assert loginServicesAPILazyProvider != null;
    this.loginServicesAPILazyProvider = loginServicesAPILazyProvider;
    assert splashServicesAPILazyProvider != null;
    this.splashServicesAPILazyProvider = splashServicesAPILazyProvider;
    assert cardlessAtmServiceLazyProvider != null;
    this.cardlessAtmServiceLazyProvider = cardlessAtmServiceLazyProvider;
    assert alertsServiceLazyProvider != null;
    this.alertsServiceLazyProvider = alertsServiceLazyProvider;
    assert addCardServiceLazyProvider != null;
    this.addCardServiceLazyProvider = addCardServiceLazyProvider;
    assert commonServiceLazyProvider != null;
    this.commonServiceLazyProvider = commonServiceLazyProvider;
    assert vctcServiceLazyProvider != null;
    this.vctcServiceLazyProvider = vctcServiceLazyProvider;
    assert balanceServiceLazyProvider != null;
    this.balanceServiceLazyProvider = balanceServiceLazyProvider;
    assert loggingServiceLazyProvider != null;
    this.loggingServiceLazyProvider = loggingServiceLazyProvider;
    assert travelAPIServiceLazyProvider != null;
    this.travelAPIServiceLazyProvider = travelAPIServiceLazyProvider;
    assert otvcAPIServiceLazyProvider != null;
    this.otvcAPIServiceLazyProvider = otvcAPIServiceLazyProvider;
    assert getCardServiceLazyProvider != null;
    this.getCardServiceLazyProvider = getCardServiceLazyProvider;
    assert editCardServiceLazyProvider != null;
    this.editCardServiceLazyProvider = editCardServiceLazyProvider;
    assert customFeatureAPIServiceLazyProvider != null;
    this.customFeatureAPIServiceLazyProvider = customFeatureAPIServiceLazyProvider;
    assert pushPaymentsAPIServiceLazyProvider != null;
    this.pushPaymentsAPIServiceLazyProvider = pushPaymentsAPIServiceLazyProvider;
    assert receiveMoneyAPIServiceLazyProvider != null;
    this.receiveMoneyAPIServiceLazyProvider = receiveMoneyAPIServiceLazyProvider;
    assert preLoginServiceLazyProvider != null;
    this.preLoginServiceLazyProvider = preLoginServiceLazyProvider;
  }

  /**
   * This static entry point forwards its seventeen providers to the constructor in the same order
   * and adds no checks of its own.
   */
  public static MembersInjector<NetworkManagerImpl> create(Provider<LoginServiceImpl> loginServicesAPILazyProvider, Provider<SplashServiceImpl> splashServicesAPILazyProvider, Provider<CardlessAtmServiceImpl> cardlessAtmServiceLazyProvider, Provider<AlertsServiceImpl> alertsServiceLazyProvider, Provider<AddCardServiceImpl> addCardServiceLazyProvider, Provider<CommonServiceImpl> commonServiceLazyProvider, Provider<VctcServiceImpl> vctcServiceLazyProvider, Provider<BalanceServiceImpl> balanceServiceLazyProvider, Provider<LoggingServiceImpl> loggingServiceLazyProvider, Provider<TravelAPIServiceImpl> travelAPIServiceLazyProvider, Provider<OtvcAPIServiceImpl> otvcAPIServiceLazyProvider, Provider<GetCardServiceImpl> getCardServiceLazyProvider, Provider<EditCardServiceImpl> editCardServiceLazyProvider, Provider<CustomFeatureAPIServiceImpl> customFeatureAPIServiceLazyProvider, Provider<PushPaymentsAPIServiceImpl> pushPaymentsAPIServiceLazyProvider, Provider<ReceiveMoneyAPIServiceImpl> receiveMoneyAPIServiceLazyProvider, Provider<PreLoginServiceImpl> preLoginServiceLazyProvider) {    return new NetworkManagerImpl_MembersInjector(loginServicesAPILazyProvider, splashServicesAPILazyProvider, cardlessAtmServiceLazyProvider, alertsServiceLazyProvider, addCardServiceLazyProvider, commonServiceLazyProvider, vctcServiceLazyProvider, balanceServiceLazyProvider, loggingServiceLazyProvider, travelAPIServiceLazyProvider, otvcAPIServiceLazyProvider, getCardServiceLazyProvider, editCardServiceLazyProvider, customFeatureAPIServiceLazyProvider, pushPaymentsAPIServiceLazyProvider, receiveMoneyAPIServiceLazyProvider, preLoginServiceLazyProvider);
  }

  /**
   * This must run after the manager is constructed and before any of its getters, because until
   * then all of the manager's Lazy fields are null.
   */
  @Override
  public final void injectMembers(NetworkManagerImpl instance) {  
    // A null instance is rejected before any field is written or any provider is wrapped, so
    // nothing is left half-assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy wraps the provider so that the first get() calls it under a lock and stores
    // the result, and later get() calls return that stored object without calling the provider
    // again. This is what makes repeated getter calls on the manager return the same service.
    // Creating the wrapper does not call the provider, so no service is built during injection.
    instance.loginServiceLazy = DoubleCheck.lazy(loginServicesAPILazyProvider);
    instance.splashServiceLazy = DoubleCheck.lazy(splashServicesAPILazyProvider);
    instance.cardlessAtmServiceLazy = DoubleCheck.lazy(cardlessAtmServiceLazyProvider);
    instance.alertsServiceLazy = DoubleCheck.lazy(alertsServiceLazyProvider);
    instance.addCardServiceLazy = DoubleCheck.lazy(addCardServiceLazyProvider);
    instance.commonServiceLazy = DoubleCheck.lazy(commonServiceLazyProvider);
    instance.vctcServiceLazy = DoubleCheck.lazy(vctcServiceLazyProvider);
    instance.balanceServiceLazy = DoubleCheck.lazy(balanceServiceLazyProvider);
    // Every Lazy field of the manager is assigned here, including the login, splash and logging
    // ones that no INetworkManager method returns. Dropping any line leaves that field null, and
    // its getter would then throw NullPointerException.
    instance.loggingServiceLazy = DoubleCheck.lazy(loggingServiceLazyProvider);
    instance.travelServiceLazy = DoubleCheck.lazy(travelAPIServiceLazyProvider);
    instance.otvcServiceLazy = DoubleCheck.lazy(otvcAPIServiceLazyProvider);
    instance.getCardServiceLazy = DoubleCheck.lazy(getCardServiceLazyProvider);
    instance.editCardServiceLazy = DoubleCheck.lazy(editCardServiceLazyProvider);
    instance.customFeatureServiceLazy = DoubleCheck.lazy(customFeatureAPIServiceLazyProvider);
    instance.pushPaymentsServiceLazy = DoubleCheck.lazy(pushPaymentsAPIServiceLazyProvider);
    instance.receiveMoneyServiceLazy = DoubleCheck.lazy(receiveMoneyAPIServiceLazyProvider);
    // The order of these assignments does not matter, since each wrapper only captures its own
    // provider and none is resolved during injection.
    instance.preLoginServiceLazy = DoubleCheck.lazy(preLoginServiceLazyProvider);
  }
}
