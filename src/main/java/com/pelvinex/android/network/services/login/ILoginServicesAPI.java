/*
 * Empty interface declaring no methods, used as LoginServiceImpl's injected dependency.
 */
package com.pelvinex.android.network.services.login;

public interface ILoginServicesAPI {

}
