/*
 * Builds PreLoginServiceImpl from two providers: each get() pulls one IPreLoginServiceAPI and one
 * APIParams and passes them to the constructor. create is a static shorthand for the constructor.
 */
package com.pelvinex.android.network.services.prelogin;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreLoginServiceImpl_Factory implements Factory<PreLoginServiceImpl> {
    private final Provider<IPreLoginServiceAPI> preloginServiceProvider;
    private final Provider<APIParams> apiParamsProvider;

    public PreLoginServiceImpl_Factory(
            Provider<IPreLoginServiceAPI> preloginServiceProvider,
            Provider<APIParams> apiParamsProvider) {
        // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails at the first get().
        assert preloginServiceProvider != null;
        this.preloginServiceProvider = preloginServiceProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public final PreLoginServiceImpl get() {
        // Each call asks both providers again and builds a new service. Any sharing of instances
        // must come from the providers themselves.
        return new PreLoginServiceImpl(
                preloginServiceProvider.get(), apiParamsProvider.get());
    }

    public static Factory<PreLoginServiceImpl> create(
            Provider<IPreLoginServiceAPI> preloginServiceProvider,
            Provider<APIParams> apiParamsProvider) {
        return new PreLoginServiceImpl_Factory(preloginServiceProvider, apiParamsProvider);
    }
}
