/*
 * Binds the two image views that TutorialHelpFragment uses, after the base tutorial binding has
 * run. Both are required, so binding fails if either id is missing from the inflated layout.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialHelpFragment_ViewBinding extends TutorialBaseFragment_ViewBinding {
    private TutorialHelpFragment target;

    public TutorialHelpFragment_ViewBinding(TutorialHelpFragment target, View source) {
        super(target, source);

        this.target = target;

        target.ivNavDrawer = Utils.findRequiredViewAsType(source, R.id.ivNavDrawer, "field 'ivNavDrawer'", ImageView.class);
        target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    }
}
