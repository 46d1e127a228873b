/*
 * Connects the fragment's fields to the inflated layout after the base class has done its own
 * binding. Required view lookups fail with the named field or method when an id is missing or has
 * the wrong type. The primary action button gets a debouncing listener that calls continueClicked.
 * The three bound strings are resolved from the resources of the source view's context.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ManagePhoneNumberFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ManagePhoneNumberFragment target;

  private View continueButton;

  public ManagePhoneNumberFragment_ViewBinding(final ManagePhoneNumberFragment fragment, View source) {
    super(fragment, source);

    this.target = fragment;

    // A missing id or a view of another type throws here, naming the field in the message, so a
    // layout change breaks at bind time rather than later.
    fragment.llAddPhoneNumber = Utils.findRequiredViewAsType(source, R.id.llAddPhoneNumber, "field 'llAddPhoneNumber'", LinearLayout.class);
    fragment.llPhoneNumbersList = Utils.findRequiredViewAsType(source, R.id.llPhoneNumbersList, "field 'llPhoneNumbersList'", LinearLayout.class);
    fragment.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
    continueButton = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread pass, so a quick double tap calls continueClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.continueClicked();
      }
    });
    // Strings come from the layout's own context, so they follow that context's configuration,
    // such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    fragment.strMupConfirmRemoveMobilePrompt = res.getString(R.string.mup_confirm_remove_mobile_prompt);
    fragment.strMupMsgDeletePhone = res.getString(R.string.mup_msg_delete_phone);
    fragment.strMupAlertPhoneNumberDialogMessage = res.getString(R.string.mup_alert_phone_number_dialog_message);
  }
}
