/*
 * Observer that forwards each emitted String to BaseAddEditCardFragment.onErrorTextChanged for the
 * held fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class BaseAddEditCardTextObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public BaseAddEditCardTextObserver(BaseAddEditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Null is passed through unchanged, because casting null to String does not throw.
        BaseAddEditCardFragment.onErrorTextChanged(this.fragment, (String) obj);
    }
}
