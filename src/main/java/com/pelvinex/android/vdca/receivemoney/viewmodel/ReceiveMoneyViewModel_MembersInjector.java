/*
 * Fills the injected receiveMoneyRepository field of an already built ReceiveMoneyViewModel from a
 * Provider, and its factory calls it right after construction.
 */
package com.pelvinex.android.vdca.receivemoney.viewmodel;

import com.pelvinex.android.vdca.receivemoney.ReceiveMoneyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveMoneyViewModel_MembersInjector implements MembersInjector<ReceiveMoneyViewModel> {
    private final Provider<ReceiveMoneyRepository> receiveMoneyRepositoryProvider;

    public ReceiveMoneyViewModel_MembersInjector(Provider<ReceiveMoneyRepository> provider) {
        assert provider != null;
        this.receiveMoneyRepositoryProvider = provider;
    }

    public static MembersInjector<ReceiveMoneyViewModel> create(Provider<ReceiveMoneyRepository> provider) {
        return new ReceiveMoneyViewModel_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(ReceiveMoneyViewModel receiveMoneyViewModel) {
        // A null view model is rejected with NullPointerException before any field is touched.
        if (receiveMoneyViewModel == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on each call, so whether view models share one repository depends
        // on that provider.
        receiveMoneyViewModel.receiveMoneyRepository = this.receiveMoneyRepositoryProvider.get();
    }
}
