/*
 * Connects ManageEmailFragment to its inflated layout. The constructor first runs the base
 * binding. It then looks up five views by id and assigns them to the fragment's fields. Finally it
 * reads four prompt and message strings from the resources. The fragment calls this through
 * ButterKnife.bind in onCreateView, so its views and strings are set once that call returns.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ManageEmailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ManageEmailFragment target;

  public ManageEmailFragment_ViewBinding(ManageEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view is not a LinearLayout.
    target.llOtherEmailAddresses = Utils.findRequiredViewAsType(source, R.id.llOtherEmailAddresses, "field 'llOtherEmailAddresses'", LinearLayout.class);
    target.llEmailContainers = Utils.findRequiredViewAsType(source, R.id.llEmailContainers, "field 'llEmailContainers'", LinearLayout.class);
    target.llPrimaryEmailAddress = Utils.findRequiredViewAsType(source, R.id.llPrimaryEmailAddress, "field 'llPrimaryEmailAddress'", LinearLayout.class);
    target.llOtherEmailContainer = Utils.findRequiredViewAsType(source, R.id.llOtherEmailContainer, "field 'llOtherEmailContainer'", LinearLayout.class);
    // The field name and the view id differ here: the view with id pbLoader is stored in
    // progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'progressBar'", ProgressBar.class);

    // The strings come from the resources of the view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMupConfirmRemoveEmailPrompt = res.getString(R.string.mup_confirm_remove_email_prompt);
    target.strMupMsgDeleteEmail = res.getString(R.string.mup_msg_delete_email);
    target.strMupConfirmEchangePrimaryEmail = res.getString(R.string.mup_confirm_echange_primary_email);
    target.strMupMsgPrimaryChanged = res.getString(R.string.mup_msg_primary_changed);
  }
}
