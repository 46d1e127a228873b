/*
 * Looks up CardDetailsFragment's views in the inflated layout, assigns them to its fields and
 * wires its listeners. Card number edits go to validateCardEligibility, editor actions on the
 * expiry field go to doneClickedFromCardExpirationField, and primary button clicks go to
 * continueClicked. It runs from ButterKnife.bind in onCreateView. The views and the text watcher
 * are also kept in fields of this binding.
 */
package com.pelvinex.android.vdca.carddetails.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.ValidatableTextInputLayout;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class CardDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private CardDetailsFragment target;

    private View etCreditCardNumberView;
    private TextWatcher etCreditCardNumberTextWatcher;
    private View etCardExpirationView;
    private View primaryActionView;

    public CardDetailsFragment_ViewBinding(final CardDetailsFragment target, View source) {
        // The base binding runs first, so views it binds on the fragment are assigned before the
        // lookups below.
        super(target, source);

        this.target = target;

        // Required lookups throw an IllegalStateException naming the field when the layout lacks
        // the id, so a layout missing any of these views fails at bind time rather than on first
        // use.
        target.progressView = Utils
                .findRequiredViewAsType(source, R.id.progressView, "field 'progressView'",
                        RelativeLayout.class);
        target.etCreditCardNumberTextInputLayout = Utils
                .findRequiredViewAsType(source, R.id.etCreditCardNumberTextInputLayout, "field 'etCreditCardNumberTextInputLayout'",
                        ValidatableTextInputLayout.class);
        View view;
        view = Utils
                .findRequiredView(source, R.id.etCreditCardNumber,
                        "field 'etCreditCardNumber' and method 'validateCardEligibility'");
        // One lookup serves both the field and the listener, and castView checks that the view is
        // a ValidatableEditText.
        target.etCreditCardNumber = Utils
                .castView(view, R.id.etCreditCardNumber, "field 'etCreditCardNumber'",
                        ValidatableEditText.class);
        etCreditCardNumberView = view;
        etCreditCardNumberTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only afterTextChanged forwards, so the check sees the text once each edit is
                // complete; the other two callbacks do nothing.
                target.validateCardEligibility(editable);
            }
        };
        ((TextView) view).addTextChangedListener(etCreditCardNumberTextWatcher);
        view = Utils
                .findRequiredView(source, R.id.etCardExpiration,
                        "field 'etCardExpiration' and method 'doneClickedFromCardExpirationField'");
        target.etCardExpiration = Utils
                .castView(view, R.id.etCardExpiration, "field 'etCardExpiration'",
                        ValidatableEditText.class);
        etCardExpirationView = view;
        ((TextView) view)
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // Every action id and key event, including a null event, is forwarded, and
                        // the returned value decides whether the action is consumed.
                        return target.doneClickedFromCardExpirationField();
                    }
                });
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'continueClicked'");
        primaryActionView = view;
        // DebouncingOnClickListener drops further clicks until the pending one is handled, so one
        // burst of taps calls continueClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.continueClicked();
            }
        });
    }
}
