/*
 * Wires the inflated layout to the tutorial activity. It finds btPrimaryAction, casts it into the
 * activity's field and routes its clicks to onContinueClicked. Clicks on tvMaybeLater are routed
 * to onMayBeLaterClicked. Both listeners are DebouncingOnClickListener instances.
 */
package com.pelvinex.android.vdca.receivemoney.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class ReceiveMoneyTutorialActivity_ViewBinding implements Unbinder {
  private ReceiveMoneyTutorialActivity target;

  private View viewPrimaryAction;

  private View viewMaybeLater;

  public ReceiveMoneyTutorialActivity_ViewBinding(final ReceiveMoneyTutorialActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'btPrimaryAction' and method 'onContinueClicked'");
    // castView also fails if the view found is not a ProgressButton.
    target.btPrimaryAction = Utils.castView(view, R.id.btPrimaryAction, "field 'btPrimaryAction'", ProgressButton.class);
    viewPrimaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMaybeLater, "method 'onMayBeLaterClicked'");
    viewMaybeLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMayBeLaterClicked();
      }
    });
  }

  /**
   * Nothing is cleared here, so the listeners and the target reference stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
