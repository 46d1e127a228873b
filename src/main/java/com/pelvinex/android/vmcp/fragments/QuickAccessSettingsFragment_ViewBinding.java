/*
 * Connects QuickAccessSettingsFragment to its inflated layout, on top of the base class binding.
 * Each required view is looked up by id and cast to its field type. The quick-pay box calls
 * onQuickPayClicked, and both the change-passcode row and its text call onChangePasscodeClicked,
 * through debouncing listeners that ignore rapid repeat taps. The warning string is read from the
 * layout's context resources.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class QuickAccessSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The target and the clickable views are kept in fields alongside the bound fragment.
   */
  private QuickAccessSettingsFragment target;

  private View cbQuickPayView;

  private View llChangePasscodeView;

  private View tvChangePasscodeView;

  public QuickAccessSettingsFragment_ViewBinding(final QuickAccessSettingsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swQuickAccess = Utils.findRequiredViewAsType(source, R.id.swQuickAccess, "field 'swQuickAccess'", SwitchCompat.class);
    // cbQuickPay is both a field and a click source, so it is found once, then cast and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.cbQuickPay, "field 'cbQuickPay' and method 'onQuickPayClicked'");
    target.cbQuickPay = Utils.castView(view, R.id.cbQuickPay, "field 'cbQuickPay'", CheckBox.class);
    cbQuickPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickPayClicked();
      }
    });
    target.pbQuickPay = Utils.findRequiredViewAsType(source, R.id.pbQuickPay, "field 'pbQuickPay'", ProgressBar.class);
    target.tvQuickPay = Utils.findRequiredViewAsType(source, R.id.tvQuickPay, "field 'tvQuickPay'", TextView.class);
    target.llQuickPay = Utils.findRequiredViewAsType(source, R.id.llQuickPay, "field 'llQuickPay'", LinearLayout.class);
    // The change-passcode row is likewise both a field and a click source.
    view = Utils.findRequiredView(source, R.id.llChangePasscode, "field 'llChangePasscode' and method 'onChangePasscodeClicked'");
    target.llChangePasscode = Utils.castView(view, R.id.llChangePasscode, "field 'llChangePasscode'", LinearLayout.class);
    llChangePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasscodeClicked(p0);
      }
    });
    // tvChangePasscode has no field; only its click is bound, to the same handler as the row.
    view = Utils.findRequiredView(source, R.id.tvChangePasscode, "method 'onChangePasscodeClicked'");
    tvChangePasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasscodeClicked(p0);
      }
    });

    // The string is resolved through the source view's context, so it follows that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strCbpQpModalWarningMsg = res.getString(R.string.cbp_qp_modal_warning_msg);
  }
}
