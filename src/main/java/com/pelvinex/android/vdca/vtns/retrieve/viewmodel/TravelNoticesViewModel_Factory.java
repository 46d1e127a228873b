/*
 * Builds TravelNoticesViewModel instances for dependency injection. Each get call takes a
 * ResourceProvider from its provider and passes it to the constructor, then runs the members
 * injector to fill in the repository field before returning the new view model.
 */
package com.pelvinex.android.vdca.vtns.retrieve.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TravelNoticesViewModel_Factory implements Factory<TravelNoticesViewModel> {
    private final MembersInjector<TravelNoticesViewModel> travelNoticesViewModelMembersInjector;
    private final Provider<ResourceProvider> resourceProvider;

    /**
     * Asserts only run when the JVM has assertions enabled; otherwise null arguments are stored as
     * given.
     */
    public TravelNoticesViewModel_Factory(MembersInjector<TravelNoticesViewModel> travelNoticesViewModelMembersInjector, Provider<ResourceProvider> resourceProvider) {
        assert travelNoticesViewModelMembersInjector != null;
        this.travelNoticesViewModelMembersInjector = travelNoticesViewModelMembersInjector;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
    }

    @Override
    public TravelNoticesViewModel get() {
        // Constructor injection happens before field injection, so the view model's constructor
        // can use the resource provider but not the repository.
        return MembersInjectors.injectMembers(travelNoticesViewModelMembersInjector, new TravelNoticesViewModel(resourceProvider.get()));
    }

    public static Factory<TravelNoticesViewModel> create(MembersInjector<TravelNoticesViewModel> travelNoticesViewModelMembersInjector, Provider<ResourceProvider> resourceProvider) {
        return new TravelNoticesViewModel_Factory(travelNoticesViewModelMembersInjector, resourceProvider);
    }
}
