/*
 * Binds BaseFragment's two ProgressButton fields and two string fields from an inflated view, and
 * clears the buttons on unbind. Subclass bindings call this constructor first, then bind their own
 * fields from the same view.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        // Optional lookups leave a field null when the layout lacks that id, which is why
        // BaseFragment null-checks these buttons.
        target.btPrimaryAction = Utils.findOptionalViewAsType(source, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
        target.btSecondaryAction = Utils.findOptionalViewAsType(source, R.id.btSecondaryAction, "field 'btSecondaryAction'", ProgressButton.class);
        Resources res = source.getContext().getResources();
        target.strErrorInvalidForm = res.getString(R.string.error_invalid_form);
        target.strTechnicalErrorMessage = res.getString(R.string.technical_error_message);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        // A second unbind throws; only the two view fields are nulled, and the strings remain set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btPrimaryAction = null;
        target.btSecondaryAction = null;
    }
}
