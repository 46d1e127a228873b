/*
 * Supplies RecipientDetailsViewModel instances for dependency injection. get() builds the view
 * model with a repository taken from the provider. It then passes the new object through the
 * members injector, which fills fields the constructor does not set, and returns the injected
 * instance. create is a static entry point that wraps the same constructor.
 */
package com.pelvinex.android.vdca.pushpayments;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecipientDetailsViewModel_Factory implements Factory<RecipientDetailsViewModel> {
    private final MembersInjector<RecipientDetailsViewModel> recipientDetailsViewModelMembersInjector;

    private final Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

    public RecipientDetailsViewModel_Factory(
            MembersInjector<RecipientDetailsViewModel> recipientDetailsViewModelMembersInjector,
            Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails later in get().
        assert recipientDetailsViewModelMembersInjector != null;
        this.recipientDetailsViewModelMembersInjector = recipientDetailsViewModelMembersInjector;
        assert pushPaymentsRepositoryProvider != null;
        this.pushPaymentsRepositoryProvider = pushPaymentsRepositoryProvider;
    }

    @Override
    public RecipientDetailsViewModel get() {
        // The constructor runs first and field injection second, so stringResourceProvider is
        // still unset inside the constructor.
        return MembersInjectors.injectMembers(
                recipientDetailsViewModelMembersInjector,
                new RecipientDetailsViewModel(pushPaymentsRepositoryProvider.get()));
    }

    public static Factory<RecipientDetailsViewModel> create(
            MembersInjector<RecipientDetailsViewModel> recipientDetailsViewModelMembersInjector,
            Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider) {
        return new RecipientDetailsViewModel_Factory(
                recipientDetailsViewModelMembersInjector, pushPaymentsRepositoryProvider);
    }
}
