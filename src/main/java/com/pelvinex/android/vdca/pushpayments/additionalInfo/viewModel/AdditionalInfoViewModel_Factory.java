/*
 * Builds AdditionalInfoViewModel instances for Dagger. Each get() call creates a new view model
 * from the current resource provider and push payments repository, then runs the given members
 * injector on it and returns that same instance. Because it receives a factory of its own on every
 * call, no instance is shared between calls.
 */
package com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AdditionalInfoViewModel_Factory implements Factory<AdditionalInfoViewModel> {
  private final MembersInjector<AdditionalInfoViewModel> additionalInfoViewModelMembersInjector;

  private final Provider<ResourceProvider> stringResourceProvider;

  private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  public AdditionalInfoViewModel_Factory(
      MembersInjector<AdditionalInfoViewModel> additionalInfoViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    // Null checks that take effect only when the JVM runs with assertions on.
    assert additionalInfoViewModelMembersInjector != null;
    this.additionalInfoViewModelMembersInjector = additionalInfoViewModelMembersInjector;
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
    assert pushPaymentsRepositoryProvider != null;
    this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
  }

  @Override
  public final AdditionalInfoViewModel get() {
    // Constructor injection comes first and member injection second;
    // MembersInjectors.injectMembers returns the instance it was given, so the caller gets the
    // fully injected view model.
    return MembersInjectors.injectMembers(
        additionalInfoViewModelMembersInjector,
        new AdditionalInfoViewModel(
            stringResourceProvider.get(), pushPaymentsRepositoryProvider.get()));
  }

  /**
   * Only wraps the three providers; no view model is built until get() is called.
   */
  public static Factory<AdditionalInfoViewModel> create(
      MembersInjector<AdditionalInfoViewModel> additionalInfoViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider,
      Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
    return new AdditionalInfoViewModel_Factory(
        additionalInfoViewModelMembersInjector,
        stringResourceProvider,
        pushPaymentsRepositoryProvider);
  }
}
