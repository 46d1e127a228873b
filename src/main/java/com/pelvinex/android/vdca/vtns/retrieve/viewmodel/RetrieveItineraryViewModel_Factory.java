/*
 * Builds RetrieveItineraryViewModel instances for dependency injection. Each get call creates a
 * fresh view model with the no-argument constructor and passes it through the stored members
 * injector, which fills in its repository field before it is returned.
 */
package com.pelvinex.android.vdca.vtns.retrieve.viewmodel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RetrieveItineraryViewModel_Factory implements Factory<RetrieveItineraryViewModel> {
    private final MembersInjector<RetrieveItineraryViewModel> retrieveItineraryViewModelMembersInjector;

    public RetrieveItineraryViewModel_Factory(MembersInjector<RetrieveItineraryViewModel> retrieveItineraryViewModelMembersInjector) {
        assert retrieveItineraryViewModelMembersInjector != null;
        this.retrieveItineraryViewModelMembersInjector = retrieveItineraryViewModelMembersInjector;
    }

    @Override
    public RetrieveItineraryViewModel get() {
        // A new instance is made on every call; the factory keeps no view model itself.
        return MembersInjectors.injectMembers(retrieveItineraryViewModelMembersInjector, new RetrieveItineraryViewModel());
    }

    public static Factory<RetrieveItineraryViewModel> create(MembersInjector<RetrieveItineraryViewModel> retrieveItineraryViewModelMembersInjector) {
        return new RetrieveItineraryViewModel_Factory(retrieveItineraryViewModelMembersInjector);
    }
}
