/*
 * Wires the networking stack together with Dagger providers and exposes two entry points, the
 * network manager and the shared API parameters. The chain runs from an Android context through
 * interceptors and an on-disk cache to one OkHttp client. That client feeds a single Retrofit
 * builder, and each per-feature API interface is created from that builder. Each API interface is
 * then wrapped by a service implementation, and all seventeen services are injected into one
 * NetworkManagerImpl. Callers must supply a NetworkModule through the Builder before build(), and
 * nothing is created until a getter is first called.
 */
package com.pelvinex.android.network.di.component;

import android.content.Context;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.NetworkManagerImpl;
import com.pelvinex.android.network.NetworkManagerImpl_Factory;
import com.pelvinex.android.network.NetworkManagerImpl_MembersInjector;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.core.BaseRequestInterceptor;
import com.pelvinex.android.network.core.offline.HttpMockInterceptor;
import com.pelvinex.android.network.di.module.ApiServiceModule;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideAddCardServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideAlertServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideBalancesServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideCardlessAtmApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideCommonServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideCustomFeatureServiceAPIFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideDeviceAuthenticationApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideDeviceNonAuthenticationApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideEditCardServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideGetCardServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideLoggingServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideOtvcServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvidePreLoginServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvidePushPaymentsServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideReceiveMoneyServiceApiFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideTravelServicesAPIFactory;
import com.pelvinex.android.network.di.module.ApiServiceModule_ProvideVctcServiceApiFactory;
import com.pelvinex.android.network.di.module.NetworkModule;
import com.pelvinex.android.network.di.module.NetworkModule_ProvideAPIParamsFactory;
import com.pelvinex.android.network.di.module.NetworkModule_ProvideContextFactory;
import com.pelvinex.android.network.di.module.NetworkModule_ProvideNetworkManagerFactory;
import com.pelvinex.android.network.di.module.OkHttpClientModule;
import com.pelvinex.android.network.di.module.OkHttpClientModule_ProvideCacheFactory;
import com.pelvinex.android.network.di.module.OkHttpClientModule_ProvideCacheFileFactory;
import com.pelvinex.android.network.di.module.OkHttpClientModule_ProvideLoggingInterceptorFactory;
import com.pelvinex.android.network.di.module.OkHttpClientModule_ProvideOkHttpClientFactory;
import com.pelvinex.android.network.di.module.OkHttpClientModule_ProvidesBaseRequestInterceptorFactory;
import com.pelvinex.android.network.di.module.OkHttpClientModule_ProvidesOfflineInterceptorFactory;
import com.pelvinex.android.network.di.module.RetrofitModule;
import com.pelvinex.android.network.di.module.RetrofitModule_ProvideGsonConverterFactoryFactory;
import com.pelvinex.android.network.di.module.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.pelvinex.android.network.di.module.RetrofitModule_ProvideScalarsConverterFactoryFactory;
import com.pelvinex.android.network.services.addCard.AddCardServiceImpl;
import com.pelvinex.android.network.services.addCard.AddCardServiceImpl_Factory;
import com.pelvinex.android.network.services.addCard.IAddCardServiceAPI;
import com.pelvinex.android.network.services.alerts.AlertsServiceImpl;
import com.pelvinex.android.network.services.alerts.AlertsServiceImpl_Factory;
import com.pelvinex.android.network.services.alerts.IAlertServiceAPI;
import com.pelvinex.android.network.services.balances.BalanceServiceImpl;
import com.pelvinex.android.network.services.balances.BalanceServiceImpl_Factory;
import com.pelvinex.android.network.services.balances.IBalancesServiceAPI;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmServiceImpl;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmServiceImpl_Factory;
import com.pelvinex.android.network.services.cardlessatm.ICardlessAtmServiceAPI;
import com.pelvinex.android.network.services.common.CommonServiceImpl;
import com.pelvinex.android.network.services.common.CommonServiceImpl_Factory;
import com.pelvinex.android.network.services.common.ICommonServiceAPI;
import com.pelvinex.android.network.services.customfeature.CustomFeatureAPIServiceImpl;
import com.pelvinex.android.network.services.customfeature.CustomFeatureAPIServiceImpl_Factory;
import com.pelvinex.android.network.services.customfeature.ICustomFeatureServiceAPI;
import com.pelvinex.android.network.services.editCard.EditCardServiceImpl;
import com.pelvinex.android.network.services.editCard.EditCardServiceImpl_Factory;
import com.pelvinex.android.network.services.editCard.IEditCardServiceAPI;
import com.pelvinex.android.network.services.getCard.GetCardServiceImpl;
import com.pelvinex.android.network.services.getCard.GetCardServiceImpl_Factory;
import com.pelvinex.android.network.services.getCard.IGetCardServiceAPI;
import com.pelvinex.android.network.services.logging.ILoggingServiceAPI;
import com.pelvinex.android.network.services.logging.LoggingServiceImpl;
import com.pelvinex.android.network.services.logging.LoggingServiceImpl_Factory;
import com.pelvinex.android.network.services.login.ILoginServicesAPI;
import com.pelvinex.android.network.services.login.LoginServiceImpl;
import com.pelvinex.android.network.services.login.LoginServiceImpl_Factory;
import com.pelvinex.android.network.services.otvc.IOtvcServicesAPI;
import com.pelvinex.android.network.services.otvc.OtvcAPIServiceImpl;
import com.pelvinex.android.network.services.otvc.OtvcAPIServiceImpl_Factory;
import com.pelvinex.android.network.services.prelogin.IPreLoginServiceAPI;
import com.pelvinex.android.network.services.prelogin.PreLoginServiceImpl;
import com.pelvinex.android.network.services.prelogin.PreLoginServiceImpl_Factory;
import com.pelvinex.android.network.services.pushpayments.IPushPaymentsServicesAPI;
import com.pelvinex.android.network.services.pushpayments.PushPaymentsAPIServiceImpl;
import com.pelvinex.android.network.services.pushpayments.PushPaymentsAPIServiceImpl_Factory;
import com.pelvinex.android.network.services.receivemoney.IReceiveMoneyServiceAPI;
import com.pelvinex.android.network.services.receivemoney.ReceiveMoneyAPIServiceImpl;
import com.pelvinex.android.network.services.receivemoney.ReceiveMoneyAPIServiceImpl_Factory;
import com.pelvinex.android.network.services.splash.ISplashServicesAPI;
import com.pelvinex.android.network.services.splash.SplashServiceImpl;
import com.pelvinex.android.network.services.splash.SplashServiceImpl_Factory;
import com.pelvinex.android.network.services.vctc.IVctcServiceAPI;
import com.pelvinex.android.network.services.vctc.VctcServiceImpl;
import com.pelvinex.android.network.services.vctc.VctcServiceImpl_Factory;
import com.pelvinex.android.network.services.vtns.ITravelServicesAPI;
import com.pelvinex.android.network.services.vtns.TravelAPIServiceImpl;
import com.pelvinex.android.network.services.vtns.TravelAPIServiceImpl_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds one Provider per binding, filled once by initialize(). Providers wrapped in DoubleCheck
 * hand out the same object for the lifetime of this component. The unwrapped ones go back to their
 * factory on every get().
 */
