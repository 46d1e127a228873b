/*
 * Observer that ignores the notified value and calls SelectCardActivity.openConfirmationDialog for
 * the captured activity on each notification, whatever the value.
 */
package app.bindings;

import android.arch.lifecycle.Observer;

import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;

public final class SelectCardActivityObserver implements Observer {
    private final SelectCardActivity activity;

    public SelectCardActivityObserver(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        SelectCardActivity.openConfirmationDialog(this.activity);
    }
}
