/*
 * An Observer that hands each IntentAndValue it receives to
 * BaseAddEditCardFragment.clearErrorFromIntent for the captured fragment; a value of any other
 * type fails the cast with ClassCastException.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class AddEditCardIntentObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public AddEditCardIntentObserver(BaseAddEditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BaseAddEditCardFragment.clearErrorFromIntent(fragment, (IntentAndValue) obj);
    }
}
