/*
 * An Observer that forwards each emitted Boolean to
 * BaseAddEditCardFragment.showLoadingIndicatorFor for the fragment captured at construction; a
 * null value is passed through as null.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class AddEditCardFlagObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public AddEditCardFlagObserver(BaseAddEditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseAddEditCardFragment.showLoadingIndicatorFor(fragment, (Boolean) obj);
    }
}
