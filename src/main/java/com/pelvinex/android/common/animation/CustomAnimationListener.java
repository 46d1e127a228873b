package com.pelvinex.android.common.animation;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Listener for both view animations and animators with empty bodies, so callers override only
 * the callbacks they need.
 */
public abstract class CustomAnimationListener implements Animation.AnimationListener, Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
