/*
 * Connects ForgotUsernameFragment to whichever layout variant it inflated. It sets the required
 * input field and routes debounced taps on the primary button to submitClicked.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class ForgotUsernameFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ForgotUsernameFragment target;

    private View btPrimaryActionView;

    public ForgotUsernameFragment_ViewBinding(final ForgotUsernameFragment fragment, View source) {
        super(fragment, source);

        target = fragment;

        // Both layout variants must contain this field with this type, or binding fails with the
        // quoted description.
        fragment.etEnterEmail = Utils.findRequiredViewAsType(source, R.id.etEnterEmail, "field 'etEnterEmail'", ValidatableEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'submitClicked'");
        btPrimaryActionView = view;
        // Debouncing drops a tap that closely follows an accepted one, so a double tap sends one
        // forgotUsername request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.submitClicked();
            }
        });

    }
}
