/*
 * Builds a new SuccessPresenter on every get call, pulling a ResourceProvider and a Navigator from
 * their providers at that moment. create is a static shortcut for the constructor. The asserts
 * reject null providers only when Java assertions are enabled.
 */
package com.pelvinex.android.vdca.digitalissuance.success.presenter;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuccessPresenter_Factory implements Factory<SuccessPresenter> {
    private final Provider<ResourceProvider> resourceProvider;
    private final Provider<Navigator> navigatorProvider;

    public SuccessPresenter_Factory(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public final SuccessPresenter get() {
        return new SuccessPresenter(resourceProvider.get(), navigatorProvider.get());
    }

    public static Factory<SuccessPresenter> create(Provider<ResourceProvider> resourceProvider, Provider<Navigator> navigatorProvider) {
        return new SuccessPresenter_Factory(resourceProvider, navigatorProvider);
    }
}
