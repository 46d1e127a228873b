/*
 * Connects the set-up button's click to DefaultPaymentErrorActivity.setupPayInStore and removes
 * that listener on unbind. The button must exist under the source view, or the lookup throws. The
 * target is cleared on the first unbind, so a second call throws instead of running again.
 */
package com.pelvinex.android.vmcp.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class DefaultPaymentErrorActivity_ViewBinding implements Unbinder {
    private DefaultPaymentErrorActivity target;

    /**
     * The button is kept so unbind can remove its listener; the activity has no field of its own
     * for it.
     */
    private View viewSetUpPayInStore;

    public DefaultPaymentErrorActivity_ViewBinding(final DefaultPaymentErrorActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btSetUpPayInStore, "method 'setupPayInStore'");
        viewSetUpPayInStore = view;
        // A debouncing listener, so a quick double tap does not start setup or splash twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setupPayInStore();
            }
        });
    }

    @Override
    public void unbind() {
        DefaultPaymentErrorActivity target = this.target;
        // A second unbind fails here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the button's reference to the activity, which the anonymous
        // listener captured.
        viewSetUpPayInStore.setOnClickListener(null);
        viewSetUpPayInStore = null;
    }
}
