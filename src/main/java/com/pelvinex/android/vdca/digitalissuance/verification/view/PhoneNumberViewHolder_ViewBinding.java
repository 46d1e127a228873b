/*
 * Connects a PhoneNumberViewHolder to its layout. The constructor finds the etPhoneNumber view in
 * the given source and stores it in the holder's field. It then routes clicks and focus changes on
 * that view to the holder's onEditTextClicked and onEditTextFocusChanged. The view is also kept
 * here so unbind can detach both listeners and clear the holder's field, and unbind may run only
 * once per binding.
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

public class PhoneNumberViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a repeated unbind is detected.
   */
  private PhoneNumberViewHolder target;

  private View etPhoneNumberView;

  @UiThread
  public PhoneNumberViewHolder_ViewBinding(final PhoneNumberViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etPhoneNumber = Utils.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'", ValidatableEditText.class);
    etPhoneNumberView = view;
    // Debounced click listener, so repeated taps in quick succession reach onEditTextClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Fires both when the field gains focus and when it loses it; the boolean is not passed
        // on, so the holder reacts the same way to each.
        target.onEditTextFocusChanged();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of touching listeners that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;

    etPhoneNumberView.setOnClickListener(null);
    etPhoneNumberView.setOnFocusChangeListener(null);
    etPhoneNumberView = null;
  }
}
