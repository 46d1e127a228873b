/*
 * Wires VerifyEmailFragment to its inflated layout. The superclass constructor binds the base
 * fields first. The text view and the code field are then looked up by id, and each button gets a
 * debouncing listener that calls the matching fragment handler. Both string fields are loaded from
 * resources.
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

public class VerifyEmailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment whose fields and handlers are bound here.
   */
  private VerifyEmailFragment target;

  /**
   * Keeps the two button views that were given click listeners.
   */
  private View viewPrimaryAction;
  private View viewSecondaryAction;

  public VerifyEmailFragment_ViewBinding(final VerifyEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups fail with a message naming the field when the layout lacks the id or
    // the view has the wrong type.
    target.tvConfirmationEmailText =
        Utils.findRequiredViewAsType(source, R.id.tvConfirmationEmailText, "field 'tvConfirmationEmailText'",
            TextView.class);
    target.etEnterCode =
        Utils.findRequiredViewAsType(source, R.id.etEnterCode, "field 'etEnterCode'",
            ValidatableEditText.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueButtonAction'");
    viewPrimaryAction = view;
    // A debouncing listener drops a quick repeat tap, so one tap sends one verify request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueButtonAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'sendNewCodeClicked'");
    viewSecondaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendNewCodeClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Loads the raw description template; the fragment formats its own copy with the address in
    // onCreateView.
    target.strMupVerifyEmailDesc = res.getString(R.string.mup_verify_email_desc);
    target.strSuccesfulCodeSentEmail = res.getString(R.string.succesful_code_sent_email);
  }
}
