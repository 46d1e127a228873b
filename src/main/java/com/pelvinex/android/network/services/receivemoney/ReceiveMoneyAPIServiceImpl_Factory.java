/*
 * Builds ReceiveMoneyAPIServiceImpl from two providers: each get() pulls one
 * IReceiveMoneyServiceAPI and one APIParams and passes them to the public constructor. create is a
 * static shorthand for the constructor.
 */
package com.pelvinex.android.network.services.receivemoney;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiveMoneyAPIServiceImpl_Factory implements Factory<ReceiveMoneyAPIServiceImpl> {
    private final Provider<IReceiveMoneyServiceAPI> receiveMoneyServiceAPIProvider;
    private final Provider<APIParams> apiParamsProvider;

    public ReceiveMoneyAPIServiceImpl_Factory(
            Provider<IReceiveMoneyServiceAPI> receiveMoneyServiceAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        // Checked only when JVM assertions are on. Without them a null provider is stored and
        // fails on the first get().
        assert receiveMoneyServiceAPIProvider != null;
        this.receiveMoneyServiceAPIProvider = receiveMoneyServiceAPIProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public final ReceiveMoneyAPIServiceImpl get() {
        // Constructs a new service on every call, reading both providers again each time.
        return new ReceiveMoneyAPIServiceImpl(
                receiveMoneyServiceAPIProvider.get(), apiParamsProvider.get());
    }

    public static Factory<ReceiveMoneyAPIServiceImpl> create(
            Provider<IReceiveMoneyServiceAPI> receiveMoneyServiceAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        return new ReceiveMoneyAPIServiceImpl_Factory(receiveMoneyServiceAPIProvider, apiParamsProvider);
    }
}
