/*
 * Supplies a ManageCardFragment with its view model. This Dagger MembersInjector holds a provider,
 * and each injectMembers call writes the provider's current value into the fragment's
 * cardViewModel field.
 */
package com.pelvinex.android.vdca.vctc;

import com.pelvinex.android.vdca.vctc.viewmodel.ManageCardViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManageCardFragment_MembersInjector implements MembersInjector<ManageCardFragment> {

    private final Provider<ManageCardViewModel> manageCardViewModelProvider;

    public ManageCardFragment_MembersInjector(Provider<ManageCardViewModel> manageCardViewModelProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // and fails later, at get().
        assert manageCardViewModelProvider != null;
        this.manageCardViewModelProvider = manageCardViewModelProvider;
    }

    public static MembersInjector<ManageCardFragment> create(Provider<ManageCardViewModel> manageCardViewModelProvider) {
        return new ManageCardFragment_MembersInjector(manageCardViewModelProvider);
    }

    @Override
    public final void injectMembers(ManageCardFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.cardViewModel = manageCardViewModelProvider.get();
    }
}
