/*
 * Wires the fragment's layout to its fields and click handlers. After the base binding runs, it
 * finds each required view by id, casts it to the field's type and stores it. It then attaches
 * click listeners that call verifyCode and sendAnotherOtpRequest. A missing or wrongly typed view
 * raises an error naming the field or method, through ButterKnife's Utils.
 */
package com.pelvinex.android.vdca.codeVerification.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class VerifyCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VerifyCodeFragment target;

  /**
   * Holds the primary button found below; the next field holds the resend link.
   */
  private View view2131493172;

  private View view2131494503;

  public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
    // The base binding runs first, so inherited fields are set before this class's own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.verificationCodeInputLayout, "field 'verificationCodeInputLayout'");
    target.verificationCodeInputLayout = Utils.castView(view, R.id.verificationCodeInputLayout, "field 'verificationCodeInputLayout'", FloatLabelLayout.class);
    view = Utils.findRequiredView(source, R.id.etVerificationCode, "field 'etVerificationCode'");
    target.etVerificationCode = Utils.castView(view, R.id.etVerificationCode, "field 'etVerificationCode'", ValidatableEditText.class);
    view = Utils.findRequiredView(source, R.id.tvEnterVerificationCodeMessage, "field 'tvEnterVerificationCodeMessage'");
    target.tvEnterVerificationCodeMessage = Utils.castView(view, R.id.tvEnterVerificationCodeMessage, "field 'tvEnterVerificationCodeMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'verifyCode'");
    view2131493172 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another,
    // which limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendAnotherOtp, "method 'sendAnotherOtpRequest'");
    view2131494503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendAnotherOtpRequest();
      }
    });
  }
}
