/*
 * Button that can swap its label for a centered loading indicator. Styled attributes select the
 * primary or secondary style, which in turn sets the background colors, stroke, pressed alpha,
 * text color and default indicator. setLoadingState saves and clears the text and compound
 * drawables and sets mIsLoading, and onDraw then paints the indicator. A non-Animatable indicator
 * is driven by an alpha animation mapped onto drawable levels; an Animatable one is started on its
 * first draw. Outside click listeners are stored, and the button, registered as its own listener,
 * forwards clicks to them.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

import java.util.Arrays;

public class ProgressButton extends AppCompatButton implements View.OnClickListener {

    private static final int DEFAULT_SECONDARY_STROKE_WIDTH_DP = 1;
    private static final String TAG = ProgressButton.class.getSimpleName();
    /**
     * Length of one cycle of the alpha animation used for a non-Animatable indicator.
     */
    private static final long PROGRESS_ROTATE_DURATION = 1200; // 1.2 seconds.
    private static final float ALPHA_PRIMARY_BUTTON = 0.3f;

    private int mCornerRadius;
    private boolean mIsLoading;
    private String mButtonText;
    private String mAnalyticsText;
    private Drawable mLoadingDrawable;
    private boolean mIsSecondaryStyle;
    private Animation mAnimation;
    private Transformation mTransformation;
    private boolean mHasAnimation;
    private boolean mShouldStartAnimationDrawable;
    private OnClickListener mOnClickListener;
    private Drawable[] mOldCompoundDrawables;
    /**
     * The highest drawable level; onDraw scales animation alpha from 0..1 into 0..MAX_LEVEL.
     */
    private static final int MAX_LEVEL = 10000;
    private boolean isSuspended;
    private boolean isButtonLink;

    /**
     * This constructor skips initAttributes, so there is no styled background, no loading
     * drawable, and the button is not registered as its own click listener.
     */
    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ProgressButton);
            mIsSecondaryStyle = typedArray.getBoolean(R.styleable.ProgressButton_isSecondary, false);
            isSuspended = typedArray.getBoolean(R.styleable.ProgressButton_isSuspended, false);

            if (typedArray.hasValue(R.styleable.ProgressButton_loadingDrawable)) {
                mLoadingDrawable = typedArray
                        .getDrawable(R.styleable.ProgressButton_loadingDrawable);
            }
            if (typedArray.hasValue(R.styleable.ProgressButton_analyticsText)) {
                mAnalyticsText = typedArray.getString(R.styleable.ProgressButton_analyticsText);
            }
            if (mLoadingDrawable == null) {
                int loadingRes = mIsSecondaryStyle ?
                        R.drawable.secondary_loading_indicator :
                        R.drawable.primary_loading_indicator;
                mLoadingDrawable = ResourcesCompat
                        .getDrawable(getResources(), loadingRes, null);
            }
            // The corner radius is read in dp and converted to pixels in getCornerRadius; the
            // integer resource is its default.
            mCornerRadius = typedArray.getInteger(
                    R.styleable.ProgressButton_btnCornerRadius,
                    getResources().getInteger(R.integer.default_button_corner_radius)
            );
            isButtonLink = typedArray.getBoolean(R.styleable.ProgressButton_isButtonLink, false);
        } catch (UnsupportedOperationException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        applyBackground();
        setTextColor(ContextCompat.getColor(getContext(), getTextColor()));

        if (isSuspended) {
            // The suspended background replaces the state-list background that applyBackground has
            // just set.
            setBackgroundResource(R.drawable.bg_reactivate_button_onpress);
        }
        mButtonText = getText().toString();
        if (mLoadingDrawable != null) {
            mLoadingDrawable.setBounds(0, 0, mLoadingDrawable.getIntrinsicWidth(),
                    mLoadingDrawable.getIntrinsicHeight());
            // An Animatable drawable animates itself once started, so only other drawables get the
            // repeating AlphaAnimation and a Transformation to sample it into.
            if (!(mLoadingDrawable instanceof Animatable)) {
                mAnimation = new AlphaAnimation(0.0f, 1.0f);
                mAnimation.setRepeatMode(Animation.RESTART);
                mAnimation.setRepeatCount(Animation.INFINITE);
                mAnimation.setDuration(PROGRESS_ROTATE_DURATION);
                mAnimation.setInterpolator(new AccelerateInterpolator(0.8f));
                mAnimation.setStartTime(Animation.START_ON_FIRST_FRAME);
                mHasAnimation = true;
                mTransformation = new Transformation();
            }
        }
        // super is used because this class overrides setOnClickListener to store the listener
        // instead of registering it.
        super.setOnClickListener(this);
    }

    private @ColorRes
    int getTextColor() {
        return mIsSecondaryStyle ?
                R.color.default_secondary_button_text_color :
                R.color.default_primary_button_text_color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoadingDrawable != null && mIsLoading) {
            canvas.save();
            // Centers the indicator by its minimum size: on a 200 px wide button a 40 px drawable
            // is drawn from x = 100 - 20 = 80.
            canvas.translate((getWidth() / 2) - (mLoadingDrawable.getMinimumWidth() / 2),
                    getHeight() / 2 - (mLoadingDrawable.getMinimumHeight() / 2));
            mLoadingDrawable.draw(canvas);
            canvas.restore();
            final long drawingTime = getDrawingTime();
            if (mHasAnimation) {
                mAnimation.getTransformation(drawingTime, mTransformation);
                final float scale = mTransformation.getAlpha();
                // The sampled alpha becomes a drawable level, for example 0.5 gives 5000. Posting
                // another invalidate keeps onDraw looping for as long as loading lasts.
                final int alpha = (int) (scale * MAX_LEVEL);
                mLoadingDrawable.setLevel(alpha);
                ViewCompat.postInvalidateOnAnimation(this);
            }
            if (mShouldStartAnimationDrawable && mLoadingDrawable instanceof Animatable) {
                ((Animatable) mLoadingDrawable).start();
                // The flag is cleared so start() runs once per setLoadingState(true) and not on
                // every frame.
                mShouldStartAnimationDrawable = false;
            }
        }
    }

    private void applyBackground() {
        GradientDrawable normal = LayoutUtils.getRectangleDrawable(getContext(),
                getNormalColorResource(), getCornerRadius(), getStrokeWidth(),
                getStrokeColorResource());
        GradientDrawable pressed = LayoutUtils.getRectangleDrawable(getContext(),
                getPressedColorResource(), getCornerRadius(), getStrokeWidth(),
                getStrokeColorResource());
        pressed.setAlpha(getPressedAlpha());

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Focused and selected states share the pressed drawable. The empty state set is added
        // last because a StateListDrawable uses the first set that matches.
        drawable.addState(new int[]{android.R.attr.state_focused}, pressed);
        drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        drawable.addState(new int[]{}, normal);

        this.setBackground(drawable);
    }

    private int getPressedAlpha() {
        // Primary buttons press at 255 * 0.7 = 178.5, truncated to 178; secondary buttons stay
        // fully opaque.
        return mIsSecondaryStyle ? 255 : (int) (255 * 0.7);
    }

    private float getCornerRadius() {
        return LayoutUtils.convertDpToPixel(mCornerRadius, getContext());
    }

    private int getStrokeWidth() {
        int strokeDp = mIsSecondaryStyle ? DEFAULT_SECONDARY_STROKE_WIDTH_DP : 0;
        // Rounds up, so 1 dp at density 1.5 gives 1.5 px and becomes 2 px; the primary style has 0
        // px, meaning no stroke.
        return (int) Math.ceil(LayoutUtils.convertDpToPixel(strokeDp, getContext()));
    }

    private @ColorRes
    int getNormalColorResource() {
        return mIsSecondaryStyle ? android.R.color.transparent : R.color.default_secondary;
    }

    private @ColorRes
    int getPressedColorResource() {
        return mIsSecondaryStyle ? android.R.color.white : R.color.default_secondary;
    }

    private @ColorRes
    int getStrokeColorResource() {
        return R.color.default_secondary;
    }

    public void setLoadingState(boolean isLoading) {
        if (isLoading) {
            // The context must be a BaseActivity, or this cast throws.
            String screenName = ((BaseActivity) getContext()).getScreenName();
            AnalyticsEventsManager.sendButtonClickEvent(mAnalyticsText, screenName);
            // getCompoundDrawables returns left, top, right and bottom, and these are restored in
            // the same order. Calling with true twice in a row saves the already cleared nulls and
            // the empty text, and those are what a later false call restores.
            mOldCompoundDrawables = Arrays.copyOf(this.getCompoundDrawables(), 4);
            this.setCompoundDrawables(null, null, null, null);
            // The label is captured at the moment loading starts, so a setButtonText call made
            // during loading sets the text restored when loading ends.
            mButtonText = getText().toString();
            setText("");
            mShouldStartAnimationDrawable = true;
        } else {
            if (mOldCompoundDrawables != null) {
                this.setCompoundDrawablesWithIntrinsicBounds(
                        mOldCompoundDrawables[0], mOldCompoundDrawables[1],
                        mOldCompoundDrawables[2], mOldCompoundDrawables[3]);
            }
            setText(mButtonText);
        }
        // onDraw checks this flag, so the indicator appears or disappears on the next draw.
        mIsLoading = isLoading;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener is only stored; onClick forwards to it, and null removes it.
        mOnClickListener = listener;
    }

    public void setButtonText(CharSequence text) {
        mButtonText = text.toString();
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    // Accessibility
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (isButtonLink) {
            // For link-styled buttons, the class name reported to accessibility services is
            // cleared and the description becomes the text followed by the link label.
            info.setClassName("");
            info.setContentDescription(getText() + ", " +
                    getResources().getString(R.string.button_nav_link));
        }
    }
}
