/*
 * Builds EditCardServiceImpl instances for Dagger by taking both constructor arguments from their
 * providers. Each get() asks the providers again. Whether two services share an API client or
 * APIParams therefore depends only on the providers passed in.
 */
package com.pelvinex.android.network.services.editCard;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditCardServiceImpl_Factory implements Factory<EditCardServiceImpl> {
  private final Provider<IEditCardServiceAPI> editCardServiceProvider;

  private final Provider<APIParams> apiParamsProvider;

  public EditCardServiceImpl_Factory(
      Provider<IEditCardServiceAPI> editCardServiceProvider,
      Provider<APIParams> apiParamsProvider) {
    // These null checks run only when Java assertions are enabled. Without them, a null provider
    // is stored and fails later, inside get().
    assert editCardServiceProvider != null;
    this.editCardServiceProvider = editCardServiceProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public EditCardServiceImpl get() {
    return new EditCardServiceImpl(editCardServiceProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static shortcut for the constructor that returns the instance typed as the Factory interface.
   */
  public static Factory<EditCardServiceImpl> create(
      Provider<IEditCardServiceAPI> editCardServiceProvider,
      Provider<APIParams> apiParamsProvider) {
    return new EditCardServiceImpl_Factory(editCardServiceProvider, apiParamsProvider);
  }
}
