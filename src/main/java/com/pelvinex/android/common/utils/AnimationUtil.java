/*
 * View animations that slide a view down into place, slide it up out of place, and pulse it
 * briefly in scale. Expand and collapse use view TranslateAnimations that share the 300 ms
 * duration and the accelerate factor. The pulse chains two property animations, and the second one
 * starts from the first one's end callback.
 */
package com.pelvinex.android.common.utils;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.pelvinex.android.common.animation.CustomAnimationListener;

@SuppressWarnings("WeakerAccess")
public class AnimationUtil {
    private static final float GSM_ANIMATION_ACCEL = 0.5f;
    public static final long DURATION_PULSE_ANIMATION = 130;
    public static final long DURATION_START_DELAY = 50;
    public static final long DURATION_RESTORE_ANIMATION = 120;
    public static final float SCALE_ANIMATE_UP = 0.2f;
    public static final float SCALE_ANIMATE_RESTORE = 1.0f;
    private static final int GSM_EXPAND_DURATION = 300;
    private static final int GSM_COLLAPSE_DURATION = 300;


    @SuppressWarnings("SameParameterValue")
    public static void expand(final View view) {
        // The measured height sets how far above its final place the view starts.
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int targtetHeight = view.getMeasuredHeight();
        view.setVisibility(View.VISIBLE);
        // Slides on Y from -targtetHeight to 0, so a 200 px view starts 200 px up and moves down
        // into place.
        Animation animation = new TranslateAnimation(0, 0, -targtetHeight, 0);
        animation.setDuration(GSM_EXPAND_DURATION);
        animation.setInterpolator(new AccelerateInterpolator(GSM_ANIMATION_ACCEL));
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.startAnimation(animation);
    }

    /**
     * Moves from 0 to -getHeight(), ending one full height above its place. A TranslateAnimation
     * does not change layout and no fillAfter is set, so the view snaps back when the animation
     * ends unless the caller's listener hides or removes it.
     */
    public static void collapse(final View view, Animation.AnimationListener animationListener) {
        Animation animation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        if (animationListener != null) {
            animation.setAnimationListener(animationListener);
        }
        animation.setDuration(GSM_COLLAPSE_DURATION);
        animation.setInterpolator(new AccelerateInterpolator(GSM_ANIMATION_ACCEL));
        view.startAnimation(animation);
    }

    /**
     * Launches a simple pulse animation
     * Animates from scale 1 to 1.2 over 130ms
     * Animates back to scale 1 over 120ms
     *
     * @param view the view to animate
     */
    public static void startPulseAnimation(final View view) {
        if (view != null) {
            // scaleXBy adds 0.2 to the current scale, so a view at 1.0 reaches 1.2 after a 50 ms
            // delay. The end callback then sets an absolute 1.0, so even a view that started at
            // 1.1 ends at normal size.
            view.animate()
                    .scaleXBy(SCALE_ANIMATE_UP)
                    .scaleYBy(SCALE_ANIMATE_UP)
                    .setStartDelay(DURATION_START_DELAY)
                    .setDuration(DURATION_PULSE_ANIMATION)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new CustomAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (view != null) {
                                view.animate()
                                        .scaleX(SCALE_ANIMATE_RESTORE)
                                        .scaleY(SCALE_ANIMATE_RESTORE)
                                        .setDuration(DURATION_RESTORE_ANIMATION)
                                        .setInterpolator(new AccelerateInterpolator())
                                        .setListener(null);
                            }
                        }
                    });
        }
    }

}
