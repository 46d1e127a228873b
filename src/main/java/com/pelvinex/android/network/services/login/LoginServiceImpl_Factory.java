/*
 * Creates LoginServiceImpl for Dagger from a single provider, calling that provider again on every
 * get().
 */
package com.pelvinex.android.network.services.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginServiceImpl_Factory implements Factory<LoginServiceImpl> {
  private final Provider<ILoginServicesAPI> loginServicesProvider;

  public LoginServiceImpl_Factory(Provider<ILoginServicesAPI> loginServicesProvider) {
    // This null check only runs when Java assertions are enabled.
    assert loginServicesProvider != null;
    this.loginServicesProvider = loginServicesProvider;
  }

  @Override
  public LoginServiceImpl get() {
    return new LoginServiceImpl(loginServicesProvider.get());
  }

  public static Factory<LoginServiceImpl> create(
      Provider<ILoginServicesAPI> loginServicesProvider) {
    return new LoginServiceImpl_Factory(loginServicesProvider);
  }
}
