/*
 * Binds the try-again button in the inflated error layout to onTryAgainButtonClicked when
 * ButterKnife.bind runs in onCreateView.
 */
package com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class CardlessAtmCodeRetrievalErrorFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CardlessAtmCodeRetrievalErrorFragment target;

  private View view2131493205;

  public CardlessAtmCodeRetrievalErrorFragment_ViewBinding(final CardlessAtmCodeRetrievalErrorFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks cardless_atm_code_error_button. The string names the bound method
    // for that message.
    view = Utils.findRequiredView(source, R.id.cardless_atm_code_error_button, "method 'onTryAgainButtonClicked'");
    view2131493205 = view;
    // Ignores repeat clicks until the current one has been handled, so a double tap asks the host
    // to retry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTryAgainButtonClicked();
      }
    });
  }
}
