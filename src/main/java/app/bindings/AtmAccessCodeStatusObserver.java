package app.bindings;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;

/**
 * {@link Observer} that processes the status of a request to delete an ATM access code.
 */
public final class AtmAccessCodeStatusObserver implements Observer<Resource.Status> {

    private final CardlessAtmShowCodeFragment fragment;

    public AtmAccessCodeStatusObserver(final CardlessAtmShowCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource.Status status) {
        // Unlike its siblings, this calls an instance method. A null status is passed on as is.
        this.fragment.processDeleteAtmAccessCode(status);
    }
}
