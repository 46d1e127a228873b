/*
 * Injects the fragment's view model. injectMembers takes a value from the provider and writes it
 * to the package-private viewModel field, throwing NullPointerException for a null fragment.
 */
package com.pelvinex.android.vdca.codeVerification.view;

import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyCodeFragment_MembersInjector implements MembersInjector<VerifyCodeFragment> {
  private final Provider<VerifyCodeViewModel> verifyCodeViewModelProvider;

  public VerifyCodeFragment_MembersInjector(
      Provider<VerifyCodeViewModel> verifyCodeViewModelProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, when
    // injectMembers calls get.
    assert verifyCodeViewModelProvider != null;
    this.verifyCodeViewModelProvider = verifyCodeViewModelProvider;
  }

  public static MembersInjector<VerifyCodeFragment> create(
      Provider<VerifyCodeViewModel> verifyCodeViewModelProvider) {
    return new VerifyCodeFragment_MembersInjector(verifyCodeViewModelProvider);
  }

  @Override
  public void injectMembers(VerifyCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = verifyCodeViewModelProvider.get();
  }
}
