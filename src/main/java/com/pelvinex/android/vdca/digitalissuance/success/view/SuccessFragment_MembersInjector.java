/*
 * Dagger members injector that fills SuccessFragment's presenter field from a provider. create
 * builds the injector, and each injectMembers call fetches a presenter from the provider for one
 * fragment instance.
 */
package com.pelvinex.android.vdca.digitalissuance.success.view;

import com.pelvinex.android.vdca.digitalissuance.success.presenter.SuccessPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuccessFragment_MembersInjector implements MembersInjector<SuccessFragment> {
    private final Provider<SuccessPresenter> presenterProvider;

    public SuccessFragment_MembersInjector(Provider<SuccessPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SuccessFragment> create(Provider<SuccessPresenter> presenterProvider) {
        return new SuccessFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(SuccessFragment instance) {
        // A null fragment is rejected with NullPointerException before the provider is asked for a
        // presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
