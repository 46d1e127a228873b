/*
 * Sets the fragment's presenter field from a provider. Each injectMembers call takes a fresh
 * get(), so repeated injection may replace the presenter.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.view;

import com.pelvinex.android.vdca.digitalissuance.enrolloptions.presenter.EnrollmentOptionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnrollmentOptionsFragment_MembersInjector implements MembersInjector<EnrollmentOptionsFragment> {
    private final Provider<EnrollmentOptionsPresenter> presenterProvider;

    public EnrollmentOptionsFragment_MembersInjector(Provider<EnrollmentOptionsPresenter> presenterProvider) {
        // Checked only when JVM assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final void injectMembers(EnrollmentOptionsFragment instance) {
        // The explicit check gives a clear message, instead of a failure inside the field
        // assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<EnrollmentOptionsFragment> create(Provider<EnrollmentOptionsPresenter> presenterProvider) {
        return new EnrollmentOptionsFragment_MembersInjector(presenterProvider);
    }
}
