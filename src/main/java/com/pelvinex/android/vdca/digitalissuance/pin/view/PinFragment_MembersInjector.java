/*
 * Supplies PinFragment's presenter field from a Provider. create wraps the provider, and each
 * injectMembers call asks the provider for a PinPresenter and assigns it. Whether calls get a new
 * presenter or a shared one depends on the provider passed in.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.view;

import com.pelvinex.android.vdca.digitalissuance.pin.presenter.PinPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinFragment_MembersInjector implements MembersInjector<PinFragment> {
    private final Provider<PinPresenter> presenterProvider;

    public PinFragment_MembersInjector(Provider<PinPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PinFragment> create(Provider<PinPresenter> presenterProvider) {
        return new PinFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(PinFragment instance) {
        // A null fragment is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
