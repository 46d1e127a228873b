/*
 * Binds SuccessFragment's message text view and check-mark image view into the fragment's fields
 * by id; this is ButterKnife's generated code. Both views are required, so a layout without either
 * one makes binding throw.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class SuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SuccessFragment target;

  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvSuccessMessage = Utils.findRequiredViewAsType(source, R.id.tvSuccessMessage, "field 'tvSuccessMessage'", TextView.class);
    target.ivSuccessCheck = Utils.findRequiredViewAsType(source, R.id.ivSuccessCheck, "field 'ivSuccessCheck'", ImageView.class);
  }
}
