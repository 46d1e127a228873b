/*
 * Connects PasswordAuthDialogFragment's seven view fields and its two button handlers to a view
 * tree and releases them in unbind. The constructor finds five views by id and type. It then finds
 * each button with findRequiredView, casts it to Button and keeps it in view2131493169 or
 * view2131493171. Finally it attaches a debouncing listener that calls onNegativeButtonClicked or
 * onPositiveButtonClicked.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class PasswordAuthDialogFragment_ViewBinding implements Unbinder {
  private PasswordAuthDialogFragment target;

  private View view2131493169;

  private View view2131493171;

  @UiThread
  public PasswordAuthDialogFragment_ViewBinding(final PasswordAuthDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    // The views behind etPassword and fllPassword must be the project's ValidatableEditText and
    // FloatLabelLayout classes, or the type check here throws.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ValidatableEditText.class);
    target.fllPassword = Utils.findRequiredViewAsType(source, R.id.fllPassword, "field 'fllPassword'", FloatLabelLayout.class);
    target.pbPassword = Utils.findRequiredViewAsType(source, R.id.pbPassword, "field 'pbPassword'", ProgressBar.class);
    // The description names both the field and the method, so an error about a missing id shows
    // which bindings depend on it.
    view = Utils.findRequiredView(source, R.id.btNegative, "field 'btNegative' and method 'onNegativeButtonClicked'");
    target.btNegative = Utils.castView(view, R.id.btNegative, "field 'btNegative'", Button.class);
    view2131493169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPositive, "field 'btPositive' and method 'onPositiveButtonClicked'");
    target.btPositive = Utils.castView(view, R.id.btPositive, "field 'btPositive'", Button.class);
    view2131493171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPositiveButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordAuthDialogFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvUsername = null;
    target.etPassword = null;
    target.fllPassword = null;
    target.pbPassword = null;
    target.btNegative = null;
    target.btPositive = null;

    // Detaching the listeners releases the fragment captured by the click classes, and the saved
    // button references are then dropped as well.
    view2131493169.setOnClickListener(null);
    view2131493169 = null;
    view2131493171.setOnClickListener(null);
    view2131493171 = null;
  }
}
