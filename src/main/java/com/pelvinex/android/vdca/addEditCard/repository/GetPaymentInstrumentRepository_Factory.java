/*
 * Dagger factory that builds GetPaymentInstrumentRepository instances on demand. On every call,
 * get() takes an INetworkManager and an APIParams from the two providers and passes them to the
 * constructor. It then hands the new object to MembersInjectors.injectMembers with the stored
 * members injector, so each call produces a fresh repository instead of a cached one.
 */
package com.pelvinex.android.vdca.addEditCard.repository;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetPaymentInstrumentRepository_Factory
        implements Factory<GetPaymentInstrumentRepository> {
    private final MembersInjector<GetPaymentInstrumentRepository>
            getPaymentInstrumentRepositoryMembersInjector;
    private final Provider<INetworkManager> managerProvider;
    private final Provider<APIParams> apiParamsProvider;

    public GetPaymentInstrumentRepository_Factory(
            MembersInjector<GetPaymentInstrumentRepository> getPaymentInstrumentRepositoryMembersInjector,
            Provider<INetworkManager> managerProvider,
            Provider<APIParams> apiParamsProvider) {
        // Java assert statements run only when assertions are enabled; otherwise a null argument
        // is stored unchecked.
        assert getPaymentInstrumentRepositoryMembersInjector != null;
        this.getPaymentInstrumentRepositoryMembersInjector =
        getPaymentInstrumentRepositoryMembersInjector;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public GetPaymentInstrumentRepository get() {
        return MembersInjectors.injectMembers(
                getPaymentInstrumentRepositoryMembersInjector,
                new GetPaymentInstrumentRepository(managerProvider.get(), apiParamsProvider.get()));
    }

    /**
     * Static entry point taking the same arguments as the constructor; it returns the new factory
     * typed as the Factory interface.
     */
    public static Factory<GetPaymentInstrumentRepository> create(
            MembersInjector<GetPaymentInstrumentRepository>
                    getPaymentInstrumentRepositoryMembersInjector,
            Provider<INetworkManager> managerProvider,
            Provider<APIParams> apiParamsProvider) {
        return new GetPaymentInstrumentRepository_Factory(
                getPaymentInstrumentRepositoryMembersInjector,
                managerProvider,
                apiParamsProvider);
    }
}
