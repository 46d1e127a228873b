/*
 * Binds the tutorial list's RecyclerView after the base fragment binding has run. Binding fails if
 * rvTutorialList is missing from the layout or is not a RecyclerView.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TutorialListFragment target;

    public TutorialListFragment_ViewBinding(TutorialListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rvTutorialList = Utils.findRequiredViewAsType(source, R.id.rvTutorialList, "field 'rvTutorialList'", RecyclerView.class);
    }
}
