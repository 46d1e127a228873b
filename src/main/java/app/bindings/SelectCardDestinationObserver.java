/*
 * Hands each emitted SelectCardUiDestination to SelectCardActivity.handleUiDestination for the
 * activity captured at construction.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.model.SelectCardUiDestination;
import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

public final class SelectCardDestinationObserver implements Observer {
    private final SelectCardActivity activity;

    public SelectCardDestinationObserver(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object obj) {
        // A wrongly typed value throws ClassCastException before handleUiDestination runs.
        SelectCardActivity.handleUiDestination(activity, (SelectCardUiDestination) obj);
    }
}
