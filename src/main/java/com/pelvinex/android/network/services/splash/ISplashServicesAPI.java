/*
 * An empty interface with no methods, so it declares no endpoints to call.
 */
package com.pelvinex.android.network.services.splash;

public interface ISplashServicesAPI {
}
