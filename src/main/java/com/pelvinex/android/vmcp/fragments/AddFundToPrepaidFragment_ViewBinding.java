/*
 * Binds the add-funds-to-prepaid fragment on top of the superclass binding. It finds two required
 * buttons in the source view and gives each a debounced click listener: one calls the fragment's
 * continueBtnClick and the other calls its submitBtnClick. It then copies nine string resources
 * into the fragment's fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class AddFundToPrepaidFragment_ViewBinding extends BaseLoadTransferFundsFragment_ViewBinding {
  private AddFundToPrepaidFragment target;

  /**
   * Holds the continue button that was found during construction.
   */
  private View view2131493164;

  /**
   * Holds the primary-action button that was found during construction.
   */
  private View view2131493172;

  public AddFundToPrepaidFragment_ViewBinding(final AddFundToPrepaidFragment target, View source) {
    // The superclass binding runs first, so inherited fields are set before this class wires its
    // own buttons.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws instead of returning null when the id is absent, so a layout
    // without this button fails at bind time.
    view = Utils.findRequiredView(source, R.id.btContinue, "method 'continueBtnClick'");
    view2131493164 = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so continueBtnClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'submitBtnClick'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitBtnClick();
      }
    });
    // The resources come from the source view's context, so the strings match that view's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAddFundRange = res.getString(R.string.add_fund_range);
    target.strAddFundFromHint = res.getString(R.string.add_fund_from_hint);
    target.strAddFundTo = res.getString(R.string.add_fund_to);
    target.strAfFundingCardsDialogTitle = res.getString(R.string.af_funding_cards_dialog_title);
    target.strAddFundFrom = res.getString(R.string.add_fund_from);
    target.strAddFundChargableFee = res.getString(R.string.add_fund_chargable_fee);
    target.strClientConsumerUrl = res.getString(R.string.client_consumer_url);
    target.strAddFundExceedLimitError = res.getString(R.string.add_fund_exceed_limit_error);
    target.strAddFundCvvHint = res.getString(R.string.mpi_hint_security_code);
  }
}
