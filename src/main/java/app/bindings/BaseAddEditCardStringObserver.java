/*
 * Observer that passes each String value, with the captured fragment, to the static
 * BaseAddEditCardFragment.handlePvsRouting. A null value reaches that method as null, because
 * casting null succeeds.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class BaseAddEditCardStringObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public BaseAddEditCardStringObserver(BaseAddEditCardFragment baseAddEditCardFragment) {
        this.fragment = baseAddEditCardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseAddEditCardFragment.handlePvsRouting(this.fragment, (String) obj);
    }
}