public final class DaggerNetworkComponent implements NetworkComponent {
    /**
     * Memoized so the OkHttp client and anything else asking for it share one interceptor
     * instance.
     */
    private Provider<BaseRequestInterceptor> providesBaseRequestInterceptorProvider;

    private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

    /**
     * Left unmemoized, so each get() calls back into the NetworkModule; the offline interceptor,
     * cache file and OkHttp client all draw their context from it.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Built from the context, which is why its factory is created after provideContextProvider in
     * initialize().
     */
    private Provider<HttpMockInterceptor> providesOfflineInterceptorProvider;

    /**
     * Feeds provideCacheProvider, so the Cache is only ever built over this one memoized File.
     */
    private Provider<File> provideCacheFileProvider;

    private Provider<Cache> provideCacheProvider;

    /**
     * The single client behind every Retrofit API in this component, because the Retrofit builder
     * that uses it is memoized too.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

    private Provider<ScalarsConverterFactory> provideScalarsConverterFactoryProvider;

    /**
     * Shared by all seventeen API interface providers; each of them passes this builder to its
     * ApiServiceModule method.
     */
    private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

    /**
     * Login service API; the type differs from the name, which says device authentication, and it
     * is consumed only by loginServiceImplProvider.
     */
    private Provider<ILoginServicesAPI> provideDeviceAuthenticationApiProvider;

