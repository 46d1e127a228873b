/*
 * Fills VerifyIdentityFragment's presenter field from a Provider. Each injectMembers call asks the
 * provider again, so whether instances are shared depends on the provider's scope.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import com.pelvinex.android.vdca.digitalissuance.verification.presenter.VerifyIdentityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyIdentityFragment_MembersInjector implements MembersInjector<VerifyIdentityFragment> {
  private final Provider<VerifyIdentityPresenter> presenterProvider;

  public VerifyIdentityFragment_MembersInjector(Provider<VerifyIdentityPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerifyIdentityFragment> create(Provider<VerifyIdentityPresenter> presenterProvider) {  
      return new VerifyIdentityFragment_MembersInjector(presenterProvider);
  }

  @Override
  public final void injectMembers(VerifyIdentityFragment instance) {  
    // A null target is rejected explicitly instead of failing on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is package visible so this assignment can set it directly.
    instance.presenter = presenterProvider.get();
  }
}
