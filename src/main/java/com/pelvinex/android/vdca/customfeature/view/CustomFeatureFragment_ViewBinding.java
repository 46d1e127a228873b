/*
 * Binds the fragment's progress bar and WebView by id after the base class binds its own views;
 * findRequiredViewAsType throws, naming the field, if either id is missing from the layout or has
 * another type.
 */
package com.pelvinex.android.vdca.customfeature.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

/**
 * Custom feature fragment view binding.
 */
public class CustomFeatureFragment_ViewBinding extends BaseFragment_ViewBinding {

    private CustomFeatureFragment target;

    public CustomFeatureFragment_ViewBinding(CustomFeatureFragment target, View view) {
        super(target, view);
        this.target = target;
        target.pbLoading = Utils.findRequiredViewAsType(view, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.wvCustomFeature = Utils.findRequiredViewAsType(view, R.id.wvCustomFeature, "field 'wvCustomFeature'", WebView.class);
    }
}
