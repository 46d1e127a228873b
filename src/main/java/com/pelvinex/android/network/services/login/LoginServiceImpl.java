/*
 * Stores the ILoginServicesAPI passed to its injected constructor and offers no methods.
 */
package com.pelvinex.android.network.services.login;

import javax.inject.Inject;

public class LoginServiceImpl {
    private ILoginServicesAPI loginServices;

    @Inject
    public LoginServiceImpl(ILoginServicesAPI loginServices) {
        this.loginServices = loginServices;
    }
}
