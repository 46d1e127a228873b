/*
 * Supplies SelectCardViewModel instances to Dagger. get builds one from the provided
 * ResourceProvider and then lets the members injector set receiveMoneyRepository. Because
 * initCardList and onUnlinkCardConfirmClick read that field, init must only be called on an
 * instance returned by get, never on one built with the constructor alone.
 */
package com.pelvinex.android.vdca.receivemoney.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectCardViewModel_Factory implements Factory<SelectCardViewModel> {
    private final MembersInjector<SelectCardViewModel> selectCardViewModelMembersInjector;
    private final Provider<ResourceProvider> stringResourceProvider;

    public SelectCardViewModel_Factory(MembersInjector<SelectCardViewModel> selectCardViewModelMembersInjector, Provider<ResourceProvider> provider) {
        // The asserts catch null arguments only when assertions are enabled.
        assert selectCardViewModelMembersInjector != null;
        this.selectCardViewModelMembersInjector = selectCardViewModelMembersInjector;
        assert provider != null;
        this.stringResourceProvider = provider;
    }

    @Override
    public final SelectCardViewModel get() {
        // The constructor stores only the ResourceProvider, and the repository arrives afterwards
        // through injectMembers.
        return MembersInjectors.injectMembers(this.selectCardViewModelMembersInjector, new SelectCardViewModel(this.stringResourceProvider.get()));
    }

    public static Factory<SelectCardViewModel> create(MembersInjector<SelectCardViewModel> selectCardViewModelMembersInjector, Provider<ResourceProvider> provider) {
        return new SelectCardViewModel_Factory(selectCardViewModelMembersInjector, provider);
    }
}
