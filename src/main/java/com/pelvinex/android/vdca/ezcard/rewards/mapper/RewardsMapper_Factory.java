/*
 * Dagger factory for RewardsMapper. create always returns one shared factory instance, while each
 * get() builds a fresh mapper, which needs no dependencies.
 */
package com.pelvinex.android.vdca.ezcard.rewards.mapper;

import dagger.internal.Factory;

public final class RewardsMapper_Factory implements Factory<RewardsMapper> {
  private static final RewardsMapper_Factory INSTANCE = new RewardsMapper_Factory();

  @Override
  public final RewardsMapper get() {
    return new RewardsMapper();
  }

  public static Factory<RewardsMapper> create() {
    return INSTANCE;
  }
}
