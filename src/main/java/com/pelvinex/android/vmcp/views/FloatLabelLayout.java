/*
 * A FrameLayout that holds one EditText (or a Spinner) below a label TextView it creates itself,
 * and floats that label above the field with a 150 ms fade-and-slide animation. addView places the
 * field at the bottom with a top margin the size of the label text. A focus listener on the field
 * switches between the field's own hint and the floating label. For a ValidatableEditText, an
 * error listener also shows error messages in the label with an error style and icon. The
 * listeners share mErrorMsg, mPrimaryHint and mFloatLabelHint to decide whether the label stays
 * visible.
 */
package com.pelvinex.android.vmcp.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;

/*
 * Wrapper class for performing the float label transformation,
 * containing logic for animating the change.
 */
public final class FloatLabelLayout extends FrameLayout {

    /**
     * Milliseconds, used by both showLabel and hideLabel.
     */
    private static final long ANIMATION_DURATION = 150;

    private static final float DEFAULT_PADDING_LEFT_RIGHT_DP = 4f;
    /**
     * Extra top margin in dp for the field, added per label line beyond the first, in showLabel.
     */
    private static final float TOP_MARGIN_DP = 15;

    /**
     * Null until addView receives an EditText; it is set only once, because a second one is
     * rejected.
     */
    private EditText mEditText;
    private TextView mLabel;
    /**
     * Last message reported by the ValidatableEditText; null or empty means no error, and a
     * non-empty value keeps the label shown when focus is lost.
     */
    private CharSequence mErrorMsg;
    /**
     * Resource id of the normal label style, reapplied when an error clears.
     */
    private int textAppearance;
    /**
     * Hint shown inside the field while the label is hidden; setEditText overwrites it with the
     * field's own hint.
     */
    private CharSequence mPrimaryHint;
    private String mFloatLabelHint; // contains the non-empty hint for the floating label
    /**
     * When true, setLabelText puts an empty string in the label instead of the primary hint.
     */
    private boolean hideLabelHint;

    public FloatLabelLayout(Context context) {
        this(context, null);
    }

