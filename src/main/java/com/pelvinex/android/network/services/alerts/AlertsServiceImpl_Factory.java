/*
 * Dagger factory producing AlertsServiceImpl instances from providers of the alert API and
 * APIParams.
 */
package com.pelvinex.android.network.services.alerts;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertsServiceImpl_Factory implements Factory<AlertsServiceImpl> {
    private final Provider<IAlertServiceAPI> alertServiceAPIProvider;
    private final Provider<APIParams> apiParamsProvider;

    public AlertsServiceImpl_Factory(
            Provider<IAlertServiceAPI> alertServiceAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        // These null checks run only when assertions are enabled, so a null provider may instead
        // fail inside get().
        assert alertServiceAPIProvider != null;
        this.alertServiceAPIProvider = alertServiceAPIProvider;
        assert apiParamsProvider != null;
        this.apiParamsProvider = apiParamsProvider;
    }

    @Override
    public final AlertsServiceImpl get() {
        return new AlertsServiceImpl(alertServiceAPIProvider.get(), apiParamsProvider.get());
    }

    /**
     * Static shortcut that wraps the constructor with the same two providers.
     */
    public static Factory<AlertsServiceImpl> create(
            Provider<IAlertServiceAPI> alertServiceAPIProvider,
            Provider<APIParams> apiParamsProvider) {
        return new AlertsServiceImpl_Factory(alertServiceAPIProvider, apiParamsProvider);
    }
}
