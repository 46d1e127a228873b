/*
 * Builds PushPaymentsAPIServiceImpl from two providers: each get() pulls one
 * IPushPaymentsServicesAPI and one APIParams and passes them to the public constructor. create is
 * a static shorthand for the constructor.
 */
package com.pelvinex.android.network.services.pushpayments;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushPaymentsAPIServiceImpl_Factory implements Factory<PushPaymentsAPIServiceImpl> {
    private final Provider<IPushPaymentsServicesAPI> pushPaymentsServicesAPIProvider;
    private final Provider<APIParams> apiParamsProvider;

    public PushPaymentsAPIServiceImpl_Factory(
            Provider<IPushPaymentsServicesAPI> pushPaymentsServicesAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        // Enforced only with JVM assertions enabled. Otherwise a null provider is accepted here
        // and only fails when get() calls it.
        assert pushPaymentsServicesAPIProvider != null;
        this.pushPaymentsServicesAPIProvider = pushPaymentsServicesAPIProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public final PushPaymentsAPIServiceImpl get() {
        // Every call builds a new service from fresh provider values. This class keeps no instance
        // between calls.
        return new PushPaymentsAPIServiceImpl(
                pushPaymentsServicesAPIProvider.get(), apiParamsProvider.get());
    }

    public static Factory<PushPaymentsAPIServiceImpl> create(
            Provider<IPushPaymentsServicesAPI> pushPaymentsServicesAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        return new PushPaymentsAPIServiceImpl_Factory(pushPaymentsServicesAPIProvider, apiParamsProvider);
    }
}
