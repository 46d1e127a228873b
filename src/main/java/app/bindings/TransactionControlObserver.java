/*
 * Hands each LiveData change, cast to Resource, to the held fragment's
 * processGetGranularCardTransactionControls instance method. Other payload types throw
 * ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment;

public final class TransactionControlObserver implements Observer {
    private final TransactionControlFragment fragment;

    public TransactionControlObserver(TransactionControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object payload) {
        this.fragment.processGetGranularCardTransactionControls((Resource) payload);
    }
}
