/*
 * Connects a PayInStoreConfirmationAndSuggestionFragment to its inflated view. The constructor
 * first runs the BaseFragment binding, then looks up each required view by id, casts it and
 * assigns it into the fragment's fields. It attaches click listeners that forward to closePage and
 * close, then loads the drawables and the pay-in-store string from the source view's context into
 * the fragment. Because the lookups are required, every listed id must exist in the view the
 * fragment passes in.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PayInStoreConfirmationAndSuggestionFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PayInStoreConfirmationAndSuggestionFragment target;

  /**
   * These fields keep the views that received click listeners.
   */
  private View view2131493170;

  private View view2131493167;

  public PayInStoreConfirmationAndSuggestionFragment_ViewBinding(
      final PayInStoreConfirmationAndSuggestionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvSuccessMessage = Utils.findRequiredViewAsType(source, R.id.tvSuccessMessage, "field 'tvSuccessMessage'", TextView.class);
    target.tvEducateTitle = Utils.findRequiredViewAsType(source, R.id.tvEducateTitle, "field 'tvEducateTitle'", TextView.class);
    target.ivImageHolder = Utils.findRequiredViewAsType(source, R.id.ivImageHolder, "field 'ivImageHolder'", ImageView.class);
    target.ivPhoneHolder = Utils.findRequiredViewAsType(source, R.id.ivPhoneHolder, "field 'ivPhoneHolder'", ImageView.class);
    target.flTerminalContainer = Utils.findRequiredViewAsType(source, R.id.flTerminalContainer, "field 'flTerminalContainer'", FrameLayout.class);
    // One lookup serves both the button field and its click listener, so the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.btPageActionButton, "field 'btPageActionButton' and method 'closePage'");
    target.btPageActionButton = Utils.castView(view, R.id.btPageActionButton, "field 'btPageActionButton'", Button.class);
    view2131493170 = view;
    // DebouncingOnClickListener guards against repeated rapid taps before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closePage();
      }
    });
    target.llAlwaysOnSuggestion = Utils.findRequiredViewAsType(source, R.id.llAlwaysOnSuggestion, "field 'llAlwaysOnSuggestion'", LinearLayout.class);
    // btGot has no fragment field; it is looked up only to attach the listener that calls close.
    view = Utils.findRequiredView(source, R.id.btGot, "method 'close'");
    view2131493167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });

    // Resources are resolved through the source view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.successCheckmarks = ContextCompat.getDrawable(context, R.drawable.img_success_checkmark);
    target.terminal = ContextCompat.getDrawable(context, R.drawable.img_cbp_terminal);
    target.drawablePhoneOn = ContextCompat.getDrawable(context, R.drawable.ic_phone_on);
    target.drawablePhoneOFF = ContextCompat.getDrawable(context, R.drawable.ic_phone_off);
    target.drawablePhone = ContextCompat.getDrawable(context, R.drawable.ic_phone);
    target.mPayInStoreInfo = res.getString(R.string.pay_in_store_info);
  }
}
