/*
 * Fills PinActivity's two title string fields from resources. The View constructor just forwards
 * the view's context to the Context constructor. No views or listeners are held, so unbind has
 * nothing to release.
 */
package com.pelvinex.android.vdca.digitalissuance.pin.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelvinex.android.vmcp.R;

public class PinActivity_ViewBinding implements Unbinder {
    /**
     * @deprecated Use {@link #PinActivity_ViewBinding(PinActivity, android.content.Context)} for direct creation.
     */
    @Deprecated
    public PinActivity_ViewBinding(PinActivity target, View source) {
        this(target, source.getContext());
    }

    public PinActivity_ViewBinding(PinActivity target, Context context) {
        Resources res = context.getResources();
        target.createPinTitle = res.getString(R.string.pin_create_title);
        target.editPinTitle = res.getString(R.string.pin_edit_title);
    }

    @Override
    public void unbind() {
    }
}
