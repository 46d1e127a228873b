/*
 * ButterKnife binding for UnsuccessfulPaymentActivity. It binds the error text view and sends
 * clicks on tvReturnToMainMenu, a text view used as a button, to returnToMainMenu; unbind clears
 * both.
 */
package com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class UnsuccessfulPaymentActivity_ViewBinding implements Unbinder {
  private UnsuccessfulPaymentActivity target;

  private View returnToMainMenuView;

  public UnsuccessfulPaymentActivity_ViewBinding(final UnsuccessfulPaymentActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPaymentUnsuccessfulError = Utils.findRequiredViewAsType(source, R.id.tvPaymentUnsuccessfulError, "field 'tvPaymentUnsuccessfulError'", TextView.class);
    // The description string names the method in the exception that is thrown if this id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvReturnToMainMenu, "method 'returnToMainMenu'");
    returnToMainMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.returnToMainMenu();
      }
    });
  }

  @Override
  public void unbind() {
    UnsuccessfulPaymentActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentUnsuccessfulError = null;

    returnToMainMenuView.setOnClickListener(null);
    returnToMainMenuView = null;
  }
}
