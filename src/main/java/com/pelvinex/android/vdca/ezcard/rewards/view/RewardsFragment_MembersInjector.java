/*
 * Dagger MembersInjector for RewardsFragment: it fills the fragment's presenter field from the
 * provider when the fragment injects itself in onCreate.
 */
package com.pelvinex.android.vdca.ezcard.rewards.view;

import com.pelvinex.android.vdca.ezcard.rewards.presenter.RewardsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardsFragment_MembersInjector implements MembersInjector<RewardsFragment> {

    private final Provider<RewardsPresenter> presenterProvider;

    public RewardsFragment_MembersInjector(Provider<RewardsPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RewardsFragment> create(Provider<RewardsPresenter> presenterProvider) {
        return new RewardsFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(RewardsFragment instance) {
        if (instance == null) {
            // Injection fails fast on a null fragment rather than failing on the field write
            // below.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A presenter is taken from the provider on each injection; whether it is shared depends
        // on the provider.
        instance.presenter = presenterProvider.get();
    }
}
