/*
 * Dagger factory that constructs BalanceServiceImpl from providers of the balances API and
 * APIParams.
 */
package com.pelvinex.android.network.services.balances;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BalanceServiceImpl_Factory implements Factory<BalanceServiceImpl> {
    private final Provider<IBalancesServiceAPI> balancesServiceAPIProvider;
    private final Provider<APIParams> apiParamsProvider;

    public BalanceServiceImpl_Factory(
            Provider<IBalancesServiceAPI> balancesServiceAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        // These asserts guard against null providers only when assertions are enabled; otherwise a
        // null surfaces as a NullPointerException in get().
        assert balancesServiceAPIProvider != null;
        this.balancesServiceAPIProvider = balancesServiceAPIProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public final BalanceServiceImpl get() {
        return new BalanceServiceImpl(balancesServiceAPIProvider.get(), apiParamsProvider.get());
    }

    /**
     * Static helper that returns a factory over the given providers.
     */
    public static Factory<BalanceServiceImpl> create(
            Provider<IBalancesServiceAPI> balancesServiceAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        return new BalanceServiceImpl_Factory(balancesServiceAPIProvider, apiParamsProvider);
    }
}
