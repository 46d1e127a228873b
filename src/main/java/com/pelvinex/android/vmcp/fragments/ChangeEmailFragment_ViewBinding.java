/*
 * Connects ChangeEmailFragment to its inflated layout. The constructor first lets the BaseFragment
 * binding handle inherited fields, then looks up the three views by id, routes clicks on the
 * primary action button to continueClicked, and copies four strings from the resources of the
 * layout's context into the fragment.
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

public class ChangeEmailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChangeEmailFragment target;

  private View btPrimaryActionView;

  public ChangeEmailFragment_ViewBinding(final ChangeEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.etNewEmail, "field 'etNewEmail'", ValidatableEditText.class);
    target.cbAcceptTC = Utils.findRequiredViewAsType(source, R.id.cbAccept, "field 'cbAcceptTC'", CheckBox.class);
    target.tvAcceptTC = Utils.findRequiredViewAsType(source, R.id.tvAcceptTC, "field 'tvAcceptTC'", TextView.class);

    btPrimaryActionView = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
    // The debouncing listener drops a click that arrives before the main thread has moved past the
    // previous one, so a double tap does not run continueClicked twice.
    btPrimaryActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTcAcceptTcText = res.getString(R.string.tc_accept_tc_text);
    target.strMupConfirmationPrompt = res.getString(R.string.mup_confirmation_prompt);
    target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
    target.strSuccesfulCodeSentEmail = res.getString(R.string.succesful_code_sent_email);
  }
}
