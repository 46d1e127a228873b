/*
 * Observer that hands each String value directly to the captured fragment's own
 * inflateCountryAddressLayout method. As a result, every notification of the observed string runs
 * that method again.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class BaseAddEditCardCountryLayoutObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public BaseAddEditCardCountryLayoutObserver(BaseAddEditCardFragment baseAddEditCardFragment) {
        this.fragment = baseAddEditCardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.inflateCountryAddressLayout((String) obj);
    }
}
