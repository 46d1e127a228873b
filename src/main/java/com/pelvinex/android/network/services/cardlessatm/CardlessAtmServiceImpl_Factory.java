/*
 * Builds CardlessAtmServiceImpl for Dagger. The two providers are stored once and asked for their
 * dependencies each time get runs, so whether those dependencies are shared depends on how the
 * providers are scoped.
 */
package com.pelvinex.android.network.services.cardlessatm;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardlessAtmServiceImpl_Factory implements Factory<CardlessAtmServiceImpl> {
  private final Provider<ICardlessAtmServiceAPI> cardlessAtmServiceAPIProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CardlessAtmServiceImpl_Factory(
      Provider<ICardlessAtmServiceAPI> cardlessAtmServiceAPIProvider,
      Provider<APIParams> apiParamsProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null provider fails
    // later, when get dereferences it.
    assert cardlessAtmServiceAPIProvider != null;
    this.cardlessAtmServiceAPIProvider = cardlessAtmServiceAPIProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public CardlessAtmServiceImpl get() {
    // A new service object is made on every call, and this factory keeps no instance of its own.
    return new CardlessAtmServiceImpl(
        cardlessAtmServiceAPIProvider.get(), apiParamsProvider.get());
  }

  public static Factory<CardlessAtmServiceImpl> create(
      Provider<ICardlessAtmServiceAPI> cardlessAtmServiceAPIProvider,
      Provider<APIParams> apiParamsProvider) {
    return new CardlessAtmServiceImpl_Factory(cardlessAtmServiceAPIProvider, apiParamsProvider);
  }
}
