/*
 * Links the request-code screen's inflated layout to its fragment. It finds the primary button and
 * the find-ATM text view, attaches debounced click listeners that call the fragment's handlers,
 * and loads the technical error string. The fragment's bound fields are set only after
 * ButterKnife.bind runs in onCreateView.
 */
package com.pelvinex.android.vdca.cardlessAtm.requestCode;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;

public class CardlessAtmRequestCodeFragment_ViewBinding extends BaseFragment_ViewBinding {

  private CardlessAtmRequestCodeFragment target;

  private View view2131493172;

  private View view2131494377;

  public CardlessAtmRequestCodeFragment_ViewBinding(final CardlessAtmRequestCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, naming the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "field 'getCodeButton' and method 'onClickGetCode'");
    target.getCodeButton = Utils.castView(view, R.id.btPrimaryAction, "field 'getCodeButton'", ProgressButton.class);
    view2131493172 = view;
    // Debouncing drops rapid repeat taps, so one burst of taps starts at most one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCode();
      }
    });
    // Only a click target; no field is kept for this view.
    view = Utils.findRequiredView(source, R.id.tvFindNearbyATM, "method 'onFindNearbyATMClicked'");
    view2131494377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindNearbyATMClicked();
      }
    });

    Context context = source.getContext();
    Resources resources = context.getResources();
    // Resolved through the layout's context resources, because there is no view to bind this
    // string to.
    target.technicalErrorMessage = resources.getString(R.string.technical_error_message);
  }
}
