/*
 * Connects a SocialSecurityFourDigitsViewHolder to its layout. It finds etSSNFourDigits in the
 * source, assigns it to the holder, and sends clicks and focus changes on it to onEditTextClicked
 * and onEditTextFocusChanged. The found view is held so unbind can remove both listeners and clear
 * the holder's field, and unbind may be called only once.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class SocialSecurityFourDigitsViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SocialSecurityFourDigitsViewHolder target;

  private View etSSNFourDigitsView;

  @UiThread
  public SocialSecurityFourDigitsViewHolder_ViewBinding(
      final SocialSecurityFourDigitsViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no etSSNFourDigits; the message names every member that depends on
    // this view.
    view = Utils.findRequiredView(source, R.id.etSSNFourDigits, "field 'etSSNFourDigits', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etSSNFourDigits = Utils.castView(view, R.id.etSSNFourDigits, "field 'etSSNFourDigits'", ValidatableEditText.class);
    etSSNFourDigitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClicked();
      }
    });
    // Called on both gaining and losing focus, and the holder is not told which.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChanged();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialSecurityFourDigitsViewHolder target = this.target;
    // Rejects a repeated unbind before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSSNFourDigits = null;

    etSSNFourDigitsView.setOnClickListener(null);
    etSSNFourDigitsView.setOnFocusChangeListener(null);
    etSSNFourDigitsView = null;
  }
}
