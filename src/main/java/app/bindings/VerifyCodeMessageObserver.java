/*
 * Passes each emitted String to VerifyCodeFragment.relayGsmSuccess for the fragment captured at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeMessageObserver implements Observer {
    private final VerifyCodeFragment fragment;

    public VerifyCodeMessageObserver(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Null is forwarded; a non-String throws ClassCastException.
        VerifyCodeFragment.relayGsmSuccess(fragment, (String) obj);
    }
}
