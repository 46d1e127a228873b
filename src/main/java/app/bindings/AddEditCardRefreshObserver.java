/*
 * Calls the add/edit card fragment's static refresh handler whenever the observed value changes.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class AddEditCardRefreshObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public AddEditCardRefreshObserver(BaseAddEditCardFragment baseAddEditCardFragment) {
        this.fragment = baseAddEditCardFragment;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The emitted value is ignored, so any emission, null included, causes the same refresh.
        BaseAddEditCardFragment.handleRefresh(this.fragment);
    }
}
