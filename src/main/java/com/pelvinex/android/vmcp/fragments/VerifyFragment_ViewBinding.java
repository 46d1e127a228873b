/*
 * Wires VerifyFragment to its inflated layout. The superclass constructor binds the base fields,
 * and then the email text view and the code field are looked up by id. The change-email link and
 * both buttons each get a debouncing listener that forwards to changeEmail, continueButtonAction
 * or sendNewIdCodeClicked. The two string fields are read from resources.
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

public class VerifyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields and click handlers are assigned by this constructor.
   */
  private VerifyFragment target;

  /**
   * Views that were given click listeners, one for each handler.
   */
  private View viewChangeEmail;
  private View viewPrimaryAction;
  private View viewSecondaryAction;

  public VerifyFragment_ViewBinding(final VerifyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is missing or the
    // view has the wrong type.
    target.tvEmailValue =
        Utils.findRequiredViewAsType(source, R.id.tvEmailValue, "field 'tvEmailValue'", TextView.class);
    target.etEnterCode =
        Utils.findRequiredViewAsType(source, R.id.etEnterCode, "field 'etEnterCode'",
            ValidatableEditText.class);
    // The change-email link is bound like the buttons, so tapping it calls changeEmail on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tvChangeEmail, "method 'changeEmail'");
    viewChangeEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueButtonAction'");
    viewPrimaryAction = view;
    // Debouncing drops a quick repeat tap, so the identity verify call is not sent twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'sendNewIdCodeClicked'");
    viewSecondaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendNewIdCodeClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strSuccesfulCodeSentEmail = res.getString(R.string.succesful_code_sent_email);
    // Template that onCreateView fills with the chosen email value through String.format.
    target.strVerifyContactEmailAddress = res.getString(R.string.verify_contact_email_address);
  }
}
