/*
 * An Observer that passes each String value to BaseAddEditCardFragment.routeGsmSuccess for the
 * captured fragment; a null value is forwarded unchanged.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class AddEditCardStringObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public AddEditCardStringObserver(BaseAddEditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseAddEditCardFragment.routeGsmSuccess(fragment, (String) obj);
    }
}
