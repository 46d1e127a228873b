/*
 * Binds the add-email fragment on top of the superclass binding. It sets the fragment's email
 * field, checkbox and terms text view, gives its primary-action button a debounced listener that
 * calls continueClicked, and copies four string resources into the fragment's fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class AddNewEmailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AddNewEmailFragment target;

  /**
   * Holds the primary-action button that was found during construction.
   */
  private View view2131493172;

  public AddNewEmailFragment_ViewBinding(final AddNewEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each typed lookup throws when the id is missing or the view has a different type, so a
    // layout mismatch fails at bind time.
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.etNewEmail, "field 'etNewEmail'", ValidatableEditText.class);
    target.cbAcceptTC = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAcceptTC'", CheckBox.class);
    target.tvAcceptTC = Utils.findRequiredViewAsType(source, R.id.tvAcceptTC, "field 'tvAcceptTC'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
    view2131493172 = view;
    // Repeat taps that arrive before the previous click has been handled are dropped, so a double
    // tap does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClicked();
      }
    });
    // The strings come from the source view's context, so they match that view's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTcAddEmail = res.getString(R.string.tc_add_email);
    target.strMupConfirmationPrompt = res.getString(R.string.mup_confirmation_prompt);
    target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
    target.strMupMsgEmailAdded = res.getString(R.string.mup_msg_email_added);
  }
}
