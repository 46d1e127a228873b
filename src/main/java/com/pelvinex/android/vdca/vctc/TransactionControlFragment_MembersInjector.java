/*
 * Supplies a TransactionControlFragment with its view model. This Dagger MembersInjector is built
 * with a provider, and each injectMembers call assigns the provider's value to the fragment's
 * viewModel field. Whether repeated calls yield the same instance depends on that provider's
 * scope.
 */
package com.pelvinex.android.vdca.vctc;

import com.pelvinex.android.vdca.vctc.viewmodel.TransactionControlViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionControlFragment_MembersInjector implements MembersInjector<TransactionControlFragment> {

    private final Provider<TransactionControlViewModel> transactionControlViewModelProvider;

    public TransactionControlFragment_MembersInjector(Provider<TransactionControlViewModel> transactionControlViewModelProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider surfaces as a
        // NullPointerException at get().
        assert transactionControlViewModelProvider != null;
        this.transactionControlViewModelProvider = transactionControlViewModelProvider;
    }

    public static MembersInjector<TransactionControlFragment> create(Provider<TransactionControlViewModel> transactionControlViewModelProvider) {
        return new TransactionControlFragment_MembersInjector(transactionControlViewModelProvider);
    }

    @Override
    public final void injectMembers(TransactionControlFragment instance) {
        // A null fragment is rejected before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.viewModel = transactionControlViewModelProvider.get();
    }
}
