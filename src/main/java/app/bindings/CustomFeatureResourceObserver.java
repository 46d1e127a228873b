/*
 * Feeds each emitted Resource into CustomFeatureViewModel.onDynamicFeatureResult, together with
 * the view model held by this observer.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewModel;

/**
 * {@link Observer} that handles the result of a {@link Resource}.
 */
public final class CustomFeatureResourceObserver
        implements Observer<Resource> {

    /**
     * The view model that receives every result; set once in the constructor.
     */
    private final CustomFeatureViewModel model;

    public CustomFeatureResourceObserver(final CustomFeatureViewModel model) {
        super();
        this.model = model;
    }

    @Override
    public void onChanged(@Nullable final Resource resource) {
        // The raw Resource, possibly null, is passed unchanged to the static result handler.
        CustomFeatureViewModel.onDynamicFeatureResult(this.model, resource);
    }
}
