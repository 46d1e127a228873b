/*
 * A question row that collects the last four Social Security digits in a ValidatableEditText.
 * Construction binds the field and resets its typeface. The adapter calls validateInput during
 * form validation, and calls setUpEditorAction only when this row is the last question, so that
 * the keyboard's Done key submits. Clicks and focus changes on the field are reported to the
 * shared listener as onTouched.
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
 * Social Security 4 Digits ViewHolder
 */
class SocialSecurityFourDigitsViewHolder extends BaseViewHolder {

    @BindView(R.id.etSSNFourDigits)
    ValidatableEditText etSSNFourDigits;

    SocialSecurityFourDigitsViewHolder(final View itemView, final OnQuestionEditTextListener listener) {
        super(itemView, listener);
        ButterKnife.bind(this, itemView);
        // The typeface can only be set after ButterKnife.bind, because etSSNFourDigits stays null
        // until binding fills it.
        etSSNFourDigits.setTypeface(Typeface.DEFAULT);
    }

    @Override
    final boolean validateInput() {
        //Validate the input using the ValidatableEditText's validate.
        return etSSNFourDigits.validate(true);
    }

    @Override
    final void setUpEditorAction() {
        //Sets IME options so keyboard set correct options
        etSSNFourDigits.setImeOptions(EditorInfo.IME_ACTION_DONE);

        //EditorActionListener required for actions done by the text field.
        etSSNFourDigits.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // listener comes from BaseViewHolder and may be null, so every callback in
                    // this class checks it before use.
                    if (listener != null) {
                        //click Done to trigger submit
                        listener.onDone();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default Done
                // handling still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.etSSNFourDigits)
    void onEditTextClicked() {
        if (listener != null) {
            listener.onTouched();
        }
    }

    /**
     * Focus gain and focus loss both count as a touch.
     */
    @OnFocusChange
    void onEditTextFocusChanged() {
        if (listener != null) {
            listener.onTouched();
        }
    }
}
