/*
 * Fills the injected field of an already-built VerifyCodeViewModel: injectMembers asks the
 * provider for a CodeVerificationRepository on every call and assigns it to
 * codeVerificationRepository. The factory calls it right after the constructor, so until then the
 * view model has no repository.
 */
package com.pelvinex.android.vdca.codeVerification.viewmodel;

import com.pelvinex.android.vdca.codeVerification.CodeVerificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeViewModel_MembersInjector
    implements MembersInjector<VerifyCodeViewModel> {
  private final Provider<CodeVerificationRepository> codeVerificationRepositoryProvider;

  public VerifyCodeViewModel_MembersInjector(
      Provider<CodeVerificationRepository> codeVerificationRepositoryProvider) {
    assert codeVerificationRepositoryProvider != null;
    this.codeVerificationRepositoryProvider = codeVerificationRepositoryProvider;
  }

  public static MembersInjector<VerifyCodeViewModel> create(
      Provider<CodeVerificationRepository> codeVerificationRepositoryProvider) {
    return new VerifyCodeViewModel_MembersInjector(codeVerificationRepositoryProvider);
  }

  @Override
  public void injectMembers(VerifyCodeViewModel instance) {
    // A null target is rejected with an explicit NullPointerException before the provider is asked
    // for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.codeVerificationRepository = codeVerificationRepositoryProvider.get();
  }
}
