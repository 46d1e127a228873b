package com.pelvinex.android.network;

import android.app.Application;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.network.di.component.DaggerNetworkComponent;
import com.pelvinex.android.network.di.component.NetworkComponent;
import com.pelvinex.android.network.di.module.NetworkModule;

/**
 * Helper object that manages the connection between dependency injection and java code
 */
public class NetworkModuleManager {

    private static final String TAG = NetworkModuleManager.class.getSimpleName();

    private static final NetworkModuleManager ourInstance = new NetworkModuleManager();

    private static NetworkComponent networkComponent;

    private static boolean hasInitBeenCalled = false;

    /**
     * Private constructor to prevent instantiation
     */
    private NetworkModuleManager() {

    }

    /**
     * Used to build the dependency graph for the network level dependency injection
     */
    public static boolean initialize(Application application) {

        // Build failures are logged, not thrown. A failed call leaves networkComponent as it was,
        // which is null before any successful call.
        try {

            networkComponent = DaggerNetworkComponent.builder()
                .networkModule(new NetworkModule(application))
                .build();

            hasInitBeenCalled = true;

        }catch (Exception e){
            Log.e(TAG, "Failed to initialize the Network Component or any of the dependencies");
        }
        // Once one call has succeeded this stays true, even if a later call fails.
        return hasInitBeenCalled;
    }

    /**
     * Returns null until initialize has succeeded.
     */
    public static NetworkComponent getNetworkComponent(){
        return networkComponent;
    }
}
