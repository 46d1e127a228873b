/*
 * Wires TransferFundFragment's two buttons to its submitBtnClick and continueBtnClick methods,
 * then loads six strings into the fragment's fields. Each listener is a ButterKnife
 * DebouncingOnClickListener, which ignores further clicks until the main thread has run again
 * after a handled click, so a double tap does not submit twice. The superclass constructor runs
 * first and binds the base fragment's fields; a missing button id makes Utils.findRequiredView
 * throw.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TransferFundFragment_ViewBinding extends BaseLoadTransferFundsFragment_ViewBinding {
  private TransferFundFragment target;

  /**
   * The bound buttons are kept in fields so they can still be reached after construction.
   */
  private View viewBtPrimaryAction;

  private View viewBtContinue;

  @UiThread
  public TransferFundFragment_ViewBinding(final TransferFundFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'submitBtnClick'");
    viewBtPrimaryAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btContinue, "method 'continueBtnClick'");
    viewBtContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.continueBtnClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTransferFundFromHint = res.getString(R.string.transfer_fund_from_hint);
    target.strTfLinkedAccountsDialogTitle = res.getString(R.string.tf_linked_accounts_dialog_title);
    target.strTransferFundToHint = res.getString(R.string.transfer_fund_to_hint);
    target.strAddFundFrom = res.getString(R.string.add_fund_from);
    target.strAddFundTo = res.getString(R.string.add_fund_to);
    target.invalidAmountEntered = res.getString(R.string.error_entered_amount_not_permitted);
  }
}
