/*
 * Supplies ReceiveMoneyViewModel instances to Dagger. get builds one with the ResourceProvider
 * from its provider, passes it through the members injector to fill its injected fields, and
 * returns it. Each get call yields a new instance, and create is the static way to wire the two
 * dependencies.
 */
package com.pelvinex.android.vdca.receivemoney.viewmodel;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveMoneyViewModel_Factory implements Factory<ReceiveMoneyViewModel> {
    private final MembersInjector<ReceiveMoneyViewModel> receiveMoneyViewModelMembersInjector;
    private final Provider<ResourceProvider> stringResourceProvider;

    public ReceiveMoneyViewModel_Factory(MembersInjector<ReceiveMoneyViewModel> receiveMoneyViewModelMembersInjector, Provider<ResourceProvider> provider) {
        // The assert only checks when assertions are enabled, so otherwise a null injector or
        // provider is stored unchecked.
        assert receiveMoneyViewModelMembersInjector != null;
        this.receiveMoneyViewModelMembersInjector = receiveMoneyViewModelMembersInjector;
        assert provider != null;
        this.stringResourceProvider = provider;
    }

    @Override
    public final ReceiveMoneyViewModel get() {
        // The constructor runs first and field injection second, so injected fields are still
        // unset while the constructor body executes.
        return MembersInjectors.injectMembers(this.receiveMoneyViewModelMembersInjector, new ReceiveMoneyViewModel(this.stringResourceProvider.get()));
    }

    public static Factory<ReceiveMoneyViewModel> create(MembersInjector<ReceiveMoneyViewModel> receiveMoneyViewModelMembersInjector, Provider<ResourceProvider> provider) {
        return new ReceiveMoneyViewModel_Factory(receiveMoneyViewModelMembersInjector, provider);
    }
}
