/*
 * Builds CodeVerificationRepository instances for Dagger. Each get call takes a network manager
 * and API params from their providers, constructs the repository with them, then runs the members
 * injector over it before handing it back. The constructor keeps the three collaborators and
 * asserts that each is non-null; those checks run only when Java assertions are enabled.
 */
package com.pelvinex.android.vdca.codeVerification;

import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CodeVerificationRepository_Factory implements Factory<CodeVerificationRepository> {
  private final MembersInjector<CodeVerificationRepository>
      codeVerificationRepositoryMembersInjector;

  private final Provider<INetworkManager> managerProvider;

  private final Provider<APIParams> apiParamsProvider;

  public CodeVerificationRepository_Factory(
      MembersInjector<CodeVerificationRepository> codeVerificationRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    assert codeVerificationRepositoryMembersInjector != null;
    this.codeVerificationRepositoryMembersInjector = codeVerificationRepositoryMembersInjector;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert apiParamsProvider != null;
    this.apiParamsProvider = apiParamsProvider;
  }

  @Override
  public CodeVerificationRepository get() {
    // Constructor injection comes first and member injection second, so any injected fields are
    // filled on a fully built object; the instance that injectMembers returns is the one handed
    // out.
    return MembersInjectors.injectMembers(
        codeVerificationRepositoryMembersInjector,
        new CodeVerificationRepository(managerProvider.get(), apiParamsProvider.get()));
  }

  public static Factory<CodeVerificationRepository> create(
      MembersInjector<CodeVerificationRepository> codeVerificationRepositoryMembersInjector,
      Provider<INetworkManager> managerProvider,
      Provider<APIParams> apiParamsProvider) {
    return new CodeVerificationRepository_Factory(
        codeVerificationRepositoryMembersInjector, managerProvider, apiParamsProvider);
  }
}
