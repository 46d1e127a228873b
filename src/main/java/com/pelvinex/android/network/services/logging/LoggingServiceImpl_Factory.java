/*
 * Supplies LoggingServiceImpl instances to Dagger, passing in what the logging API provider and
 * the APIParams provider return. The providers are queried again on each get(), so this factory
 * itself caches nothing.
 */
package com.pelvinex.android.network.services.logging;

import com.pelvinex.android.network.core.APIParams;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggingServiceImpl_Factory implements Factory<LoggingServiceImpl> {
  private final Provider<ILoggingServiceAPI> loggingServiceAPIProvider;

  private final Provider<APIParams> apiParamsProvider;

  public LoggingServiceImpl_Factory(
      Provider<ILoggingServiceAPI> loggingServiceAPIProvider, 
      Provider<APIParams> apiParamsProvider) {
    // Both checks are Java assert statements, active only when assertions are enabled. With
    // assertions off, a null provider slips through and breaks get() later.
    assert loggingServiceAPIProvider != null;
    this.loggingServiceAPIProvider = loggingServiceAPIProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public LoggingServiceImpl get() {
    return new LoggingServiceImpl(loggingServiceAPIProvider.get(), apiParamsProvider.get());
  }

  /**
   * Static alternative to calling the constructor, returning the factory through its interface
   * type.
   */
  public static Factory<LoggingServiceImpl> create(
      Provider<ILoggingServiceAPI> loggingServiceAPIProvider, 
      Provider<APIParams> apiParamsProvider) {
    return new LoggingServiceImpl_Factory(loggingServiceAPIProvider, apiParamsProvider);
  }
}
