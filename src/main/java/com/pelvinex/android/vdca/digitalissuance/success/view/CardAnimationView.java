/*
 * Animates a card image and its shadow into view. The host passes in the two views and the screen
 * height through setSvgResource, then calls reveal. reveal shows the card, waits 100 ms, puts both
 * views in a tilted, shrunken, transparent start pose and animates them over one second. Four
 * private helpers pick the card's start and end scale and vertical offsets from the screen height
 * in pixels, with a separate set of scales at or below 800 pixels. Phase and duration come from
 * layout attributes at construction, and the phase and parallax setters trigger a redraw.
 */
package com.pelvinex.android.vdca.digitalissuance.success.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

import java.util.ArrayList;
import java.util.List;

public class CardAnimationView extends View {

    private static final String TAG = CardAnimationView.class.getName();

    private static final float INITIAL_ALPHA = 0.0f;
    private static final float FINAL_ALPHA = 1.0f;
    private static final float INITIAL_SCALE_FACTOR = 0.8f;
    private static final float INITIAL_SHADOW_SCALE_FACTOR = 0.8f;
    private static final float FINAL_SCALE_FACTOR = 1.0f;
    private static final float FINAL_SHADOW_SCALE_FACTOR = 0.9f;
    private static final int SMALL_DEVICE_HEIGHT = 800;
    private static final int MID_DEVICE_HEIGHT = 1200;
    private static final int MEDIUM_DEVICE_HEIGHT = 1700;
    private static final int LARGE_DEVICE_HEIGHT = 2000;
    private final Object mSvgLock = new Object();
    private int mSvgResource;
    private ObjectAnimator mSvgAnimator;
    private RoundedCardArtView mCardImage;
    private ImageView mCardShadow;
    private int heightPixels;
    private List<Object> mPaths = new ArrayList<>(0);
    private float mParallax = 1.0f;
    private int mDuration;
    private float mPhase;

