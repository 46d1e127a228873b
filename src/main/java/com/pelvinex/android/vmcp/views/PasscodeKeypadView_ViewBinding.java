/*
 * Wires the keypad's eleven key views, ten digits and delete, to PasscodeKeypadView's click
 * handlers, and keeps each view so unbind can detach them. The constructor looks up every key
 * under source and installs a debouncing click listener. That listener casts the clicked view to
 * the handler's parameter type and calls keyEntered or deleteKey on the target. unbind clears the
 * target and every listener once.
 */
package com.pelvinex.android.vmcp.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PasscodeKeypadView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null marks the bindings as released.
   */
  private PasscodeKeypadView target;

  /**
   * Each view field holds one key found in the constructor, kept only so unbind can remove its
   * listener.
   */
  private View view2131493662;

  private View view2131493663;

  private View view2131493664;

  private View view2131493665;

  private View view2131493666;

  private View view2131493667;

  private View view2131493668;

  private View view2131493669;

  private View view2131493670;

  private View view2131493660;

  private View view2131493672;

  @UiThread
  public PasscodeKeypadView_ViewBinding(final PasscodeKeypadView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, naming the handler in
    // this description, so every key must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.key_1, "method 'keyEntered'");
    view2131493662 = view;
    // The debouncing listener passes one click and drops further clicks until it re-enables itself
    // on a later main-thread message, so a quick double tap reaches keyEntered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to keyEntered's TextView parameter and throws
        // IllegalStateException if the key is another type.
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_2, "method 'keyEntered'");
    view2131493663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_3, "method 'keyEntered'");
    view2131493664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_4, "method 'keyEntered'");
    view2131493665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_5, "method 'keyEntered'");
    view2131493666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_6, "method 'keyEntered'");
    view2131493667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_7, "method 'keyEntered'");
    view2131493668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_8, "method 'keyEntered'");
    view2131493669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_9, "method 'keyEntered'");
    view2131493670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.key_0, "method 'keyEntered'");
    view2131493660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyEntered(Utils.castParam(p0, "doClick", 0, "keyEntered", 0));
      }
    });
    // Delete goes to deleteKey, whose parameter is an ImageView, so this key must be an ImageView.
    view = Utils.findRequiredView(source, R.id.key_delete, "method 'deleteKey'");
    view2131493672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteKey(Utils.castParam(p0, "doClick", 0, "deleteKey", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener and reference lets the views and the target be collected separately;
    // the fields are cleared in the same order they were bound.
    view2131493662.setOnClickListener(null);
    view2131493662 = null;
    view2131493663.setOnClickListener(null);
    view2131493663 = null;
    view2131493664.setOnClickListener(null);
    view2131493664 = null;
    view2131493665.setOnClickListener(null);
    view2131493665 = null;
    view2131493666.setOnClickListener(null);
    view2131493666 = null;
    view2131493667.setOnClickListener(null);
    view2131493667 = null;
    view2131493668.setOnClickListener(null);
    view2131493668 = null;
    view2131493669.setOnClickListener(null);
    view2131493669 = null;
    view2131493670.setOnClickListener(null);
    view2131493670 = null;
    view2131493660.setOnClickListener(null);
    view2131493660 = null;
    view2131493672.setOnClickListener(null);
    view2131493672 = null;
  }
}
