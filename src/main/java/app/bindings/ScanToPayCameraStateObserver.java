/*
 * Forwards each CameraState change to ScanToPayActivity.handleCameraState, paired with the
 * activity captured when the observer was built.
 */
package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.CameraState;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;

/**
 * {@link Observer} that handles changes of the {@link CameraState}.
 */
public final class ScanToPayCameraStateObserver implements Observer<CameraState> {

    /**
     * The activity passed to every handleCameraState call; set once.
     */
    private final ScanToPayActivity activity;

    public ScanToPayCameraStateObserver(final ScanToPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable final CameraState cameraState) {
        // A null camera state is not filtered here and reaches the static handler unchanged.
        ScanToPayActivity.handleCameraState(this.activity, cameraState);
    }
}
