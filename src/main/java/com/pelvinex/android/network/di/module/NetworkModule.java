package com.pelvinex.android.network.di.module;

import android.app.Application;
import android.content.Context;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.NetworkManagerImpl;
import com.pelvinex.android.network.core.APIParams;

/**
 * Provides objects relevant to network call activities
 */
public class NetworkModule {

    private final Application mApplication;
    private final APIParams apiParams;

    /**
     * NetworkModule Constructor
     *
     * @param application the application class that instanceated this module
     */
    public NetworkModule(final Application application) {
        mApplication = application;
        // Created once per module, so every provideAPIParams call shares this one instance and any
        // state set on it.
        apiParams = new APIParams();
    }

    /**
     * Provide Context interface
     * @return Context
     */
    Context provideContext() {
        // Returns the Application, so holding this Context does not tie anything to an activity's
        // lifetime.
        return mApplication;
    }

    /**
     * Provide INetworkManager interface
     * @return INetworkManager
     */
    INetworkManager provideNetworkManager(final NetworkManagerImpl networkManager) {
        // Binds the interface to the injected implementation, which is returned unchanged.
        return networkManager;
    }

    /**
     * Provide APIParams object
     * @return APIParams
     */
    APIParams provideAPIParams() {
        return apiParams;
    }
}