    /**
     * Service implementation providers like this one are not wrapped in DoubleCheck, so a fresh
     * get() goes to the factory each time.
     */
    private Provider<LoginServiceImpl> loginServiceImplProvider;

    /**
     * Splash service API, consumed only by splashServiceImplProvider.
     */
    private Provider<ISplashServicesAPI> provideDeviceNonAuthenticationApiProvider;

    /**
     * One memoized APIParams, returned by getApiParams() and handed to every service
     * implementation except the login one.
     */
    private Provider<APIParams> provideAPIParamsProvider;

    private Provider<SplashServiceImpl> splashServiceImplProvider;

    private Provider<ICardlessAtmServiceAPI> provideCardlessAtmApiProvider;

    private Provider<CardlessAtmServiceImpl> cardlessAtmServiceImplProvider;

    private Provider<IAlertServiceAPI> provideAlertServiceApiProvider;

    private Provider<AlertsServiceImpl> alertsServiceImplProvider;

    private Provider<IAddCardServiceAPI> provideAddCardServiceApiProvider;

    private Provider<AddCardServiceImpl> addCardServiceImplProvider;

    private Provider<ICommonServiceAPI> provideCommonServiceApiProvider;

    private Provider<CommonServiceImpl> commonServiceImplProvider;

    private Provider<IVctcServiceAPI> provideVctcServiceApiProvider;

    private Provider<VctcServiceImpl> vctcServiceImplProvider;

    private Provider<IBalancesServiceAPI> provideBalancesServiceApiProvider;

    private Provider<BalanceServiceImpl> balanceServiceImplProvider;

    private Provider<ILoggingServiceAPI> provideLoggingServiceApiProvider;

    private Provider<LoggingServiceImpl> loggingServiceImplProvider;

    private Provider<ITravelServicesAPI> provideTravelServicesAPIProvider;

    private Provider<TravelAPIServiceImpl> travelAPIServiceImplProvider;

    private Provider<IOtvcServicesAPI> provideOtvcServiceApiProvider;

    private Provider<OtvcAPIServiceImpl> otvcAPIServiceImplProvider;

    private Provider<IGetCardServiceAPI> provideGetCardServiceApiProvider;

    private Provider<GetCardServiceImpl> getCardServiceImplProvider;

    private Provider<IEditCardServiceAPI> provideEditCardServiceApiProvider;

    private Provider<EditCardServiceImpl> editCardServiceImplProvider;

    private Provider<ICustomFeatureServiceAPI> provideCustomFeatureServiceAPIProvider;

    private Provider<CustomFeatureAPIServiceImpl> customFeatureAPIServiceImplProvider;

    private Provider<IPushPaymentsServicesAPI> providePushPaymentsServiceApiProvider;

    private Provider<PushPaymentsAPIServiceImpl> pushPaymentsAPIServiceImplProvider;

    private Provider<IReceiveMoneyServiceAPI> provideReceiveMoneyServiceApiProvider;

    private Provider<ReceiveMoneyAPIServiceImpl> receiveMoneyAPIServiceImplProvider;

    private Provider<IPreLoginServiceAPI> providePreLoginServiceApiProvider;

    private Provider<PreLoginServiceImpl> preLoginServiceImplProvider;

    /**
     * Fills the seventeen service fields of a NetworkManagerImpl; used by
     * networkManagerImplProvider rather than called from this class directly.
     */
    private MembersInjector<NetworkManagerImpl> networkManagerImplMembersInjector;

    private Provider<NetworkManagerImpl> networkManagerImplProvider;

