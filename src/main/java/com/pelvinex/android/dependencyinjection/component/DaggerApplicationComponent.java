/*
 * Builds the application-wide object graph behind ApplicationComponent. A caller gets a Builder
 * from builder(), sets the ApplicationModule and NetworkComponent in any order, then calls build.
 * Build rejects a missing input and otherwise runs initialize, which creates one provider per
 * exposed object. The context comes from the module's factory, and the network manager and API
 * parameters are fetched from the network component on every call. The getters simply delegate to
 * these providers.
 */
package com.pelvinex.android.dependencyinjection.component;

import android.app.Application;
import android.content.Context;

import com.pelvinex.android.dependencyinjection.module.ApplicationModule;
import com.pelvinex.android.dependencyinjection.module.ApplicationModule_ProvideApplicationFactory;
import com.pelvinex.android.dependencyinjection.module.ApplicationModule_ProvideContextFactory;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.di.component.NetworkComponent;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider_Factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideContextProvider;

  private Provider<ResourceProvider> resourceProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<INetworkManager> getNetworkManagerProvider;

  private Provider<APIParams> getApiParamsProvider;

  /**
   * Only build reaches this constructor, and it does so after checking that both inputs are set.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);
    // Needs provideContextProvider from the assignment above; swapping the two assignments would
    // hand the factory a null provider.
    this.resourceProvider = ResourceProvider_Factory.create(provideContextProvider);
    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);
    // Each anonymous factory captures builder.networkComponent once, here, so later setter calls
    // on the same builder do not change this component.
    this.getNetworkManagerProvider =
        new Factory<INetworkManager>() {
          private final NetworkComponent networkComponent = builder.networkComponent;

          @Override
          public INetworkManager get() {
            // Checked on every get: a null from the network component becomes a
            // NullPointerException with this message instead of reaching the caller.
            return Preconditions.checkNotNull(
                networkComponent.getNetworkManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getApiParamsProvider =
        new Factory<APIParams>() {
          private final NetworkComponent networkComponent = builder.networkComponent;

          @Override
          public APIParams get() {
            return Preconditions.checkNotNull(
                networkComponent.getApiParams(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
  }

  @Override
  public final Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public final ResourceProvider getResourceProvider() {
    // Builds a new ResourceProvider from the current context on each call, so two calls return two
    // distinct instances.
    return new ResourceProvider(provideContextProvider.get());
  }

  @Override
  public final INetworkManager getNetworkManager() {
    return getNetworkManagerProvider.get();
  }

  @Override
  public final APIParams getApiParams() {
    return getApiParamsProvider.get();
  }

  static final class Builder implements ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private NetworkComponent networkComponent;

    private Builder() {}

    /**
     * Each setter rejects null at once and returns the same builder for chaining; a second call
     * replaces the earlier value.
     */
    @Override
    public final Builder networkComponent(final NetworkComponent component) {
      this.networkComponent = Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public final Builder applicationModule(final ApplicationModule module) {
      this.applicationModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public final ApplicationComponent build() {
      // A missing input is reported here at build time, and the message carries the missing type's
      // canonical name.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
