/*
 * Holds the splash endpoint interface and the shared request parameters that injection passes to
 * its constructor, which is its only member.
 */
package com.pelvinex.android.network.services.splash;

import com.pelvinex.android.network.core.APIParams;

import javax.inject.Inject;

public class SplashServiceImpl {

    private ISplashServicesAPI splashServices;
    private APIParams apiParams;

    @Inject
    public SplashServiceImpl(ISplashServicesAPI splashServices, APIParams apiParams) {
        this.splashServices = splashServices;
        this.apiParams = apiParams;
    }
}
