/*
 * Connects DriversLicenseViewHolder to its layout. For the number field and then the state field,
 * it finds the required view, casts it into the holder, and routes debounced clicks and every
 * focus change to the holder's shared handlers. unbind clears both fields, detaches all four
 * listeners, and throws IllegalStateException if it is called again.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class DriversLicenseViewHolder_ViewBinding implements Unbinder {
  private DriversLicenseViewHolder target;

  /**
   * The two view fields keep the bound views so unbind can remove their listeners.
   */
  private View view2131493423;

  private View view2131493424;

  public DriversLicenseViewHolder_ViewBinding(final DriversLicenseViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the number view; the text names the field and handler methods for
    // that error message.
    view = Utils.findRequiredView(source, R.id.etDriversLicenseNumber, "field 'etDriversLicenseNumber', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etDriversLicenseNumber = Utils.castView(view, R.id.etDriversLicenseNumber, "field 'etDriversLicenseNumber'", ValidatableEditText.class);
    view2131493423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChanged();
      }
    });
    // The same wiring is repeated for the state field, which calls the same pair of handlers on
    // the holder.
    view = Utils.findRequiredView(source, R.id.etDriversLicenseState, "field 'etDriversLicenseState', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etDriversLicenseState = Utils.castView(view, R.id.etDriversLicenseState, "field 'etDriversLicenseState'", ValidatableEditText.class);
    view2131493424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChanged();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and then cleared at once, so a repeat call meets the null check and
    // throws.
    DriversLicenseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDriversLicenseNumber = null;
    target.etDriversLicenseState = null;

    view2131493423.setOnClickListener(null);
    view2131493423.setOnFocusChangeListener(null);
    view2131493423 = null;
    view2131493424.setOnClickListener(null);
    view2131493424.setOnFocusChangeListener(null);
    view2131493424 = null;
  }
}
