/*
 * A Dagger Factory that builds a RewardsPresenter from four providers: resources, navigator,
 * mapper and interactor. create wraps the providers, and every get() call makes a new presenter.
 */
package com.pelvinex.android.vdca.ezcard.rewards.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.ezcard.rewards.interactor.RewardsInteractor;
import com.pelvinex.android.vdca.ezcard.rewards.mapper.RewardsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardsPresenter_Factory implements Factory<RewardsPresenter> {

    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<RewardsMapper> rewardsMapperProvider;
    private final Provider<RewardsInteractor> rewardsInteractorProvider;

    public RewardsPresenter_Factory(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider, Provider<RewardsMapper> rewardsMapperProvider, Provider<RewardsInteractor> rewardsInteractorProvider) {
        // These null checks take effect only when Java assertions are enabled; otherwise a null
        // provider fails later, inside get().
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert rewardsMapperProvider != null;
        this.rewardsMapperProvider = rewardsMapperProvider;
        assert rewardsInteractorProvider != null;
        this.rewardsInteractorProvider = rewardsInteractorProvider;
    }

    @Override
    public RewardsPresenter get() {
        // Each dependency is fetched from its provider at this moment, so the presenter receives
        // whatever instance each provider hands out per call.
        return new RewardsPresenter(resourceProvider.get(),
                navigatorProvider.get(),
                rewardsMapperProvider.get(),
                rewardsInteractorProvider.get());
    }

    public static Factory<RewardsPresenter> create(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider, Provider<RewardsMapper> rewardsMapperProvider, Provider<RewardsInteractor> rewardsInteractorProvider) {
        return new RewardsPresenter_Factory(resourceProvider, navigatorProvider, rewardsMapperProvider, rewardsInteractorProvider);
    }
}
