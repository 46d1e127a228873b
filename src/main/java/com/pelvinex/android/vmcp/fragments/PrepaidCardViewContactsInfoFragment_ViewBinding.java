/*
 * Connects PrepaidCardViewContactsInfoFragment to its inflated layout. It looks up each required
 * view by id, casts it into the fragment's fields and attaches debounced click listeners that call
 * addEmailClicked and onSetupNowBtnClicked. It also loads the "none" string from resources. The
 * superclass constructor runs first so the base bindings are in place before these.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PrepaidCardViewContactsInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PrepaidCardViewContactsInfoFragment target;

  /**
   * Keeps the clicked views so their listeners can be reached after construction.
   */
  private View btDMEditView;
  private View btPrimaryActionView;

  public PrepaidCardViewContactsInfoFragment_ViewBinding(final PrepaidCardViewContactsInfoFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvDMEmailValue = Utils.findRequiredViewAsType(source, R.id.tvDMEmailValue, "field 'tvDMEmailValue'", TextView.class);
    target.tvDMNumberValue = Utils.findRequiredViewAsType(source, R.id.tvDMNumberValue, "field 'tvDMNumberValue'", TextView.class);
    target.tvDMMobileNumberUnverified = Utils.findRequiredViewAsType(source, R.id.tvDMMobileNumberUnverified, "field 'tvDMMobileNumberUnverified'", TextView.class);
    target.rlDMContactsContainer = Utils.findRequiredView(source, R.id.rlDMContactsContainer, "field 'rlDMContactsContainer'");
    target.tvDMNoContactInfo = Utils.findRequiredViewAsType(source, R.id.tvDMNoContactInfo, "field 'tvDMNoContactInfo'", TextView.class);
    // A single lookup serves both the btDMEdit field and its click handler; the description string
    // names both so a missing id reports what depended on it.
    view = Utils.findRequiredView(source, R.id.btDMEdit, "field 'btDMEdit' and method 'addEmailClicked'");
    target.btDMEdit = Utils.castView(view, R.id.btDMEdit, "field 'btDMEdit'", Button.class);
    btDMEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.addEmailClicked();
      }
    });
    // btPrimaryAction is looked up here only to attach the set-up click handler.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onSetupNowBtnClicked'");
    btPrimaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onSetupNowBtnClicked();
      }
    });

    // The string is resolved through the source view's context, so it follows that context's
    // resources.
    target.strAlertsDeliveryMethodsNone = source.getContext().getResources().getString(R.string.alerts_delivery_methods_none);
  }
}
