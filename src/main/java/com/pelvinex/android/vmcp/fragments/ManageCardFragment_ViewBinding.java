/*
 * Connects ManageCardFragment to its inflated layout. The constructor first runs the base binding.
 * It then looks up five views by id and assigns them to the fragment's fields. Finally it reads
 * eight strings from the resources into string fields. All of this happens once, in the
 * constructor, so the fields hold values only after the binding object has been built.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class ManageCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Kept so the bound fragment stays reachable from this binding object.
   */
  private ManageCardFragment target;

  public ManageCardFragment_ViewBinding(ManageCardFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type.
    target.pbSuspendCard = Utils.findRequiredViewAsType(source, R.id.pbSuspendCard, "field 'pbSuspendCard'", ProgressBar.class);
    target.swSuspendCard = Utils.findRequiredViewAsType(source, R.id.swSuspendCard, "field 'swSuspendCard'", SwitchCompat.class);
    target.tvSuspendCard = Utils.findRequiredViewAsType(source, R.id.tvSuspendCard, "field 'tvSuspendCard'", TextView.class);
    target.tvTransactionControlTerms = Utils.findRequiredViewAsType(source, R.id.tvTransactionControlTerms, "field 'tvTransactionControlTerms'", TextView.class);
    target.tvSuspendCardToggleInfo = Utils.findRequiredViewAsType(source, R.id.tvSuspendCardToggleInfo, "field 'tvSuspendCardToggleInfo'", TextView.class);

    // The strings come from the resources of the source view's context, so they follow that
    // context's configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMpiSuspendSuccess = res.getString(R.string.mpi_suspend_success);
    target.strMpiTitleEditCard = res.getString(R.string.mpi_title_edit_card);
    target.strMpiReactivateSuccess = res.getString(R.string.mpi_reactivate_success);
    target.strTermsAndConditionUrl = res.getString(R.string.terms_conditions);
    target.strPrivacyPolicyUrl = res.getString(R.string.privacy_policy);
    target.strVctcTermsInfo = res.getString(R.string.card_controls_terms_info);
    target.settings_quick_access_off = res.getString(R.string.settings_quick_access_off);
    target.settings_quick_access_on = res.getString(R.string.settings_quick_access_on);
  }
}