    /**
     * The provider behind getNetworkManager(); memoized, so the manager and the services injected
     * into it are built once per component.
     */
    private Provider<INetworkManager> provideNetworkManagerProvider;

    /**
     * The assert only runs when the JVM has assertions enabled; in practice build() is the only
     * caller and always passes itself.
     */
    private DaggerNetworkComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point for callers; the Builder constructor is private, so this is the only way to
     * obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each factory captures the current value of the provider fields passed to
     * it. If a provider were assigned after a factory that uses it, that factory would hold null
     * and fail on its first get(). The steps therefore go from context and interceptors up to the
     * network manager. Only factories and wrappers are created here; no module method runs until
     * some get() is called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Needed first because three later factories take it as an argument.
        this.provideContextProvider =
                NetworkModule_ProvideContextFactory.create(builder.networkModule);

        // DoubleCheck.provider caches the first result behind a lock, so later get() calls return
        // the same interceptor even across threads.
        this.provideLoggingInterceptorProvider =
                DoubleCheck.provider(
                        OkHttpClientModule_ProvideLoggingInterceptorFactory.create(
                                builder.okHttpClientModule));

        this.providesBaseRequestInterceptorProvider =
                DoubleCheck.provider(
                        OkHttpClientModule_ProvidesBaseRequestInterceptorFactory.create(
                                builder.okHttpClientModule));

        // Depends on the context provider set a few lines above.
        this.providesOfflineInterceptorProvider =
                DoubleCheck.provider(
                        OkHttpClientModule_ProvidesOfflineInterceptorFactory.create(
                                builder.okHttpClientModule, provideContextProvider));

        // Cache file from context, then the Cache from that file: the two-step chain requires this
        // assignment to come before provideCacheProvider.
        this.provideCacheFileProvider =
                DoubleCheck.provider(
                        OkHttpClientModule_ProvideCacheFileFactory.create(
                                builder.okHttpClientModule, provideContextProvider));

        this.provideCacheProvider =
                DoubleCheck.provider(
                        OkHttpClientModule_ProvideCacheFactory.create(
                                builder.okHttpClientModule, provideCacheFileProvider));

        // Combines context, logging, base request and offline interceptors and the cache; all five
        // providers must already be assigned, which is why this comes after them. How the
        // interceptors are ordered on the client is decided inside OkHttpClientModule.
        this.provideOkHttpClientProvider =
                DoubleCheck.provider(
                        OkHttpClientModule_ProvideOkHttpClientFactory.create(
                                builder.okHttpClientModule,
                                provideContextProvider,
                                provideLoggingInterceptorProvider,
                                providesBaseRequestInterceptorProvider,
                                providesOfflineInterceptorProvider,
                                provideCacheProvider));

        // Gson and scalars converter factories are memoized so the one Retrofit builder is
        // configured with a single instance of each.
        this.provideGsonConverterFactoryProvider =
                DoubleCheck.provider(
                        RetrofitModule_ProvideGsonConverterFactoryFactory.create(
                                builder.retrofitModule));

        this.provideScalarsConverterFactoryProvider =
                DoubleCheck.provider(
                        RetrofitModule_ProvideScalarsConverterFactoryFactory.create(
                                builder.retrofitModule));

        // Every API interface below is produced from this one memoized builder, so they all share
        // the same client and converters.
        this.provideRetrofitBuilderProvider =
                DoubleCheck.provider(
                        RetrofitModule_ProvideRetrofitBuilderFactory.create(
                                builder.retrofitModule,
                                provideOkHttpClientProvider,
                                provideGsonConverterFactoryProvider,
                                provideScalarsConverterFactoryProvider));

        // The pattern repeated for every feature starts here: a memoized API interface built from
        // the shared Retrofit builder, followed by an unmemoized service implementation that wraps
        // it.
        this.provideDeviceAuthenticationApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideDeviceAuthenticationApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        // The only service implementation that takes no APIParams, just its API interface.
        this.loginServiceImplProvider =
                LoginServiceImpl_Factory.create(provideDeviceAuthenticationApiProvider);

