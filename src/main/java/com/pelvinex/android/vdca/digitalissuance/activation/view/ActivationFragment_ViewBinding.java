/*
 * Binds ActivationFragment's views, click handlers and strings from an inflated view. It runs when
 * ButterKnife.bind is called in onCreateView. The superclass binding handles BaseFragment's own
 * fields first. Every lookup is required, so a layout missing any of these ids fails at bind time
 * with the given description rather than leaving a null field. The view references kept here hold
 * the two views that carry click listeners.
 */
package com.pelvinex.android.vdca.digitalissuance.activation.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class ActivationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ActivationFragment target;

  private View etActivationCodeView;

  private View btPrimaryActionView;

  public ActivationFragment_ViewBinding(final ActivationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The code field is both a bound field and a click source. It is looked up once, cast to
    // ValidatableEditText, and its view is kept for the listener.
    target.etActivationCode = Utils.castView(view = Utils.findRequiredView(source, R.id.etActivationCode, "field 'etActivationCode' and method 'pressedActivationCodeEditText'"), R.id.etActivationCode, "field 'etActivationCode'", ValidatableEditText.class);
    etActivationCodeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so repeated taps
    // trigger the fragment method only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressedActivationCodeEditText();
      }
    });
    target.llErrorLayout = Utils.findRequiredViewAsType(source, R.id.llErrorLayout, "field 'llErrorLayout'", LinearLayout.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tvContactUs, "field 'tvContactUs'", TextView.class);
    // The primary button has no field; it is looked up only to attach the continue handler.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'pressedContinueButton'");
    btPrimaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressedContinueButton();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are resolved from the inflated view's context resources, so they follow that
    // context's configuration.
    target.strContactUs = res.getString(R.string.error_contact_us);
    target.strCustomerSupportNumber = res.getString(R.string.customer_support);
    target.strNoCode = res.getString(R.string.di_no_code);
    target.strNotEnoughDigits = res.getString(R.string.di_not_enough_digits);
    target.strHavingTrouble = res.getString(R.string.error_having_trouble);
  }
}
