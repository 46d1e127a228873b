/*
 * Connects PartnerAuthInfoDialogFragment's fields and click handlers to a view tree and undoes
 * this in unbind. The constructor looks up each required view by id. It keeps the two buttons in
 * view2131493169 and view2131493171 so that unbind can detach their listeners, and it routes their
 * clicks to the fragment's handler methods.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PartnerAuthInfoDialogFragment_ViewBinding implements Unbinder {
  private PartnerAuthInfoDialogFragment target;

  private View view2131493169;

  private View view2131493171;

  @UiThread
  public PartnerAuthInfoDialogFragment_ViewBinding(final PartnerAuthInfoDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.stepUpProgressBar = Utils.findRequiredViewAsType(source, R.id.stepUpProgressBar, "field 'stepUpProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btNegative, "field 'btNegative' and method 'onNegativeButtonClicked'");
    target.btNegative = Utils.castView(view, R.id.btNegative, "field 'btNegative'", Button.class);
    view2131493169 = view;
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPositive, "field 'btPositive' and method 'onPositiveButtonClicked'");
    target.btPositive = Utils.castView(view, R.id.btPositive, "field 'btPositive'", Button.class);
    view2131493171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerAuthInfoDialogFragment target = this.target;
    // unbind can run only once, because target is cleared first and a second call throws. After
    // it, the fragment's view fields are null, so the fragment must not use them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.stepUpProgressBar = null;
    target.btNegative = null;
    target.btPositive = null;

    // Removing the listeners drops the click classes' reference to the fragment through the
    // captured target.
    view2131493169.setOnClickListener(null);
    view2131493169 = null;
    view2131493171.setOnClickListener(null);
    view2131493171 = null;
  }
}
