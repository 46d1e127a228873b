package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ErrorFadeOutListener extends AnimatorListenerAdapter {
    final VDCATextInputLayout layout;
    final CharSequence errorText;

    ErrorFadeOutListener(final VDCATextInputLayout layout, final CharSequence charSequence) {
        this.layout = layout;
        errorText = charSequence;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // The text changes only at the end of the fade-out, so the old message stays visible while
        // it fades.
        layout.mErrorView.setText(errorText);
        layout.mErrorView.setVisibility(View.INVISIBLE);
    }
}
