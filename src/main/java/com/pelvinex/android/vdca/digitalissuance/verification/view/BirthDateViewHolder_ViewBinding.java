/*
 * Connects BirthDateViewHolder to its layout. It finds the required date-of-birth view, casts it
 * into the holder's field, and routes debounced clicks and every focus change to the holder's
 * handlers. unbind clears the field and detaches both listeners, and it can run once only; a
 * second call throws IllegalStateException.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class BirthDateViewHolder_ViewBinding implements Unbinder {
  private BirthDateViewHolder target;

  /**
   * Keeps the bound view so unbind can remove its listeners after the holder's field has been
   * cleared.
   */
  private View view2131493421;

  public BirthDateViewHolder_ViewBinding(final BirthDateViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the text names the field and methods that need it, for
    // that error message.
    view = Utils.findRequiredView(source, R.id.etDateOfBirth, "field 'etDateOfBirth', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etDateOfBirth = Utils.castView(view, R.id.etDateOfBirth, "field 'etDateOfBirth'", ValidatableEditText.class);
    view2131493421 = view;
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
    BirthDateViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDateOfBirth = null;

    view2131493421.setOnClickListener(null);
    view2131493421.setOnFocusChangeListener(null);
    view2131493421 = null;
  }
}
