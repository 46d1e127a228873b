/*
 * ButterKnife view binding for Popup, invoked when ButterKnife.bind(this, view) runs. The
 * constructor looks up the two fields by id inside the given view, and unbind clears them again.
 */
package com.pelvinex.android.vmcp.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class Popup_ViewBinding implements Unbinder {
    private Popup target;

    @UiThread
    public Popup_ViewBinding(Popup target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so the layout must contain both views.
        target.popUpView = Utils.findRequiredViewAsType(source, R.id.popUpView, "field 'popUpView'", ConstraintLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivCloseFrameView, "field 'ivClose'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Popup target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.popUpView = null;
        target.ivClose = null;
    }
}
