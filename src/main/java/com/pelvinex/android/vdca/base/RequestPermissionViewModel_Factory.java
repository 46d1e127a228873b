/*
 * Supplies RequestPermissionViewModel instances for dependency injection. get builds a new view
 * model on every call and runs it through the stored members injector before returning it, so
 * callers never share an instance obtained from this factory. create is a static shorthand for the
 * constructor.
 */
package com.pelvinex.android.vdca.base;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RequestPermissionViewModel_Factory implements Factory<RequestPermissionViewModel> {
    private final MembersInjector<RequestPermissionViewModel>
            requestPermissionViewModelMembersInjector;

    public RequestPermissionViewModel_Factory(
            MembersInjector<RequestPermissionViewModel> requestPermissionViewModelMembersInjector) {
        assert requestPermissionViewModelMembersInjector != null;
        this.requestPermissionViewModelMembersInjector = requestPermissionViewModelMembersInjector;
    }

    @Override
    public RequestPermissionViewModel get() {
        return MembersInjectors.injectMembers(
                requestPermissionViewModelMembersInjector, new RequestPermissionViewModel());
    }

    public static Factory<RequestPermissionViewModel> create(
            MembersInjector<RequestPermissionViewModel> requestPermissionViewModelMembersInjector) {
        return new RequestPermissionViewModel_Factory(requestPermissionViewModelMembersInjector);
    }
}
