/*
 * Declares the application-wide objects a component hands out (context, resource provider, network
 * manager and API parameters) and a builder that takes an application module and a network
 * component before build.
 */
package com.pelvinex.android.dependencyinjection.component;

import android.content.Context;

import com.pelvinex.android.dependencyinjection.module.ApplicationModule;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.di.component.NetworkComponent;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

public interface ApplicationComponent{
    Context getContext();
    ResourceProvider getResourceProvider();
    INetworkManager getNetworkManager();
    APIParams getApiParams();
    /**
     * DaggerApplicationComponent's builder throws from build unless both setters were called
     * first.
     */
    interface Builder {
        Builder applicationModule(ApplicationModule module);

        Builder networkComponent(NetworkComponent component);

        ApplicationComponent build();
    }
}
