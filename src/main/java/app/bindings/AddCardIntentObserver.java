/*
 * Forwards each value this observer receives to the add-card activity's static handler, cast to
 * IntentAndValue.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;

public final class AddCardIntentObserver implements Observer {
    private final AddCardActivity activity;

    public AddCardIntentObserver(AddCardActivity addCardActivity) {
        this.activity = addCardActivity;
    }

    @Override // android.arch.lifecycle.Observer
    public final void onChanged(Object obj) {
        // A null value passes through the cast, but any other type throws ClassCastException here.
        AddCardActivity.handleIntentAndValue(this.activity, (IntentAndValue) obj);
    }
}
