/*
 * Connects ForgotPasswordVerifyOtpFragment to its layout. It finds the code field, which is both a
 * bound field and the source of keyboard actions, along with two buttons, and loads three strings.
 * Taps on the primary button go to continueClicked and taps on the secondary button go to
 * sendNewIdCodeClicked, both through debouncing listeners. Keyboard actions on the code field go
 * to doneClickedFromPasswordField.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class ForgotPasswordVerifyOtpFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ForgotPasswordVerifyOtpFragment target;

    private View etIdCodeView;
    private View btSecondaryActionView;
    private View btPrimaryActionView;

    public ForgotPasswordVerifyOtpFragment_ViewBinding(final ForgotPasswordVerifyOtpFragment fragment, View source) {
        super(fragment, source);

        target = fragment;

        View view;
        // The view is looked up once and serves both the field and the editor listener, which is
        // why the error description names both.
        view = Utils.findRequiredView(source, R.id.etIdCode, "field 'etIdCode' and method 'doneClickedFromPasswordField'");
        // The cast fails with a described error when the view is not a ValidatableEditText.
        fragment.etIdCode = Utils.castView(view, R.id.etIdCode, "field 'etIdCode'", ValidatableEditText.class);
        etIdCodeView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Every editor action, whatever its action id or key event, is passed on, and the
                // fragment's boolean return decides whether the action counts as consumed.
                return fragment.doneClickedFromPasswordField();
            }
        });
        // The secondary button is debounced like the primary one, so a quick double tap triggers
        // one call.
        view = Utils.findRequiredView(source, R.id.btSecondaryAction, "method 'sendNewIdCodeClicked'");
        btSecondaryActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.sendNewIdCodeClicked();
            }
        });
        // The view variable is reused for each lookup, and the matching field keeps each view
        // found.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
        btPrimaryActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.continueClicked();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // All three strings come from the source view's context resources.
        fragment.strForgotPasswordOtpCodeSent = res.getString(R.string.forgot_password_otp_code_sent);
        fragment.strErrorUserLockedPermanent = res.getString(R.string.error_user_locked_permanent);
        fragment.strCustomerSupport = res.getString(R.string.customer_support);
    }
}
