/*
 * Fills the stringResourceProvider field of a RecipientDetailsViewModel after it has been
 * constructed. The field is read when a lookup finds a recipient who cannot receive the payment.
 * Each injection calls the provider's get() once, so whether instances share one ResourceProvider
 * depends on how that provider is bound.
 */
package com.pelvinex.android.vdca.pushpayments;

import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipientDetailsViewModel_MembersInjector
        implements MembersInjector<RecipientDetailsViewModel> {
    private final Provider<ResourceProvider> stringResourceProvider;

    public RecipientDetailsViewModel_MembersInjector(Provider<ResourceProvider> stringResourceProvider) {
        assert stringResourceProvider != null;
        this.stringResourceProvider = stringResourceProvider;
    }

    public static MembersInjector<RecipientDetailsViewModel> create(
            Provider<ResourceProvider> stringResourceProvider) {
        return new RecipientDetailsViewModel_MembersInjector(stringResourceProvider);
    }

    @Override
    public void injectMembers(RecipientDetailsViewModel instance) {
        // A null instance fails immediately with a clear message instead of a later
        // NullPointerException during the field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.stringResourceProvider = stringResourceProvider.get();
    }
}
