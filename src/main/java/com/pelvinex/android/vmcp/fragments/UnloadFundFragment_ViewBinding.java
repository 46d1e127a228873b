/*
 * Binds the fund-unload fragment. After the base binding, it looks up the fee, terms and amount
 * views, wires the accept checkbox and two buttons to fragment methods, and loads nine text
 * resources. The checkbox, primary action and continue views are kept in fields alongside the
 * target.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.FrameLayoutViewGroup;
import com.pelvinex.android.vmcp.views.TextViewLink;

public class UnloadFundFragment_ViewBinding extends BaseLoadTransferFundsFragment_ViewBinding {
  private UnloadFundFragment target;

  private View cbAcceptView;
  private View btPrimaryActionView;
  private View btContinueView;

  public UnloadFundFragment_ViewBinding(final UnloadFundFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // All three lookups are required; note the field tvFeeAmount is bound from the id
    // tvFeesAmount.
    target.llFeeView = Utils.findRequiredViewAsType(source, R.id.llFeeView, "field 'llFeeView'", LinearLayout.class);
    target.llTermsView = Utils.findRequiredViewAsType(source, R.id.llTermsView, "field 'llTermsView'", LinearLayout.class);
    target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tvFeesAmount, "field 'tvFeeAmount'", TextView.class);
    // One lookup serves both the field and the listener. The description text names both so that a
    // missing id reports everything that depends on it.
    view = Utils.findRequiredView(source, R.id.cbAccept, "field 'cbAccept' and method 'termsPrivacyCheckChanged'");
    target.cbAccept = Utils.castView(view, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
    cbAcceptView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Each check change is forwarded with its new state; castParam checks that the sender
          // really is a CheckBox before the fragment sees it.
          target.termsPrivacyCheckChanged(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "termsPrivacyCheckChanged", 0), p1);
        }
      });
    target.termsAndPrivacyViewGroup = Utils.findRequiredViewAsType(source, R.id.termsAndPrivacyViewGroup, "field 'termsAndPrivacyViewGroup'", FrameLayoutViewGroup.class);
    target.tvAcceptTcLink = Utils.findRequiredViewAsType(source, R.id.tvAcceptTcLink, "field 'tvAcceptTcLink'", TextViewLink.class);
    target.termsAndPrivacyContainer = Utils.findRequiredView(source, R.id.termsAndPrivacyContainer, "field 'termsAndPrivacyContainer'");
    // These buttons have no fields; only their methods are bound, so the fragment reaches them
    // through clicks alone.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onSubmitClick'");
    btPrimaryActionView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released on the main thread, so near-simultaneous taps on either button give one
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btContinue, "method 'continueBtnClick'");
    btContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueBtnClick();
      }
    });

    // All strings are resolved once here from the source view's resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAddFundRange = res.getString(R.string.add_fund_range);
    target.strUnloadAmountRange = res.getString(R.string.unload_amount_range);
    target.strAddFundTo = res.getString(R.string.add_fund_to);
    target.strUnloadFundFeesAmount = res.getString(R.string.unload_fund_Fees_amount);
    target.strAccountsLinked = res.getString(R.string.accounts_linked);
    target.strClientConsumerUrl = res.getString(R.string.client_consumer_url);
    target.strUnloadFundTitle = res.getString(R.string.unload_fund_title);
    target.strUnloadFundPrivacy = res.getString(R.string.unload_fund_privacy);
    target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
  }
}
