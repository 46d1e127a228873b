/*
 * Injects the repository dependency into an already constructed RetrieveItineraryViewModel by
 * writing its public vtnsRepository field from a provider; the view model factory runs this after
 * using the no-argument constructor.
 */
package com.pelvinex.android.vdca.vtns.retrieve.viewmodel;

import com.pelvinex.android.vdca.vtns.VTNSRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrieveItineraryViewModel_MembersInjector implements MembersInjector<RetrieveItineraryViewModel> {
    private final Provider<VTNSRepository> vtnsRepositoryProvider;

    public RetrieveItineraryViewModel_MembersInjector(Provider<VTNSRepository> vtnsRepositoryProvider) {
        assert vtnsRepositoryProvider != null;
        this.vtnsRepositoryProvider = vtnsRepositoryProvider;
    }

    public static MembersInjector<RetrieveItineraryViewModel> create(Provider<VTNSRepository> vtnsRepositoryProvider) {
        return new RetrieveItineraryViewModel_MembersInjector(vtnsRepositoryProvider);
    }

    @Override
    public void injectMembers(RetrieveItineraryViewModel instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once per injected instance, so whether instances share one
        // repository depends on that provider.
        instance.vtnsRepository = vtnsRepositoryProvider.get();
    }
}
