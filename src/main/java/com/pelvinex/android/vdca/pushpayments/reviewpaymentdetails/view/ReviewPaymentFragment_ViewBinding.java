/*
 * Points ReviewPaymentFragment's view fields at views in the inflated layout and routes
 * primary-button clicks to sendClicked. The base class binds its own fields first through super.
 * Each field is then found by id and checked against its type, and the quoted description appears
 * in the error raised when a view is missing or of the wrong type.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.VDCACircularImageView;

public class ReviewPaymentFragment_ViewBinding extends BaseFragment_ViewBinding {

  private ReviewPaymentFragment target;

  private View primaryButtonView;

  public ReviewPaymentFragment_ViewBinding(final ReviewPaymentFragment target, View source) {
    super(target, source);

    this.target = target;

    target.imgRecipientProfile = Utils
            .findRequiredViewAsType(source, R.id.imgRecipientProfile, "field 'imgRecipientProfile'",
                    VDCACircularImageView.class);
    target.imgDefaultRecipient = Utils
            .findRequiredViewAsType(source, R.id.imgDefaultRecipient, "field 'imgDefaultRecipient'",
                    AppCompatImageView.class);
    target.tvRecipientNameInitials = Utils
            .findRequiredViewAsType(source, R.id.tvRecipientNameInitials, "field 'tvRecipientNameInitials'",
                    AppCompatTextView.class);
    target.tvRecipientName = Utils
            .findRequiredViewAsType(source, R.id.tvRecipientName, "field 'tvRecipientName'",
                    AppCompatTextView.class);
    target.tvRecipientNumber = Utils
            .findRequiredViewAsType(source, R.id.tvRecipientNumber, "field 'tvRecipientNumber'",
                    AppCompatTextView.class);
    target.tvCityCountryText = Utils
            .findRequiredViewAsType(source, R.id.tvCityCountryText, "field 'tvCityCountryText'",
                    AppCompatTextView.class);
    target.tvCardNumText = Utils
            .findRequiredViewAsType(source, R.id.tvCardNumText, "field 'tvCardNumText'",
                    AppCompatTextView.class);
    target.imgCardTypeIcon = Utils.findRequiredViewAsType(source, R.id.imgCardTypeIcon, "field 'imgCardTypeIcon'",
            AppCompatImageView.class);
    target.tvTotalAmountText = Utils
            .findRequiredViewAsType(source, R.id.tvTotalAmountText, "field 'tvTotalAmountText'",
                    AppCompatTextView.class);
    View view;
    // The button is fetched once as a plain View because it serves two bindings, the primaryButton
    // field and the sendClicked handler. castView then checks that it is a ProgressButton.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction,
            "field 'primaryButton' and method 'sendClicked'");
    target.primaryButton = Utils.castView(view, R.id.btPrimaryAction, "field 'primaryButton'",
            ProgressButton.class);

    primaryButtonView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the main thread has run. A quick double tap therefore calls sendClicked once
    // instead of twice.
    primaryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendClicked();
      }
    });
  }
}
