/*
 * Supplies INetworkManager by taking a NetworkManagerImpl from a provider and passing it through
 * NetworkModule.provideNetworkManager, which returns it unchanged. Callers that ask for the
 * interface get the concrete implementation.
 */
package com.pelvinex.android.network.di.module;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.NetworkManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideNetworkManagerFactory
    implements Factory<INetworkManager> {
  private final NetworkModule module;

  private final Provider<NetworkManagerImpl> networkManagerProvider;

  public NetworkModule_ProvideNetworkManagerFactory(
      NetworkModule module, Provider<NetworkManagerImpl> networkManagerProvider) {
    assert module != null;
    this.module = module;
    assert networkManagerProvider != null;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public INetworkManager get() {
    // Neither this class nor the module keeps a manager. Whether each call yields a new or a
    // shared NetworkManagerImpl therefore depends only on networkManagerProvider.
    return Preconditions.checkNotNull(
        module.provideNetworkManager(networkManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<INetworkManager> create(
      NetworkModule module, Provider<NetworkManagerImpl> networkManagerProvider) {
    return new NetworkModule_ProvideNetworkManagerFactory(module, networkManagerProvider);
  }
}
