/*
 * Dagger factory that builds a new RewardsInteractor on every get(), taking a RewardsService from
 * the provider each time.
 */
package com.pelvinex.android.vdca.ezcard.rewards.interactor;

import com.pelvinex.android.vdca.ezcard.rewards.service.RewardsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsInteractor_Factory implements Factory<RewardsInteractor> {
  private final Provider<RewardsService> rewardsServiceProvider;

  public RewardsInteractor_Factory(Provider<RewardsService> rewardsServiceProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider fails later, at
    // get().
    assert rewardsServiceProvider != null;
    this.rewardsServiceProvider = rewardsServiceProvider;
  }

  @Override
  public final RewardsInteractor get() {
    return new RewardsInteractor(rewardsServiceProvider.get());
  }

  public static Factory<RewardsInteractor> create(Provider<RewardsService> rewardsServiceProvider) {
    return new RewardsInteractor_Factory(rewardsServiceProvider);
  }
}
