/*
 * Injects CardDetailsFragment's viewModel field from a provider. Each injectMembers call assigns
 * the result of a new provider get, so whether fragments share one view model depends on the
 * provider's scope. A null fragment is rejected with a NullPointerException before the provider is
 * touched.
 */
package com.pelvinex.android.vdca.carddetails.view;

import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailsFragment_MembersInjector
        implements MembersInjector<CardDetailsFragment> {
    private final Provider<CardDetailsViewModel> cardDetailViewModelProvider;

    public CardDetailsFragment_MembersInjector(
            Provider<CardDetailsViewModel> cardDetailViewModelProvider) {
        assert cardDetailViewModelProvider != null;
        this.cardDetailViewModelProvider = cardDetailViewModelProvider;
    }

    public static MembersInjector<CardDetailsFragment> create(
            Provider<CardDetailsViewModel> cardDetailViewModelProvider) {
        return new CardDetailsFragment_MembersInjector(cardDetailViewModelProvider);
    }

    @Override
    public void injectMembers(CardDetailsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.viewModel = cardDetailViewModelProvider.get();
    }
}
