/*
 * Connects a SocialSecurityViewHolder to its layout. It finds etSSN in the source and stores it in
 * the holder, then attaches click and focus listeners that call the holder's handlers. The view
 * reference is kept so unbind can detach those listeners and null the holder's field exactly once.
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

public class SocialSecurityViewHolder_ViewBinding implements Unbinder {
  private SocialSecurityViewHolder target;

  private View etSSNView;

  @UiThread
  public SocialSecurityViewHolder_ViewBinding(final SocialSecurityViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks etSSN; the message lists the field and both methods that need it.
    view = Utils.findRequiredView(source, R.id.etSSN, "field 'etSSN', method 'onEditTextClicked', and method 'onEditTextFocusChanged'");
    target.etSSN = Utils.castView(view, R.id.etSSN, "field 'etSSN'", ValidatableEditText.class);
    etSSNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClicked();
      }
    });
    // Focus changes in either direction call the same handler.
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
    SocialSecurityViewHolder target = this.target;
    // A second unbind throws here instead of acting on cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSSN = null;

    etSSNView.setOnClickListener(null);
    etSSNView.setOnFocusChangeListener(null);
    etSSNView = null;
  }
}
