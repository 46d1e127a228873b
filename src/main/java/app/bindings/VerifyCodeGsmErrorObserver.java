/*
 * Passes each emitted String to VerifyCodeFragment.relayGsmError for the fragment captured at
 * construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;

public final class VerifyCodeGsmErrorObserver implements Observer {
    private final VerifyCodeFragment fragment;

    public VerifyCodeGsmErrorObserver(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        // Null is forwarded; a non-String throws ClassCastException.
        VerifyCodeFragment.relayGsmError(fragment, (String) obj);
    }
}
