/*
 * Injects the repository into an already constructed TravelNoticesViewModel by writing its public
 * repository field; the constructor-injected ResourceProvider is handled by the factory, not here.
 */
package com.pelvinex.android.vdca.vtns.retrieve.viewmodel;

import com.pelvinex.android.vdca.vtns.VTNSRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TravelNoticesViewModel_MembersInjector implements MembersInjector<TravelNoticesViewModel> {
    private final Provider<VTNSRepository> repositoryProvider;

    public TravelNoticesViewModel_MembersInjector(Provider<VTNSRepository> repositoryProvider) {
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<TravelNoticesViewModel> create(Provider<VTNSRepository> repositoryProvider) {
        return new TravelNoticesViewModel_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(TravelNoticesViewModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // There is one provider lookup per instance, so whether view models share a repository
        // depends on how that provider is scoped.
        instance.repository = repositoryProvider.get();
    }
}
