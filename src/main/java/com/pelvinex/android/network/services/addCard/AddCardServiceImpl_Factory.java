/*
 * Dagger factory that builds AddCardServiceImpl from providers of its two dependencies.
 */
package com.pelvinex.android.network.services.addCard;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCardServiceImpl_Factory implements Factory<AddCardServiceImpl> {
    private final Provider<IAddCardServiceAPI> addCardServicesProvider;
    private final Provider<APIParams> apiParamsProvider;

    public AddCardServiceImpl_Factory(
            Provider<IAddCardServiceAPI> addCardServicesProvider,
            Provider<APIParams> apiParamsProvider) {
        // These asserts reject null providers only when assertions are enabled; otherwise a null
        // fails later in get().
        assert addCardServicesProvider != null;
        this.addCardServicesProvider = addCardServicesProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public final AddCardServiceImpl get() {
    return new AddCardServiceImpl(addCardServicesProvider.get(), apiParamsProvider.get());
  }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static Factory<AddCardServiceImpl> create(
            Provider<IAddCardServiceAPI> addCardServicesProvider,
            Provider<APIParams> apiParamsProvider) {
        return new AddCardServiceImpl_Factory(addCardServicesProvider, apiParamsProvider);
    }
}
