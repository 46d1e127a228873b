/*
 * Extends the base binding with a debounced click listener on btPositive that calls
 * onPositiveButtonClicked; the base constructor runs first and binds the field itself. unbind
 * detaches that listener and then delegates to the base unbind, which clears the fields and the
 * other listeners.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class FingerprintAuthSetupDialogFragment_ViewBinding extends FingerprintAuthBaseDialogFragment_ViewBinding {
  private FingerprintAuthSetupDialogFragment target;

  private View btPositiveView;

  public FingerprintAuthSetupDialogFragment_ViewBinding(final FingerprintAuthSetupDialogFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btPositive, "method 'onPositiveButtonClicked'");
    btPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FingerprintAuthSetupDialogFragment target = this.target;
    // This binding's own target guards against a repeated call before the base unbind runs its own
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btPositiveView.setOnClickListener(null);
    btPositiveView = null;

    super.unbind();
  }
}
