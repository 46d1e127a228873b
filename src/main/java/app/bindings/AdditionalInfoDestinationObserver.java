/*
 * Hands each emitted Destination to AdditionalInfoActivity.handleDestination, along with the
 * activity captured when the observer was created.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;

/**
 * {@link Observer} that passes a {@link Destination} to the {@link AdditionalInfoActivity}.
 */
public final class AdditionalInfoDestinationObserver implements Observer<Destination> {

    /**
     * The activity passed to every handleDestination call; never reassigned.
     */
    private final AdditionalInfoActivity activity;

    public AdditionalInfoDestinationObserver(final AdditionalInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final Destination destination) {
        // The destination is annotated nullable and goes to the static handler unchecked, so a
        // null emission still reaches handleDestination.
        AdditionalInfoActivity.handleDestination(this.activity, destination);
    }
}
