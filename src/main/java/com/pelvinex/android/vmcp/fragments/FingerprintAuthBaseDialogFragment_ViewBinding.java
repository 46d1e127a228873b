/*
 * Binds the views of a FingerprintAuthBaseDialogFragment layout to the fragment's fields and wires
 * two of them to fragment methods. The constructor looks up each view by id in the given root,
 * assigns it to the target, and attaches a click listener to the negative button and a
 * checked-change listener to the don't-ask checkbox. unbind reverses all of this and may be called
 * only once per binding.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class FingerprintAuthBaseDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; unbind sets it to null, and a null value marks
   * the binding as already cleared.
   */
  private FingerprintAuthBaseDialogFragment target;

  /**
   * Kept, like cbDontAskView, only so unbind can detach the listener attached in the constructor.
   */
  private View btNegativeView;

  private View cbDontAskView;

  public FingerprintAuthBaseDialogFragment_ViewBinding(final FingerprintAuthBaseDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is not in the
    // layout, so a layout that drops the view fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btNegative, "field 'btNegative' and method 'onNegativeButtonClicked'");
    target.btNegative = Utils.castView(view, R.id.btNegative, "field 'btNegative'", Button.class);
    btNegativeView = view;
    // The debouncing listener drops repeat taps in quick succession, so a double tap does not call
    // onNegativeButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNegativeButtonClicked();
      }
    });
    target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", Button.class);
    target.rlFingerprintContainer = Utils.findRequiredViewAsType(source, R.id.rlFingerprintContainer, "field 'rlFingerprintContainer'", RelativeLayout.class);
    target.rlFingerprintIconContainer = Utils.findRequiredViewAsType(source, R.id.rlFingerprintIconContainer, "field 'rlFingerprintIconContainer'", RelativeLayout.class);
    target.tlAboutFingerprint = Utils.findRequiredViewAsType(source, R.id.tlAboutFingerprint, "field 'tlAboutFingerprint'", TableLayout.class);
    target.tvFingerprintDescription = Utils.findRequiredViewAsType(source, R.id.tvFingerprintDescription, "field 'tvFingerprintDescription'", TextView.class);
    target.ivFingerprintIcon = Utils.findRequiredViewAsType(source, R.id.ivFingerprintIcon, "field 'ivFingerprintIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cbDontAsk, "field 'cbDontAsk' and method 'handleDontAskAgainCheckbox'");
    target.cbDontAsk = Utils.castView(view, R.id.cbDontAsk, "field 'cbDontAsk'", CheckBox.class);
    cbDontAskView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.handleDontAskAgainCheckbox(p1);
      }
    });
    target.pbFingerprintSignIn = Utils.findRequiredViewAsType(source, R.id.pbFingerprintSignIn, "field 'pbFingerprintSignIn'", ProgressBar.class);
    target.tvFingerprintStatus = Utils.findRequiredViewAsType(source, R.id.tvFingerprintStatus, "field 'tvFingerprintStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    FingerprintAuthBaseDialogFragment target = this.target;
    // A second call fails here; target is nulled before anything else, so every later call also
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNegative = null;
    target.btPositive = null;
    target.rlFingerprintContainer = null;
    target.rlFingerprintIconContainer = null;
    target.tlAboutFingerprint = null;
    target.tvFingerprintDescription = null;
    target.ivFingerprintIcon = null;
    target.cbDontAsk = null;
    target.pbFingerprintSignIn = null;
    target.tvFingerprintStatus = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    btNegativeView.setOnClickListener(null);
    btNegativeView = null;
    ((CompoundButton) cbDontAskView).setOnCheckedChangeListener(null);
    cbDontAskView = null;
  }
}
