/*
 * Binds the three views of a card row, found by id inside a source view, onto the fields of a
 * SelectCardViewHolder, and clears those fields on unbind. The constructor does every lookup at
 * once. Unbind may run only once, because it drops the stored target and a second call throws.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SelectCardViewHolder_ViewBinding implements Unbinder {
    private SelectCardViewHolder target;

    public SelectCardViewHolder_ViewBinding(SelectCardViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", AppCompatTextView.class);
        target.ivCardIcon = Utils.findRequiredViewAsType(source, R.id.ivCardIcon, "field 'ivCardIcon'", AppCompatImageView.class);
        target.ivCardSelectedIcon = Utils.findRequiredViewAsType(source, R.id.ivCardSelectedIcon, "field 'ivCardSelectedIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        SelectCardViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCardNumber = null;
        target.ivCardIcon = null;
        target.ivCardSelectedIcon = null;
    }

}
