/*
 * Builds VerifyCodeViewModel instances for Dagger. get() resolves a ResourceProvider and passes it
 * to the constructor, then runs the members injector so the public repository field is filled
 * before the object is returned. Both dependencies are held as Providers and are asked again on
 * each get() call.
 */
package com.pelvinex.android.vdca.codeVerification.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VerifyCodeViewModel_Factory implements Factory<VerifyCodeViewModel> {
  private final MembersInjector<VerifyCodeViewModel> verifyCodeViewModelMembersInjector;

  private final Provider<ResourceProvider> stringResourceProvider;

  public VerifyCodeViewModel_Factory(
      MembersInjector<VerifyCodeViewModel> verifyCodeViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // and get() throws NullPointerException later.
    assert verifyCodeViewModelMembersInjector != null;
    this.verifyCodeViewModelMembersInjector = verifyCodeViewModelMembersInjector;
    assert stringResourceProvider != null;
    this.stringResourceProvider = stringResourceProvider;
  }

  @Override
  public VerifyCodeViewModel get() {
    return MembersInjectors.injectMembers(
        verifyCodeViewModelMembersInjector, new VerifyCodeViewModel(stringResourceProvider.get()));
  }

  public static Factory<VerifyCodeViewModel> create(
      MembersInjector<VerifyCodeViewModel> verifyCodeViewModelMembersInjector,
      Provider<ResourceProvider> stringResourceProvider) {
    return new VerifyCodeViewModel_Factory(
        verifyCodeViewModelMembersInjector, stringResourceProvider);
  }
}
