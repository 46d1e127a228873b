/*
 * Builds NetworkManagerImpl instances for the injection graph. get() constructs an empty manager,
 * passes it through the stored members injector and returns it, so callers get a fully populated
 * manager and a new one on each call.
 */
package com.pelvinex.android.network;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NetworkManagerImpl_Factory implements Factory<NetworkManagerImpl> {
  private final MembersInjector<NetworkManagerImpl> networkManagerImplMembersInjector;

  public NetworkManagerImpl_Factory(MembersInjector<NetworkManagerImpl> networkManagerImplMembersInjector) {  
    assert networkManagerImplMembersInjector != null;
    this.networkManagerImplMembersInjector = networkManagerImplMembersInjector;
  }

  @Override
  public final NetworkManagerImpl get() {  
    return MembersInjectors.injectMembers(networkManagerImplMembersInjector, new NetworkManagerImpl());
  }

  public static Factory<NetworkManagerImpl> create(MembersInjector<NetworkManagerImpl> networkManagerImplMembersInjector) {    return new NetworkManagerImpl_Factory(networkManagerImplMembersInjector);
  }
}
