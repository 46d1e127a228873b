/*
 * Attaches clickUpdateButton to the btPrimaryAction view and keeps both the activity and the view,
 * so unbind can later remove the listener and drop the references. A second unbind throws instead
 * of running silently.
 */
package com.pelvinex.android.vmcp.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class MandatoryUpdateActivity_ViewBinding implements Unbinder {
  private MandatoryUpdateActivity target;

  private View primaryActionView;

  public MandatoryUpdateActivity_ViewBinding(final MandatoryUpdateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the message names the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'clickUpdateButton'");
    primaryActionView = view;
    // ButterKnife's debouncing listener ignores further clicks posted in the same frame, so a
    // double tap opens the store once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickUpdateButton();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so repeat calls fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    primaryActionView.setOnClickListener(null);
    primaryActionView = null;
  }
}
