/*
 * Connects EnrollmentFragment's fields and handlers to its inflated enrollment layout. Each view
 * lookup here is required, so a missing id throws while binding. The name fields forward touches
 * to resizeView, the terms checkbox reports both check changes and clicks, and the primary button
 * triggers createAccountClicked. Error and legal strings are then read from resources into the
 * fragment's fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.TextViewLink;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.VDCATextInputLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class EnrollmentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private EnrollmentFragment target;

  private View view2131493430;

  private View view2131493432;

  private View view2131493172;

  private View view2131493239;

  /**
   * The lint warning is suppressed because touch listeners are set on the name fields without a
   * matching performClick call.
   */
  @SuppressLint("ClickableViewAccessibility")
  public EnrollmentFragment_ViewBinding(final EnrollmentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.etFirstName, "field 'etFirstName' and method 'resizeView'");
    target.etFirstName = Utils.castView(view, R.id.etFirstName, "field 'etFirstName'", ValidatableEditText.class);
    view2131493430 = view;
    // The listener returns resizeView's result: true consumes the touch so the field's own touch
    // handling, such as focusing, does not run, while false lets it proceed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.resizeView();
      }
    });
    // Same touch hook as the first-name field.
    view = Utils.findRequiredView(source, R.id.etLastName, "field 'etLastName' and method 'resizeView'");
    target.etLastName = Utils.castView(view, R.id.etLastName, "field 'etLastName'", ValidatableEditText.class);
    view2131493432 = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.resizeView();
      }
    });
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.etEmailAddress, "field 'etEmailAddress'", ValidatableEditText.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", ValidatableEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", TextInputEditText.class);
    target.passwordTextInputLayout = Utils.findRequiredViewAsType(source, R.id.passwordTextInputLayout, "field 'passwordTextInputLayout'", VDCATextInputLayout.class);
    target.pbEnrollmentLoader = Utils.findRequiredViewAsType(source, R.id.pbEnrollmentLoader, "field 'pbEnrollmentLoader'", ProgressBar.class);
    target.tvAcceptTcLink = Utils.findRequiredViewAsType(source, R.id.tvAcceptTcLink, "field 'tvAcceptTcLink'", TextViewLink.class);
    // The checkbox gets two listeners: the check-change one fires on every state change, including
    // setChecked from code, while the click one fires for clicks only and is debounced.
    view = Utils.findRequiredView(source, R.id.cbAccept, "field 'cbAccept', method 'termsPrivacyCheckChanged', and method 'onCheckBoxClicked'");
    target.cbAccept = Utils.castView(view, R.id.cbAccept, "field 'cbAccept'", CheckBox.class);
    view2131493239 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam casts the CompoundButton to the parameter type termsPrivacyCheckChanged
        // declares, failing with a message naming both methods if it does not match.
        target.termsPrivacyCheckChanged(Utils.castParam(p0, "onCheckedChanged", 0, "termsPrivacyCheckChanged", 0), p1);
      }
    });
    // DebouncingOnClickListener drops a click that follows another too quickly, so rapid taps do
    // not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBoxClicked();
      }
    });
    target.clEnrollmentContainer = Utils.findRequiredViewAsType(source, R.id.clEnrollmentContainer, "field 'clEnrollmentContainer'", ConstraintLayout.class);
    target.tvEnrollInfo = Utils.findRequiredViewAsType(source, R.id.tvEnrollInfo, "field 'tvEnrollInfo'", TextView.class);
    // btPrimaryAction is only wired to a method, not stored in a field.
    view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'createAccountClicked'");
    view2131493172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createAccountClicked();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once at bind time; the fields keep these values until the fragment is bound again.
    target.strEnrollErrorUsernameSameAsPassword = res.getString(R.string.enroll_error_username_same_as_password);
    target.strForgotPasswordSameAsUsername = res.getString(R.string.forgot_password_same_as_username);
    target.strErrorPrefix = res.getString(R.string.error_prefix);
    target.strTcAcceptMessage = res.getString(R.string.tc_accept_message);
    target.strTcAcceptTcTextLink = res.getString(R.string.tc_terms_and_conditions_enroll_link);
    target.strCountrySpecificLegalTxt = res.getString(R.string.country_specific_legal_text);
    target.strPassword = res.getString(R.string.password);
  }
}