    public FloatLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The label is created and added here, before any children from XML, so it is the first child
     * and addView can read its text size when the field arrives.
     */
    public FloatLabelLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelLayout);
        int leftRightPadding = a.getDimensionPixelSize(R.styleable.FloatLabelLayout_floatLabelSidePadding,
                Util.dipsToPix(DEFAULT_PADDING_LEFT_RIGHT_DP, context));
        mFloatLabelHint = a.getString(R.styleable.FloatLabelLayout_floatLabelHint);
        hideLabelHint = a.getBoolean(R.styleable.FloatLabelLayout_hideLabelHint, false);

        // Create the label
        mLabel = new TextView(context);
        mLabel.setPadding(leftRightPadding, 0, leftRightPadding, 0);
        mLabel.setVisibility(View.INVISIBLE);
        mLabel.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mLabel.setKeyListener(null);
        textAppearance =
            a.getResourceId(R.styleable.FloatLabelLayout_floatLabelTextAppearance, android.R.style.TextAppearance_Small);
        mLabel.setTextAppearance(context, textAppearance);
        // -2 is WRAP_CONTENT for both width and height
        addView(mLabel, -2, -2);

        // Must come after every attribute read, since a recycled TypedArray may not be used again.
        a.recycle();
    }

    /**
     * Sets the primary hint and shows it in the floating label
     */
    public final void setPrimaryHint(String primary) {
        // Also stored so the field can get this hint back when it loses focus while empty.
        mPrimaryHint = primary;
        setLabel(primary);
    }

    /**
     * Sets the hint to be displayed in the floating label
     */
    public final void setLabel(String floatingLabelText) {
        // Changes only the text; visibility is left to showLabel and hideLabel.
        mLabel.setText(floatingLabelText);
    }

    /**
     * ViewGroup routes its other addView overloads here as well, including the constructor's
     * addView(mLabel, -2, -2); the label is a plain TextView, so it falls through to the default
     * add.
     */
    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            // If we already have an EditText, throw an exception
            if (mEditText != null) {
                throw new IllegalArgumentException("We already have an EditText, can only have one");
            }

            // Update the layout params so that the EditText is at the bottom, with enough top
            // margin to show the label
            LayoutParams flp = new LayoutParams(params);
            flp.gravity = Gravity.BOTTOM;
            // The margin is the label's text size in pixels, e.g. 14 px text gives a 14 px gap
            // above the field.
            flp.topMargin = (int) mLabel.getTextSize();
            params = flp;

            setEditText((EditText) child);
        } else if (child instanceof Spinner) {
            // Update the layout params so that the Spinner is at the bottom, with enough top
            // margin to show the label
            LayoutParams flp = new LayoutParams(params);
            flp.gravity = Gravity.BOTTOM;
            flp.topMargin = (int) mLabel.getTextSize();
            // The Spinner's label comes from its content description and is shown at once, since
            // no focus listener is attached to it.
            mLabel.setText(child.getContentDescription());
            showLabel();
            params = flp;
        }

        // Carry on adding the View...
        super.addView(child, index, params);
    }

    private void setEditText(EditText editText) {
        mEditText = editText;

        // Read before any listener changes the hint, so the field's original hint becomes the
        // primary hint.
        mPrimaryHint = mEditText.getHint();

        // Show or hide the label as the focus of the EditText changes
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The activated state lets the label's style react to focus.
                mLabel.setActivated(hasFocus);
                if (hasFocus) {
                    if(mLabel.getVisibility() != View.VISIBLE) {
                        showLabel();
                    }
                    mEditText.setHint(mFloatLabelHint);
                } else {
                    // The label hides only if there is no error and the field is empty; otherwise
                    // it stays up on focus loss.
                    if (TextUtils.isEmpty(mErrorMsg) && TextUtils.isEmpty(mEditText.getText().toString())) {
                        hideLabel();
                        mEditText.setHint(mPrimaryHint);
                    } else {
                        showLabel();
                    }
                }
            }
        });
        if (mEditText instanceof ValidatableEditText) {
            ((ValidatableEditText)mEditText).setOnErrorListener(new ValidatableEditText.OnErrorListener() {
                @Override
                public void onError(CharSequence errorMsg) {
                    mErrorMsg = errorMsg;
                    if (TextUtils.isEmpty(errorMsg)) {
                        // Error cleared: restore the primary hint, or the primary label if text is present
                        if (TextUtils.isEmpty(mEditText.getText())) {
                            boolean isFocused = mEditText.isFocused();
                            mLabel.setActivated(isFocused);
                            if (isFocused) {
                                if(mLabel.getVisibility() != View.VISIBLE) {
                                    showLabel();
                                }
                                mEditText.setHint(mFloatLabelHint);
                            } else {
                                // mErrorMsg was just set to the empty message and the text is
                                // empty, so this test holds and the label hides.
                                if (TextUtils.isEmpty(mErrorMsg) && TextUtils.isEmpty(mEditText.getText().toString())) {
                                    hideLabel();
                                    mEditText.setHint(mPrimaryHint);
                                } else {
                                    showLabel();
                                }
                            }
                            // Whatever the branch above set, the field's hint ends up as the
                            // primary hint.
                            mEditText.setHint(mPrimaryHint);
                        } else {
                            showLabel();
                            // Shows the primary hint again, or nothing when hideLabelHint is set.
                            setLabelText(mPrimaryHint);
                            mLabel.setTextAppearance(getContext(), textAppearance);
                            // Zeros mean no drawable, which removes the error icon added in the
                            // error branch below.
                            mLabel.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
                        }
                    } else {
                        // A non-empty error replaces the label text, turns on the error style, and
                        // adds an inline icon on the left, spaced by an integer resource.
                        showLabel();
                        mLabel.setText(errorMsg);
                        mLabel.setTextAppearance(getContext(), R.style.VmcpFloatLabelTextErrorStyle);
                        mLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_inline_error, 0 , 0, 0);
                        mLabel.setCompoundDrawablePadding(getResources().getInteger(R.integer.error_icon_padding));
                    }
                }

                @Override
                public void onTextPrePopulated(String text) {
                    // The label is raised only when it is not yet visible and the text is
                    // non-empty; in every other case, including an already visible label, the else
                    // branch hides it.
                    if (!(mLabel.getVisibility() == View.VISIBLE) && !TextUtils.isEmpty(text)) {
                        mLabel.setActivated(true);
                        if(mLabel.getVisibility() != View.VISIBLE) {
                            showLabel();
                        }
                        mEditText.setHint(mFloatLabelHint);
                    } else {
                        hideLabel();
                        mEditText.setHint(mPrimaryHint);
                    }
                }
            });
        }

        // Update the label visibility with no animation
        mLabel.setText(mEditText.getHint());
        // Shown without animation, and only when the field already holds text.
        if(!TextUtils.isEmpty(mEditText.getText().toString())){
            mLabel.setVisibility(View.VISIBLE);
        }
    }

    public final void showLabel() {
        mLabel.setVisibility(View.VISIBLE);
        // Posted so the line count reflects the label's laid-out, possibly wrapped text. For
        // example, with a 14 px text size, 2 lines and a density of 2, the field's top margin
        // becomes 14 + 1 × 30 = 44 px.
        mLabel.post(new Runnable() {
            @Override
            public void run() {
                if(mLabel.getLineCount() > 1 && mEditText !=null) {
                    LayoutParams flp = (LayoutParams) mEditText.getLayoutParams();
                    int margin = (int) mLabel.getTextSize() + (mLabel.getLineCount() - 1) * Util.dipsToPix(TOP_MARGIN_DP, getContext());
                    flp.topMargin = margin;
                    mEditText.setLayoutParams(flp);
                    mEditText.requestLayout();
                }
            }
        });

        mLabel.setAlpha(0f);
        // The label starts transparent and shifted down by its own height, then slides up; before
        // its first layout the height is 0, so it only fades in.
        mLabel.setTranslationY(mLabel.getHeight());

        mLabel.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(ANIMATION_DURATION)
                .setListener(null)
                .start();
    }

    /**
     * Ends with GONE instead of INVISIBLE, so the label no longer takes part in layout.
     */
    private void hideLabel() { // Animate to transparent and translated down, then hide
        mLabel.setAlpha(1f);
        mLabel.setTranslationY(0f);

        mLabel.animate()
                .alpha(0f)
                .translationY(mLabel.getHeight())
                .setDuration(ANIMATION_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hide it completely
                        mLabel.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    private void setLabelText(CharSequence text) {
        mLabel.setText(hideLabelHint ? "" : text);
    }

    /**
     * Swaps the label to the highlighting style; the next error or error clear sets the style
     * again.
     */
    public final void setLabelTextColorForHighlighting() {
        if(mLabel != null) {
            mLabel.setTextAppearance(getContext(), R.style.VmcpFloatLabelTextForHighlighting);
        }
    }
}
