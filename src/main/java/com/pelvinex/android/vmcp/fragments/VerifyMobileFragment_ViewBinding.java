/*
 * Wires VerifyMobileFragment to its inflated layout: it assigns the text view and the code field,
 * routes the two buttons to continueClicked and sendNewCodeClicked, and fills the two string
 * fields from resources.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class VerifyMobileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VerifyMobileFragment target;
  /**
   * References to the two buttons are kept after their click listeners are set.
   */
  private View viewPrimaryAction;
  private View viewSecondaryAction;

  public VerifyMobileFragment_ViewBinding(final VerifyMobileFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, the lookup throws an exception that names the
    // field, instead of leaving it null.
    target.tvVerifyPhoneText = Utils.findRequiredViewAsType(source, R.id.tvVerifyPhoneText, "field 'tvVerifyPhoneText'", TextView.class);
    target.etIdCode = Utils.findRequiredViewAsType(source, R.id.etIdCode, "field 'etIdCode'", ValidatableEditText.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
    viewPrimaryAction = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap does not start two verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'sendNewCodeClicked'");
    viewSecondaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendNewCodeClicked();
      }
    });

    // The strings are read through the inflated view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMupVerifyMobileDesc = res.getString(R.string.mup_verify_mobile_desc);
    target.strSuccesfulCodeSent = res.getString(R.string.succesful_code_sent);
  }
}
