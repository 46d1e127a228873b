/*
 * Binds each service interface to a Retrofit proxy so that injected classes receive a client they
 * can call. Every provider method takes the Retrofit.Builder supplied by the graph, calls build()
 * on it, and asks the resulting Retrofit for an implementation of one interface through create().
 * None of the methods carries a scope annotation, so Dagger runs them again for every injection
 * request. Each consumer therefore gets its own Retrofit instance and proxy, built from whatever
 * configuration the injected builder holds at that moment.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.services.addCard.IAddCardServiceAPI;
import com.pelvinex.android.network.services.alerts.IAlertServiceAPI;
import com.pelvinex.android.network.services.balances.IBalancesServiceAPI;
import com.pelvinex.android.network.services.cardlessatm.ICardlessAtmServiceAPI;
import com.pelvinex.android.network.services.common.ICommonServiceAPI;
import com.pelvinex.android.network.services.customfeature.ICustomFeatureServiceAPI;
import com.pelvinex.android.network.services.editCard.IEditCardServiceAPI;
import com.pelvinex.android.network.services.getCard.IGetCardServiceAPI;
import com.pelvinex.android.network.services.logging.ILoggingServiceAPI;
import com.pelvinex.android.network.services.login.ILoginServicesAPI;
import com.pelvinex.android.network.services.otvc.IOtvcServicesAPI;
import com.pelvinex.android.network.services.prelogin.IPreLoginServiceAPI;
import com.pelvinex.android.network.services.pushpayments.IPushPaymentsServicesAPI;
import com.pelvinex.android.network.services.receivemoney.IReceiveMoneyServiceAPI;
import com.pelvinex.android.network.services.splash.ISplashServicesAPI;
import com.pelvinex.android.network.services.vctc.IVctcServiceAPI;
import com.pelvinex.android.network.services.vtns.ITravelServicesAPI;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Provides concrete instances of the Retrofit client API services.
 */
@Module
public class ApiServiceModule {

    /**
     * Backs ILoginServicesAPI. Retrofit's build() throws IllegalStateException when the builder
     * has no base URL, so a misconfigured builder fails here at injection time rather than at the
     * first request.
     */
    @Provides
    public ILoginServicesAPI provideDeviceAuthenticationApi(final Retrofit.Builder builder) {
        return builder.build().create(ILoginServicesAPI.class);
    }

    /**
     * Same build-then-create pattern for ISplashServicesAPI. The proxy uses whatever base URL and
     * converters the injected builder carries, which is the same configuration the other methods
     * here receive.
     */
    @Provides
    public ISplashServicesAPI provideDeviceNonAuthenticationApi(final Retrofit.Builder builder) {
        return builder.build().create(ISplashServicesAPI.class);
    }

    /**
     * Retrofit's create() rejects a type that is not an interface with IllegalArgumentException,
     * so ICardlessAtmServiceAPI must stay an interface for this provider to work.
     */
    @Provides
    public ICardlessAtmServiceAPI provideCardlessAtmApi(final Retrofit.Builder builder) {
        return builder.build().create(ICardlessAtmServiceAPI.class);
    }

    /**
     * The parameter is not final, unlike its neighbours; behaviour is the same, since the builder
     * is only read.
     */
    @Provides
    public ITravelServicesAPI provideTravelServicesAPI(Retrofit.Builder builder) {
        return builder.build().create(ITravelServicesAPI.class);
    }

    @Provides
    public IAlertServiceAPI provideAlertServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IAlertServiceAPI.class);
    }

    @Provides
    public ICommonServiceAPI provideCommonServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(ICommonServiceAPI.class);
    }

    @Provides
    public IVctcServiceAPI provideVctcServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IVctcServiceAPI.class);
    }

    @Provides
    public IBalancesServiceAPI provideBalancesServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IBalancesServiceAPI.class);
    }

    /**
     * Builds a separate Retrofit for the logging API on each request, so calls made through this
     * proxy share no Retrofit instance with the other APIs.
     */
    @Provides
    public ILoggingServiceAPI provideLoggingServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(ILoggingServiceAPI.class);
    }

    @Provides
    public ICustomFeatureServiceAPI provideCustomFeatureServiceAPI(final Retrofit.Builder builder) {
        return builder.build().create(ICustomFeatureServiceAPI.class);
    }

    @Provides
    public IOtvcServicesAPI provideOtvcServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IOtvcServicesAPI.class);
    }

    @Provides
    public IAddCardServiceAPI provideAddCardServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IAddCardServiceAPI.class);
    }

    @Provides
    public IGetCardServiceAPI provideGetCardServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IGetCardServiceAPI.class);
    }

    @Provides
    public IEditCardServiceAPI provideEditCardServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IEditCardServiceAPI.class);
    }

    @Provides
    public IPushPaymentsServicesAPI providePushPaymentsServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IPushPaymentsServicesAPI.class);
    }

    @Provides
    public IPreLoginServiceAPI providePreLoginServiceApi(final Retrofit.Builder builder) {
        return builder.build().create(IPreLoginServiceAPI.class);
    }

    @Provides
    public IReceiveMoneyServiceAPI provideReceiveMoneyServiceApi(final Retrofit.Builder builder) {
        // The last provider follows the same rules: no caching, a new Retrofit per call, and
        // build() failures propagating to whoever requested the interface.
        return builder.build().create(IReceiveMoneyServiceAPI.class);
    }
}
