/*
 * Factory that builds a new EnrollmentOptionsPresenter on every get(). The ResourceProvider and
 * Navigator are fetched from their providers at that moment, so the presenter is not shared
 * between calls.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnrollmentOptionsPresenter_Factory implements Factory<EnrollmentOptionsPresenter> {
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<Navigator> navigatorProvider;

    public EnrollmentOptionsPresenter_Factory(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
        // Asserts run only when JVM assertions are enabled. Otherwise a null provider surfaces as
        // a NullPointerException on the first get().
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public final EnrollmentOptionsPresenter get() {
        return new EnrollmentOptionsPresenter(resourceProvider.get(), navigatorProvider.get());
    }

    /**
     * Static entry point that only wraps the two providers. Nothing is fetched until get() is
     * called.
     */
    public static Factory<EnrollmentOptionsPresenter> create(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
        return new EnrollmentOptionsPresenter_Factory(resourceProvider, navigatorProvider);
    }
}
