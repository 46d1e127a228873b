/*
 * Binds MobileNumberErrorFragment's views. It assigns txtMobileNumberError as an AppCompatTextView
 * and attaches click listeners that route the search-another-number and card-number-instead
 * buttons to their handlers. A missing ID or a wrong view type makes the required-view lookups
 * fail, and the quoted text names the member involved.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class MobileNumberErrorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MobileNumberErrorFragment target;

  private View btSearchAnotherNumberView;

  private View btnCardNumberInsteadView;

  public MobileNumberErrorFragment_ViewBinding(final MobileNumberErrorFragment target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    target.txtMobileNumberError = Utils.findRequiredViewAsType(source, R.id.txtMobileNumberError, "field 'txtMobileNumberError'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btSearchAnotherNumber, "method 'searchAnotherNumberClicked'");
    btSearchAnotherNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchAnotherNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCardNumberInstead, "method 'cardNumberInsteadClicked'");
    btnCardNumberInsteadView = view;
    // This listener is debounced like the first button, so a fast double tap calls the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cardNumberInsteadClicked();
      }
    });
  }
}