    /**
     * Layout-inflation constructor; it passes a zero default style attribute so attribute parsing
     * happens in one constructor.
     */
    public CardAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = null;
        try {
            // Reads phase and duration from the view's styleable attributes; phase defaults to 1.0
            // and duration to 4000 when the layout leaves them out.
            a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CardAnimationView, 0, 0);
            if (a != null) {
                mPhase = a.getFloat(R.styleable.CardAnimationView_phase, 1.0f);
                mDuration = a.getInt(R.styleable.CardAnimationView_duration, 4000);
            }
        } finally {
            // Recycled in finally so the pooled TypedArray is handed back even if reading an
            // attribute throws.
            if (a != null) {
                a.recycle();
            }
        }
    }

    public float getParallax() {
        return mParallax;
    }

    /**
     * Invalidates so the view redraws with the new parallax value.
     */
    public void setParallax(float parallax) {
        mParallax = parallax;
        invalidate();
    }

    /**
     * Keep stops code shrinking from removing or renaming these accessors, which matters when they
     * are reached by property name, as ObjectAnimator property animation does.
     */
    @SuppressWarnings("UnusedDeclaration")
    @Keep
    public float getPhase() {
        return mPhase;
    }

    @SuppressWarnings("UnusedDeclaration")
    @Keep
    public void setPhase(float phase) {
        mPhase = phase;
        invalidate();
    }

    public int getSvgResource() {
        return mSvgResource;
    }

    /**
     * Must be called before reveal, because it stores the card and shadow views that reveal
     * animates. It also stores heightPixels, the screen height that every size helper branches on.
     */
    public void setSvgResource(int svgResource, RoundedCardArtView cardImage, ImageView cardShadow, int heightPixels) {
        mSvgResource = svgResource;
        mCardImage = cardImage;
        mCardShadow = cardShadow;
        this.heightPixels = heightPixels;
        Log.d(TAG, "heightPixels " + heightPixels);
    }

    /**
     * Starting card scale is 0.65 for heights up to 800 pixels and 0.8 above; for example 1920
     * gives 0.8 and 800 gives 0.65.
     */
    private float getInitialCardScaleFactor() {
        float factor = 0.65f;
        if (heightPixels > SMALL_DEVICE_HEIGHT) {
            factor = INITIAL_SCALE_FACTOR;

        }

        return factor;
    }

    /**
     * Ending card scale is 0.85 up to 800 pixels and 1.0 above, so the card grows by 0.2 on either
     * branch.
     */
    private float getFinalCardScaleFactor() {
        float factor = 0.85f;
        if (heightPixels > SMALL_DEVICE_HEIGHT) {
            factor = FINAL_SCALE_FACTOR;
        }

        return factor;
    }

    /**
     * Starting vertical offset in pixels is 25 only when the height is strictly between 800 and
     * 1200, otherwise 105. For example 1000 gives 25, while 800 and 1920 both give 105.
     */
    private float getInitialCardY() {
        float appendT = 105;
        if (heightPixels > SMALL_DEVICE_HEIGHT && heightPixels < MID_DEVICE_HEIGHT) {
            appendT = 25;
        }
        return appendT;
    }

    /**
     * Relative upward move for the card: heights above 2000 give -240, heights above 1200 give
     * -220, and small screens such as 1000 give -90. For example 1920 gives -220.
     */
    private float getCardTranslateYBy() {
        float translate = -90;
        if (heightPixels > LARGE_DEVICE_HEIGHT) {
            translate = -240;
        } else if (heightPixels > MID_DEVICE_HEIGHT) {
            translate = -220;
        } else if (heightPixels > MEDIUM_DEVICE_HEIGHT) {
            translate = -200;
        }
        return translate;
    }

    public void reveal() {

        // The card becomes visible at once, before its start pose is set in the delayed block.
        mCardImage.setVisibility(View.VISIBLE);

        // The Handler binds to the calling thread's Looper, so reveal needs a thread that has one,
        // normally the UI thread. The pose and animation setup run 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raises the card above its siblings so the shadow draws beneath it.
                mCardImage.bringToFront();

                // Shadow start pose: transparent, 0.8 scale, tilted back 45 degrees around X and
                // turned 41 degrees. It is lowered 260 pixels on screens taller than 800 pixels,
                // otherwise 110.
                mCardShadow.setAlpha(INITIAL_ALPHA);
                mCardShadow.setScaleX(INITIAL_SHADOW_SCALE_FACTOR);
                mCardShadow.setScaleY(INITIAL_SHADOW_SCALE_FACTOR);
                mCardShadow.setTranslationX(-5);
                mCardShadow.setTranslationY(heightPixels > 800 ? 260 : 110);
                mCardShadow.setRotationX(-45);
                mCardShadow.setRotation(41);
                // Camera distance is 1280 dp converted to pixels and then multiplied by 11, for
                // example 28160 at density 2. This keeps the 45-degree X tilt from showing strong
                // perspective distortion.
                float distance = 1280 * getResources().getDisplayMetrics().density;
                mCardShadow.setCameraDistance(distance * 11);
                // Shadow fades to 0.9 alpha, scales to 0.9 and moves -75 along Z over 1000 ms with
                // deceleration. ViewPropertyAnimator starts this on its own, without an explicit
                // start call.
                mCardShadow.animate().alpha(FINAL_SHADOW_SCALE_FACTOR).setInterpolator(new DecelerateInterpolator()).scaleY(FINAL_SHADOW_SCALE_FACTOR).scaleX(FINAL_SHADOW_SCALE_FACTOR).translationZBy(-75).setDuration(1000);

                // Card start pose mirrors the shadow's tilt with +45 degrees on X and shares its
                // rotation and X offset. Its scale and Y offset come from the height-based
                // helpers.
                mCardImage.setAlpha(INITIAL_ALPHA);
                mCardImage.setScaleX(getInitialCardScaleFactor());
                mCardImage.setScaleY(getInitialCardScaleFactor());
                mCardImage.setTranslationX(-5);
                mCardImage.setTranslationY(getInitialCardY());
                mCardImage.setRotationX(45);
                mCardImage.setRotation(41);
                mCardImage.setCameraDistance(distance * 11);
                // Card animates to full opacity, its final scale and a relative Y shift. On a
                // 1920-pixel screen, for example, it goes from scale 0.8 at Y 105 to scale 1.0 at
                // Y -115.
                mCardImage.animate().alpha(FINAL_ALPHA).setInterpolator(new DecelerateInterpolator()).scaleY(getFinalCardScaleFactor()).scaleX(getFinalCardScaleFactor()).translationYBy(getCardTranslateYBy()).translationZBy(-75).setDuration(1000);
            }
        }, 100);
    }

}
