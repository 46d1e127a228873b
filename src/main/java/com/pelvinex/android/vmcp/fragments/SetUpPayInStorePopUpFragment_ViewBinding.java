/*
 * Binds the pay in-store dialog's button and label fields and attaches debounced click listeners
 * for Set Up Now, Don't Ask Again and Close. unbind undoes all of this. Each binding can be
 * unbound once, because unbind clears target and throws on a second call.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class SetUpPayInStorePopUpFragment_ViewBinding implements Unbinder {
  private SetUpPayInStorePopUpFragment target;

  /**
   * These views are kept so that unbind can remove their click listeners.
   */
  private View btSetupNowView;
  private View dontAskAgainView;
  private View closeIconView;

  public SetUpPayInStorePopUpFragment_ViewBinding(final SetUpPayInStorePopUpFragment target,
      View source) {
    this.target = target;

    View view;
    // btSetupNow is both a field and a click source, so one lookup feeds both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.btSetupNow, "field 'btSetupNow' and method 'setUpNowClicked'");
    target.btSetupNow = Utils.castView(view, R.id.btSetupNow, "field 'btSetupNow'", ProgressButton.class);
    btSetupNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setUpNowClicked();
      }
    });
    target.tvPayInSoreLabel = Utils.findRequiredViewAsType(source, R.id.tvPayInSoreLabel, "field 'tvPayInSoreLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvdontAskAgain, "method 'dontAskAgainClicked'");
    dontAskAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dontAskAgainClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIcon, "method 'closeSetupPromptDialog'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSetupPromptDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SetUpPayInStorePopUpFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views, and removing the three
    // click listeners stops taps from reaching the fragment.
    target.btSetupNow = null;
    target.tvPayInSoreLabel = null;

    btSetupNowView.setOnClickListener(null);
    btSetupNowView = null;
    dontAskAgainView.setOnClickListener(null);
    dontAskAgainView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
