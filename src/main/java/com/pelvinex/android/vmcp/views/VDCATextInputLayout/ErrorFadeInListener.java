package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ErrorFadeInListener extends AnimatorListenerAdapter {
    final VDCATextInputLayout layout;

    ErrorFadeInListener(final VDCATextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        // The view is shown as the fade-in starts.
        layout.mErrorView.setVisibility(View.VISIBLE);
    }
}
