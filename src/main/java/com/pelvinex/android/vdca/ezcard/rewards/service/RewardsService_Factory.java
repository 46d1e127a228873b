/*
 * Dagger Factory with one shared, stateless instance; each get() builds a new RewardsService
 * through its default constructor.
 */
package com.pelvinex.android.vdca.ezcard.rewards.service;

import dagger.internal.Factory;

public final class RewardsService_Factory implements Factory<RewardsService> {
    private static final RewardsService_Factory INSTANCE = new RewardsService_Factory();

    public RewardsService_Factory() {
    }

    @Override
    public RewardsService get() {
        return new RewardsService();
    }

    public static Factory<RewardsService> create() {
        return INSTANCE;
    }
}
