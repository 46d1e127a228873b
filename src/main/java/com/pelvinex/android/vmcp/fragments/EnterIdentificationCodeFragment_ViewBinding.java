/*
 * Connects EnterIdentificationCodeFragment to its inflated layout. It assigns the summary text and
 * the code field, then hooks the code field's editor action to doneClicked, the secondary button
 * to sendNewIdCodeClicked and the primary button to continueClicked. It also resolves the
 * code-sent string from the layout's context. The base class constructor runs first, so the
 * inherited bindings are in place before these.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class EnterIdentificationCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept with the bound views so the bindings can be referred to after construction.
   */
  private EnterIdentificationCodeFragment target;

  private View view2131493431;

  private View view2131493175;

  private View view2131493172;

  public EnterIdentificationCodeFragment_ViewBinding(final EnterIdentificationCodeFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails at bind time if the layout lacks the id, instead of leaving a
    // null field.
    target.tvContactSummary = Utils.findRequiredViewAsType(source, R.id.tvContactSummary, "field 'tvContactSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.etIdCode, "field 'etIdCode' and method 'doneClicked'");
    target.etIdCode = Utils.castView(view, R.id.etIdCode, "field 'etIdCode'", ValidatableEditText.class);
    view2131493431 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.doneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'sendNewIdCodeClicked'");
    view2131493175 = view;
    // The debouncing listener filters rapid repeat taps, so one tap does not send several resend
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNewIdCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });

    Context context = source.getContext();
    // Resolved from the layout's context at bind time, in place of the @BindString field.
    target.strOtpCodeSent = context.getResources().getString(R.string.otp_code_sent);
  }
}
