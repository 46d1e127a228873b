/*
 * Routes each CustomFeatureViewEvent to CustomFeatureFragment.handleViewEvent, paired with the
 * fragment stored when the observer was built.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewEvent;

/**
 * {@link Observer} that handles a {@link CustomFeatureViewEvent}.
 */
public final class CustomFeatureEventObserver implements Observer<CustomFeatureViewEvent> {

    /**
     * The fragment passed to every handleViewEvent call; fixed once set.
     */
    private final CustomFeatureFragment fragment;

    public CustomFeatureEventObserver(final CustomFeatureFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable final CustomFeatureViewEvent event) {
        // A null event is not filtered here and reaches handleViewEvent as is.
        CustomFeatureFragment.handleViewEvent(this.fragment, event);
    }
}