        // Splash uses the API provider named for non-authenticated devices, the counterpart of the
        // login one above.
        this.provideDeviceNonAuthenticationApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideDeviceNonAuthenticationApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        // Placed after the first service pair but before splash, the first service that needs it;
        // any service factory that takes params must come after this line.
        this.provideAPIParamsProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideAPIParamsFactory.create(builder.networkModule));

        // From here on, each service factory receives its API provider plus the shared params
        // provider, in that argument order.
        this.splashServiceImplProvider =
                SplashServiceImpl_Factory.create(
                        provideDeviceNonAuthenticationApiProvider, provideAPIParamsProvider);

        // Same pattern as the login and splash pairs, for the cardless ATM API.
        this.provideCardlessAtmApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideCardlessAtmApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.cardlessAtmServiceImplProvider =
                CardlessAtmServiceImpl_Factory.create(
                        provideCardlessAtmApiProvider, provideAPIParamsProvider);

        this.provideAlertServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideAlertServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.alertsServiceImplProvider =
                AlertsServiceImpl_Factory.create(
                        provideAlertServiceApiProvider, provideAPIParamsProvider);

        this.provideAddCardServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideAddCardServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.addCardServiceImplProvider =
                AddCardServiceImpl_Factory.create(
                        provideAddCardServiceApiProvider, provideAPIParamsProvider);

        this.provideCommonServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideCommonServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.commonServiceImplProvider =
                CommonServiceImpl_Factory.create(
                        provideCommonServiceApiProvider, provideAPIParamsProvider);

        this.provideVctcServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideVctcServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.vctcServiceImplProvider =
                VctcServiceImpl_Factory.create(
                        provideVctcServiceApiProvider, provideAPIParamsProvider);

        // Balances follow the same API-then-service pairing; the service variable is singular
        // while the API name is plural.
        this.provideBalancesServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideBalancesServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.balanceServiceImplProvider =
                BalanceServiceImpl_Factory.create(
                        provideBalancesServiceApiProvider, provideAPIParamsProvider);

        this.provideLoggingServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideLoggingServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.loggingServiceImplProvider =
                LoggingServiceImpl_Factory.create(
                        provideLoggingServiceApiProvider, provideAPIParamsProvider);

        // Travel API provider; its package name differs from the feature name, but the wiring is
        // identical to the others.
        this.provideTravelServicesAPIProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideTravelServicesAPIFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.travelAPIServiceImplProvider =
                TravelAPIServiceImpl_Factory.create(
                        provideTravelServicesAPIProvider, provideAPIParamsProvider);

        this.provideOtvcServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideOtvcServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.otvcAPIServiceImplProvider =
                OtvcAPIServiceImpl_Factory.create(
                        provideOtvcServiceApiProvider, provideAPIParamsProvider);

        this.provideGetCardServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideGetCardServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.getCardServiceImplProvider =
                GetCardServiceImpl_Factory.create(
                        provideGetCardServiceApiProvider, provideAPIParamsProvider);

        this.provideEditCardServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideEditCardServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.editCardServiceImplProvider =
                EditCardServiceImpl_Factory.create(
                        provideEditCardServiceApiProvider, provideAPIParamsProvider);

        // Custom feature API, again built from the shared Retrofit builder and wrapped with the
        // shared params.
        this.provideCustomFeatureServiceAPIProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideCustomFeatureServiceAPIFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.customFeatureAPIServiceImplProvider =
                CustomFeatureAPIServiceImpl_Factory.create(
                        provideCustomFeatureServiceAPIProvider, provideAPIParamsProvider);

        this.providePushPaymentsServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvidePushPaymentsServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.pushPaymentsAPIServiceImplProvider =
                PushPaymentsAPIServiceImpl_Factory.create(
                        providePushPaymentsServiceApiProvider, provideAPIParamsProvider);

        this.provideReceiveMoneyServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvideReceiveMoneyServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.receiveMoneyAPIServiceImplProvider =
                ReceiveMoneyAPIServiceImpl_Factory.create(
                        provideReceiveMoneyServiceApiProvider, provideAPIParamsProvider);

        // Last service pair; it must be assigned before the members injector below captures it.
        this.providePreLoginServiceApiProvider =
                DoubleCheck.provider(
                        ApiServiceModule_ProvidePreLoginServiceApiFactory.create(
                                builder.apiServiceModule, provideRetrofitBuilderProvider));

        this.preLoginServiceImplProvider =
                PreLoginServiceImpl_Factory.create(
                        providePreLoginServiceApiProvider, provideAPIParamsProvider);

        // The seventeen service providers are passed positionally, so their order must match the
        // parameters of NetworkManagerImpl_MembersInjector.create. Swapping two providers of
        // different types would not compile, but the order is the only link between each provider
        // and its target field. Because the service providers are unmemoized, each injection gets
        // new service objects.
        this.networkManagerImplMembersInjector =
                NetworkManagerImpl_MembersInjector.create(
                        loginServiceImplProvider,
                        splashServiceImplProvider,
                        cardlessAtmServiceImplProvider,
                        alertsServiceImplProvider,
                        addCardServiceImplProvider,
                        commonServiceImplProvider,
                        vctcServiceImplProvider,
                        balanceServiceImplProvider,
                        loggingServiceImplProvider,
                        travelAPIServiceImplProvider,
                        otvcAPIServiceImplProvider,
                        getCardServiceImplProvider,
                        editCardServiceImplProvider,
                        customFeatureAPIServiceImplProvider,
                        pushPaymentsAPIServiceImplProvider,
                        receiveMoneyAPIServiceImplProvider,
                        preLoginServiceImplProvider);

        // The factory uses the members injector to populate NetworkManagerImpl's fields when it
        // produces an instance.
        this.networkManagerImplProvider =
                NetworkManagerImpl_Factory.create(networkManagerImplMembersInjector);

        // NetworkModule turns the concrete implementation into the INetworkManager binding, and
        // DoubleCheck makes that the single manager of this component.
        this.provideNetworkManagerProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideNetworkManagerFactory.create(
                                builder.networkModule, networkManagerImplProvider));
    }

    /**
     * The first call builds the whole chain on demand, including the client, cache, Retrofit
     * builder and all services; later calls return the cached manager.
     */
    @Override
    public INetworkManager getNetworkManager() {
        return provideNetworkManagerProvider.get();
    }

    /**
     * Returns the same memoized APIParams instance that was given to the services inside the
     * network manager.
     */
    @Override
    public APIParams getApiParams() {
        return provideAPIParamsProvider.get();
    }

    /**
     * Collects the four modules. Only NetworkModule has a setter, so the other three are always
     * default instances created in build().
     */
    public static final class Builder {
        private NetworkModule networkModule;

        private OkHttpClientModule okHttpClientModule;

        private RetrofitModule retrofitModule;

        private ApiServiceModule apiServiceModule;

        private Builder() {}

        /**
         * Fails fast with IllegalStateException if no NetworkModule was set, because the context,
         * the params and the manager binding all come from it.
         */
        public NetworkComponent build() {
            if (networkModule == null) {
                throw new IllegalStateException(
                        NetworkModule.class.getCanonicalName() + " must be set");
            }
            // No setter exists for these three modules, so these null checks are always true and
            // build() always fills them with new default instances.
            if (okHttpClientModule == null) {
                this.okHttpClientModule = new OkHttpClientModule();
            }
            if (retrofitModule == null) {
                this.retrofitModule = new RetrofitModule();
            }
            if (apiServiceModule == null) {
                this.apiServiceModule = new ApiServiceModule();
            }
            // Hands this builder to the component constructor, which reads the modules once in
            // initialize() and keeps no reference to the builder.
            return new DaggerNetworkComponent(this);
        }

        /**
         * Rejects null right away via Preconditions.checkNotNull, which throws
         * NullPointerException, so build() only sees a missing module when this setter was never
         * called. It returns this to allow chaining into build().
         */
        public Builder networkModule(final NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
