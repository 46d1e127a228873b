/*
 * Passes each emitted Destination to ScanToPayActivity.navigateTo, together with the activity held
 * by this observer.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

/**
 * {@link Observer} that directs the user to a {@link Destination}.
 */
public final class ScanToPayDestinationObserver implements Observer<Destination> {

    /**
     * The activity used for every navigation call; never reassigned.
     */
    private final ScanToPayActivity activity;

    public ScanToPayDestinationObserver(final ScanToPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final Destination destination) {
        // The destination, possibly null, goes unchecked to navigateTo.
        ScanToPayActivity.navigateTo(this.activity, destination);
    }
}
