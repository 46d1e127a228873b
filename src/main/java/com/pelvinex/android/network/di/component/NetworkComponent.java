/*
 * Contract for the network graph: a shared network manager and API parameters.
 */
package com.pelvinex.android.network.di.component;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

public interface NetworkComponent {
    INetworkManager getNetworkManager();

    APIParams getApiParams();
}
