/*
 * Binds a VtsVerifySecurityCodeFragment to its view. It assigns three required views and routes
 * etCvv's editor actions and btPrimaryAction's clicks to the fragment's handlers. It also copies
 * the technical-error string into the fragment.
 */
package com.pelvinex.android.vmcp.fragments;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class VtsVerifySecurityCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VtsVerifySecurityCodeFragment target;

    private View etCvvView;
    private View primaryActionView;

    public VtsVerifySecurityCodeFragment_ViewBinding(final VtsVerifySecurityCodeFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvCardDetails = Utils.findRequiredViewAsType(source, R.id.tvCardDetails, "field 'tvCardDetails'", TextView.class);
        // etCvv is looked up once and serves both as the field and as the listener target;
        // castView then fails if it is not a ValidatableEditText.
        view = Utils.findRequiredView(source, R.id.etCvv, "field 'etCvv' and method 'doneClickedFromPasswordField'");
        target.etCvv = Utils.castView(view, R.id.etCvv, "field 'etCvv'", ValidatableEditText.class);
        etCvvView = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The action id and key event are ignored, and the fragment's return value tells
                // the text view whether the action was consumed.
                return target.doneClickedFromPasswordField();
            }
        });
        target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'ivCardArt'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'verifySecurityCodeClicked'");
        primaryActionView = view;
        // The debouncing listener drops clicks that arrive before the previous click has been
        // handled, which limits duplicate provisioning requests from repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verifySecurityCodeClicked();
            }
        });

        target.strTechnicalErrorMessage = source.getContext().getResources().getString(R.string.technical_error_message);
    }
}
