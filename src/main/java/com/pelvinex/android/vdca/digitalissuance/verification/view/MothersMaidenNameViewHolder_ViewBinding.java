/*
 * Connects MothersMaidenNameViewHolder to its layout. It finds the required maiden-name view,
 * casts it into the holder's field, and routes debounced clicks and every focus change to the
 * holder's handlers. unbind clears the field and removes both listeners, and it throws
 * IllegalStateException on a second call.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class MothersMaidenNameViewHolder_ViewBinding implements Unbinder {
  private MothersMaidenNameViewHolder target;

  /**
   * Keeps the bound view so unbind can detach its click and focus listeners.
   */
  private View view2131493436;

  public MothersMaidenNameViewHolder_ViewBinding(final MothersMaidenNameViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this view; the text lists the field and methods for that error
    // message.
    view = Utils.findRequiredView(source, R.id.etMothersMaidenName, "field 'etMothersMaidenName', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etMothersMaidenName = Utils.castView(view, R.id.etMothersMaidenName, "field 'etMothersMaidenName'", ValidatableEditText.class);
    view2131493436 = view;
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
    MothersMaidenNameViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMothersMaidenName = null;

    view2131493436.setOnClickListener(null);
    view2131493436.setOnFocusChangeListener(null);
    view2131493436 = null;
  }
}
