/*
 * Sets the injected receiveMoneyRepository field on an existing SelectCardViewModel, which the
 * view model later uses to read cards and delete aliases.
 */
package com.pelvinex.android.vdca.receivemoney.viewmodel;

import com.pelvinex.android.vdca.receivemoney.ReceiveMoneyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCardViewModel_MembersInjector implements MembersInjector<SelectCardViewModel> {
    private final Provider<ReceiveMoneyRepository> receiveMoneyRepositoryProvider;

    public SelectCardViewModel_MembersInjector(Provider<ReceiveMoneyRepository> provider) {
        assert provider != null;
        this.receiveMoneyRepositoryProvider = provider;
    }

    public static MembersInjector<SelectCardViewModel> create(Provider<ReceiveMoneyRepository> provider) {
        return new SelectCardViewModel_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(SelectCardViewModel selectCardViewModel) {
        // A null target fails fast with NullPointerException instead of failing inside the
        // assignment.
        if (selectCardViewModel == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes a fresh get from the provider, whose scope decides if the repository is
        // shared.
        selectCardViewModel.receiveMoneyRepository = this.receiveMoneyRepositoryProvider.get();
    }
}
