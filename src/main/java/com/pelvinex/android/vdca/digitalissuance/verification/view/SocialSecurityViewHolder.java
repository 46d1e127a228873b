/*
 * A question row that collects the full Social Security number in a ValidatableEditText. The
 * constructor binds the field and sets the default typeface. The adapter uses validateInput when
 * the form is checked, and calls setUpEditorAction only for the last question so the keyboard's
 * Done key submits. Touches and focus changes on the field are forwarded to the shared listener as
 * onTouched.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

/**
 * Social Security ViewHolder
 */
class SocialSecurityViewHolder extends BaseViewHolder {

    @BindView(R.id.etSSN)
    ValidatableEditText etSSN;

    SocialSecurityViewHolder(final View itemView, final OnQuestionEditTextListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, since etSSN is null until binding assigns it.
        etSSN.setTypeface(Typeface.DEFAULT);
    }

    @Override
    final boolean validateInput() {
        //Validate the input using the ValidatableEditText's validate.
        return etSSN.validate(true);
    }

    @Override
    final void setUpEditorAction() {
        //Sets IME options so keyboard set correct options
        etSSN.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //EditorActionListener required for actions done by the text field.
        etSSN.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only Done is forwarded to onDone; any other IME action passes through untouched.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        //click Done to trigger submit
                        listener.onDone();
                    }
                }
                // The event is not consumed, so the default Done behaviour still happens after
                // onDone.
                return false;
            }
        });
    }

    @OnClick(R.id.etSSN)
    void onEditTextClicked() {
        if (listener != null) {
            listener.onTouched();
        }
    }

    /**
     * Reports a touch whether focus was gained or lost.
     */
    @OnFocusChange
    void onEditTextFocusChanged() {
        if (listener != null) {
            listener.onTouched();
        }
    }
}
