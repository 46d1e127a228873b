/*
 * Fills a ScanToPayActivity's dependencies from four providers. The navigator and the resource
 * provider go through the base activity's injector, and the two view models are set by direct
 * field assignment. create and the constructor build the same object, and the activity's
 * view-model fields stay unset until injectMembers runs.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view;

import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanToPayActivity_MembersInjector
        implements MembersInjector<ScanToPayActivity> {
    private final Provider<Navigator> navigatorProvider;

    private final Provider<ResourceProvider> resourceProvider;

    private final Provider<ScanToPayViewModel> scanToPayViewModelProvider;

    private final Provider<RequestPermissionViewModel> requestPermissionViewModelProvider;

    public ScanToPayActivity_MembersInjector(
            Provider<Navigator> navigatorProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<ScanToPayViewModel> scanToPayViewModelProvider,
            Provider<RequestPermissionViewModel> requestPermissionViewModelProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later, when it is used.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
        assert scanToPayViewModelProvider != null;
        this.scanToPayViewModelProvider = scanToPayViewModelProvider;
        assert requestPermissionViewModelProvider != null;
        this.requestPermissionViewModelProvider = requestPermissionViewModelProvider;
    }

    public static MembersInjector<ScanToPayActivity> create(
            Provider<Navigator> navigatorProvider,
            Provider<ResourceProvider> resourceProvider,
            Provider<ScanToPayViewModel> scanToPayViewModelProvider,
            Provider<RequestPermissionViewModel> requestPermissionViewModelProvider) {
        return new ScanToPayActivity_MembersInjector(
                navigatorProvider, resourceProvider, scanToPayViewModelProvider, requestPermissionViewModelProvider);
    }

    @Override
    public final void injectMembers(ScanToPayActivity instance) {
        if (instance == null) {
            // A null activity fails at once with a clear message instead of failing deeper inside
            // the injection.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-activity fields are filled first, then this activity's own. Each view model is
        // fetched from its provider on every call, so the provider's scope decides whether
        // instances are shared.
        BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider);
        BaseActivity_MembersInjector.injectResourceProvider(instance, resourceProvider);
        // The fields are package-private, so this class, which is in the same package, can assign
        // them.
        instance.scanToPayViewModel = scanToPayViewModelProvider.get();
        instance.requestPermissionViewModel = requestPermissionViewModelProvider.get();
    }
}
