/*
 * Observer that casts each emitted value to IntentAndValue and passes it to
 * BaseAddEditCardFragment.onIntentAndValueChanged for the held fragment.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;

public final class BaseAddEditCardIntentObserver implements Observer {
    private final BaseAddEditCardFragment fragment;

    public BaseAddEditCardIntentObserver(BaseAddEditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value of any other type throws ClassCastException here, while a null value reaches the
        // fragment as null.
        BaseAddEditCardFragment.onIntentAndValueChanged(this.fragment, (IntentAndValue) obj);
    }
}
