package com.pelvinex.android.vmcp.views.VDCATextInputLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.PropertyProvider;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.SizeValidator;
import com.pelvinex.android.vmcp.views.VDCATextInputLayout.model.Validator;
import com.pelvinex.secure.CharCipher;

/**
 * TextInputLayout that validates its input with its own validators and keeps the
 * accessibility content description of the EditText up to date.
 */
public class VDCATextInputLayout extends TextInputLayout {

    private static long cipherKey;
    static int rotationIndex;
    private static final int ANIMATION_DURATION = 200;

    private static final String TAG = VDCATextInputLayout.class.getName();
    private boolean mErrorEnabled;
    private boolean mErrorShown;
    private LinearLayout mIndicatorArea;
    private int mIndicatorsAdded;
    private String strErrorPrefix;
    private String strErrorBlank;
    EditText mEditText;
    TextView mErrorView;
    private Resources res;
    static int rotationSeed;
    private VDCATextInputLayoutPresenter presenter;

    static {
        initCipherKey();
        rotationIndex = 0;
        rotationSeed = 1;
    }

    public VDCATextInputLayout(Context context) {
        this(context, null);
    }

    public VDCATextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDCATextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on, so only the two-argument superclass constructor runs.
        super(context, attrs);
        res = context.getResources();
        strErrorPrefix = res.getString(R.string.error_prefix);

        // Stays empty unless the inputType attribute is 0 or 1, including when there are no
        // attributes.
        String errorPropertyName = "";
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VDCATextInputLayout, 0, 0);
            strErrorBlank = ta.getString(R.styleable.VDCATextInputLayout_blankErrorMessage);
            // -1 when the attribute is absent, which matches no case below.
            int inputType = ta.getInt(R.styleable.VDCATextInputLayout_inputType, -1);
            switch (inputType) {
                case 0:
                    errorPropertyName = "user.password";
                    break;
                case 1:
                    errorPropertyName = "user.pin";
                    break;
            }
            // Recycle only after every attribute has been read; the TypedArray must not be used
            // afterwards.
            ta.recycle();
        }

        // Created here, before inflation finishes, because onFinishInflate and
        // setValidationPropertyProvider both use the presenter.
        presenter = new VDCATextInputLayoutPresenter(VmcpAppData.getInstance().getValidationHashMap(), errorPropertyName);
    }

    /**
     * setValidationPropertyProvider  set PropertyProvider to validate other 
     * properties.
     *
     * @param provider property provider
     */
    public void setValidationPropertyProvider(PropertyProvider provider) {
        presenter.setPropertyProvider(provider);
    }

    /**
     * Adds the error view below the EditText or removes it again.
     *
     * @param enabled whether the error view is present
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        // Does nothing when the state is unchanged, so each enable adds the error view and bumps
        // mIndicatorsAdded only once.
        if (mErrorEnabled != enabled) {
            if (mErrorView != null) {
                // Cancel while mErrorView still points at the old view: cancelling ends the
                // animation, and the fade-out listener writes to layout.mErrorView.
                mErrorView.animate().cancel();
            }

            if (enabled) {
                mErrorView = new AppCompatTextView(getContext());
                mErrorView.setId(R.id.textinput_error);

                // INVISIBLE keeps the line's space reserved until setError shows a message.
                mErrorView.setVisibility(INVISIBLE);
                // A polite live region lets TalkBack read text changes without interrupting
                // current speech.
                ViewCompat.setAccessibilityLiveRegion(mErrorView, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);

                TextView textView = mErrorView;

                if (mIndicatorArea == null) {
                    mIndicatorArea = new LinearLayout(getContext());
                    mIndicatorArea.setOrientation(LinearLayout.HORIZONTAL);

                    addView(mIndicatorArea, ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Add a flexible spacer to the indicator area
                    Space spacer = new Space(getContext());
                    // Zero size with weight 1 makes the spacer take all remaining width.
                    LinearLayout.LayoutParams spacerLp = new LinearLayout
                            .LayoutParams(0, 0, 1f);
                    mIndicatorArea.addView(spacer, spacerLp);

                    // Padding is copied only when the area is first created and the EditText is
                    // already known; mEditText is set in onFinishInflate.
                    if (mEditText != null) {
                        // Match the padding of the EditText
                        ViewCompat.setPaddingRelative(mIndicatorArea,
                                ViewCompat.getPaddingStart(mEditText), 0,
                                ViewCompat.getPaddingEnd(mEditText), mEditText.getPaddingBottom());
                    }
                }

                mIndicatorArea.setVisibility(VISIBLE);
                // Index 0 puts the error view before the spacer, at the start edge.
                mIndicatorArea.addView(textView, 0);
                mIndicatorsAdded++;
            } else {
                mErrorShown = false;

                // Remove the error view and hide the indicator area when no indicators are left
                TextView errorView = mErrorView;

                if (mIndicatorArea != null) {
                    mIndicatorArea.removeView(errorView);

                    // The area is hidden only when the last indicator is gone.
                    if (--mIndicatorsAdded == 0) {
                        mIndicatorArea.setVisibility(GONE);
                    }
                }

                // Cleared so later null checks see that there is no error view.
                mErrorView = null;
            }
            mErrorEnabled = enabled;
        }

    }

    @Override
    public void setErrorTextAppearance(int resId) {
        // An appearance set while no error view exists is not kept for a view created later.
        if (mErrorView != null) {
            TextViewCompat.setTextAppearance(mErrorView, resId);
        }
    }

    /**
     * This function will update the UI with blank error message or with format error message.
     *
     * @return boolean true if error else false
     */
    public boolean hasErrorAndUpdateUi() {
        boolean hasError = true;

        String inputContentString = getContentFromEditText();
        // Null means there is no EditText, which counts as an error and leaves the UI untouched.
        if (inputContentString != null) {
            validateInput(inputContentString);
            hasError = hasError();
        }

        return hasError;
    }

    /**
     * Returns whether the content of the edit box has an error, without updating the UI.
     *
     * @return boolean true if error else false
     */
    public boolean hasError() {

        if (getEditText() == null) {
            return true;
        }

        // A returned validator is the one that failed; null means the input passes.
        if (presenter.checkForError(getContentFromEditText()) != null) {
            return true;
        }

        return false;
    }

    /**
     * get Content from EditText.
     *
     * @return string content of the EditText
     */
    private String getContentFromEditText() {
        String content = null;
        int i = rotationSeed + 67;
        rotationIndex = i % 128;
        switch ((i % 2 != 0) ? (getEditText() == null) ? 32 : 6
                : (getEditText() == null) ? 38 : 80) {
            case 6:
            case 80:
                content = getEditText().getText().toString();
                int i2 = rotationSeed + 119;
                rotationIndex = i2 % 128;
                if (i2 % 2 == 0) {
                }
                break;
            case 32:
            case 38:
            default:
                int i3 = rotationIndex + 109;
                rotationSeed = i3 % 128;
                if (i3 % 2 != 0) {
                }
                break;
        }
        return content;
    }

    /**
     * Shows or hides the error message, fading it in or out when the view is laid out,
     * enabled and the message changes.
     */
    @Override
    public void setError(CharSequence error) {
        int i = rotationSeed + 49;
        rotationIndex = i % 128;
        boolean updateContentDescription;
        // The change is animated only when the view is laid out, enabled and the text really
        // changes; otherwise it applies at once.
        if (ViewCompat.isLaidOut(this) && isEnabled()
                && (mErrorView == null || !TextUtils.equals(mErrorView.getText(), error))) {
            updateContentDescription = true;
        } else {
            int i2 = rotationSeed + 45;
            rotationIndex = i2 % 128;
            if (i2 % 2 != 0) {
            }
            updateContentDescription = false;
        }
        if (!mErrorEnabled) {
            if (TextUtils.isEmpty(error)) {
                // If error isn't enabled, and the error is empty, just return
                return;
            }
            // Otherwise enable the error view
            setErrorEnabled(true);
        }

        // From here mErrorView is non-null, because the error is enabled and enabling always
        // creates the view.
        mErrorShown = !TextUtils.isEmpty(error);
        // Cancel any on-going animations
        mErrorView.animate().cancel();

        if (mErrorShown) {
            mErrorView.setText(error);
            mErrorView.setVisibility(VISIBLE);

            if (updateContentDescription) {
                // A fully opaque view restarts from transparent so the fade is visible; a partly
                // faded view continues from its current alpha.
                if (mErrorView.getAlpha() == 1f) {
                    int i3 = rotationIndex + 33;
                    rotationSeed = i3 % 128;
                    if (i3 % 2 != 0) {
                        mErrorView.setAlpha(0f);
                    } else {
                        mErrorView.setAlpha(0f);
                    }
                }
                mErrorView.animate()
                        .alpha(1f)
                        .setDuration(ANIMATION_DURATION)
                        .setInterpolator(new FastOutSlowInInterpolator())
                        .setListener(new ErrorFadeInListener(this))
                        .start();
            } else {
                mErrorView.setAlpha(1f);
            }
        } else {
            // Hiding happens only when the view is showing. When animated, the old text stays
            // until the fade-out ends.
            if (mErrorView.getVisibility() == VISIBLE) {
                if (updateContentDescription) {
                    mErrorView.animate()
                            .alpha(0f)
                            .setDuration(ANIMATION_DURATION)
                            .setInterpolator(
                                    new FastOutLinearInInterpolator())
                            .setListener(new ErrorFadeOutListener(this, error)).start();
                } else {
                    mErrorView.setText(error);
                    mErrorView.setVisibility(INVISIBLE);
                }
            }
        }

    }

    /**
     * Set error color for InputTextLayout for Emphasize or Deemphasize.
     */
    void setErrorColor(ErrorState errorState) {
        int i = rotationIndex + 93;
        rotationSeed = i % 128;
        if (errorState == ErrorState.RED) {
            mErrorView.setTextColor(ContextCompat.getColor(getContext(), R.color.default_input_error_text_color));
        } else if (errorState == ErrorState.BLACK) {
            int i2 = rotationIndex + 53;
            rotationSeed = i2 % 128;
            mErrorView.setTextColor(ContextCompat.getColor(getContext(), R.color.default_input_status_text_color));
        }

    }

    /**
     * Attaches the focus listener, the text listener and the length filter to the EditText.
     */
    @Override
    protected void onFinishInflate() {
        // The layout must contain an EditText when inflation finishes, or the calls below fail.
        mEditText = getEditText();//Retrieve the interactive text view

        mEditText.setOnFocusChangeListener(new EditTextFocusListener(this));

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is validated at once, so the message follows each keystroke.
                validateInput(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setFilters replaces any filters set in XML with the presenter's length filter alone.
        mEditText.setFilters(new InputFilter[]{presenter.createLengthFilter()});
        super.onFinishInflate();
    }

    /**
     * Validates the input and shows, updates or clears the error message and the content description.
     *
     * @param inputCode the text of the edit box
     */
    final void validateInput(String inputCode) {
        String errorMessage = "";
        int i = rotationSeed + 31;
        rotationIndex = i % 128;
        if ((i % 2 != 0) ? (inputCode.length() > 0) : (inputCode.length() > 0)) {
            Validator currentActiveValidator = presenter.checkForError(inputCode);
            if (currentActiveValidator != null) {

                boolean isMinLengthError = (currentActiveValidator.getValidatorType() == Validator.ValidatorType.SIZE &&
                        ((SizeValidator) currentActiveValidator).getSizeValidationType() == SizeValidator.SizeValidationType.MIN);

                // A too-short input is a hint rather than a failure: it is shown in the status
                // colour, without the prefix.
                if (isMinLengthError) {
                    setErrorEnabled(true);
                    setErrorColor(ErrorState.BLACK);
                    errorMessage = currentActiveValidator.getErrorMessage();
                    // Custom data holds the minimum length, e.g. "8" fills the format's number
                    // with 8; non-numeric data fails to parse.
                    String customData = currentActiveValidator.getValidatorCustomData();
                    if (customData != null) {
                        String errorMessageFormat = res.getString(R.string.enroll_error_password_insufficient_chars);
                        if (errorMessageFormat != null) {
                            int i2 = rotationIndex + 111;
                            rotationSeed = i2 % 128;
                            if (i2 % 2 == 0) {
                            }
                            try {
                                errorMessage = String.format(errorMessageFormat, Integer.parseInt(customData));
                            } catch (NumberFormatException e) {
                                // keep the validator's own message
                            }
                        }
                    }
                    applyErrorMessage(errorMessage);
                    updateContentDescription(errorMessage);
                } else {
                    // Other failures are shown in the error colour with strErrorPrefix applied.
                    errorMessage = currentActiveValidator.getErrorMessageWithPrefix(strErrorPrefix);
                    displayErrorMessage(errorMessage);
                }
            } else {
                // Valid input hides and empties the error view and removes the error from the
                // description.
                if (mErrorView != null) {
                    mErrorView.setText("");
                    mErrorView.setVisibility(GONE);
                    updateContentDescription("");
                }
                setErrorEnabled(false);
            }
        } else {
            // For empty input, strErrorPrefix is used as the format string, so it needs a
            // placeholder for strErrorBlank.
            if (Util.isNotNullOrEmpty(strErrorBlank)) {
                int i2 = rotationIndex + 29;
                rotationSeed = i2 % 128;
                setErrorEnabled(true);
                int i3 = rotationIndex + 35;
                rotationSeed = i3 % 128;
                if (i3 % 2 == 0) {
                }
                displayErrorMessage(String.format(strErrorPrefix, strErrorBlank));
            } else {
                if (mErrorView != null) {
                    mErrorView.setText("");
                    mErrorView.setVisibility(GONE);
                    updateContentDescription("");
                }
                setErrorEnabled(false);
            }
        }
    }

    /**
     * This API will set the error message to error view. If the message is changed, then the text change animation will
     * trigger. Else error message will be set directly.
     *
     * @param errorMessage the message to show
     */
    private void applyErrorMessage(String errorMessage) {
        int i = rotationSeed + 81;
        rotationIndex = i % 128;
        // Case is ignored, so a message that differs only in letter case counts as unchanged.
        if ((i % 2 != 0) ? (mErrorView.getText().toString().equalsIgnoreCase(errorMessage)) : (mErrorView.getText().toString().equalsIgnoreCase(errorMessage))) {
            setError(errorMessage);
            // Unchanged message: the error view gets a non-breaking space as description
            mErrorView.setContentDescription("\u00A0");
        } else {
            setError(errorMessage);
            int i2 = rotationIndex + 111;
            rotationSeed = i2 % 128;
            if (i2 % 2 != 0) {

            }
            mErrorView.setContentDescription(errorMessage);
        }
    }

    /**
     * displayErrorMessage  will set the error message with highlight to the error view
     *
     * @param errorMessage the message to show
     */
    public void displayErrorMessage(String errorMessage) {
        int i = rotationIndex + 115;
        rotationSeed = i % 128;
        if (i % 2 == 0) {
            setErrorEnabled(true);
            setErrorColor(ErrorState.RED);
            applyErrorMessage(errorMessage);

            updateContentDescription(errorMessage);
        } else {
            setErrorEnabled(true);
            setErrorColor(ErrorState.RED);
            applyErrorMessage(errorMessage);
            updateContentDescription(errorMessage);
        }

    }

    /**
     * This method is used for Accessibility (TalkBack).
     * announce the error message through audio.
     */
    public void announceError(){
        int i = rotationSeed + 75;
        rotationIndex = i % 128;
        // Without an error view nothing is announced; otherwise the current text is read, even if
        // it is empty.
        if (mErrorView == null) {
            return;
        }
        String errorMessage = mErrorView.getText().toString();
        mErrorView.announceForAccessibility(errorMessage);
        int i2 = rotationIndex + 23;
        rotationSeed = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    /**
     * This function will set the content description of the edittext.
     * The content description contains the text that will be compatible for Talkback.
     *
     * @param error the error message to include
     */
    private void updateContentDescription(String error) {
        int i = rotationSeed + 85;
        rotationIndex = i % 128;
        CharSequence originDescription = mEditText.getContentDescription();
        String newDescription = buildContentDescription(error);
        // Skips the update when the description is unchanged, so a repeated value causes no new
        // accessibility change.
        if (originDescription != null && newDescription.contentEquals(originDescription)) {
            return;
        }
        Log.d(TAG, "updateContentDescription - original: " + originDescription + ", - new: " + newDescription);
        mEditText.setContentDescription(newDescription);
        int i2 = rotationIndex + 63;
        rotationSeed = i2 % 128;
        if (i2 % 2 == 0) {
        }
    }

    /**
     * Updates the content description of the EditText from the current error text.
     *
     * @param layout the layout to update
     */
    static void updateContentDescriptionFromError(VDCATextInputLayout layout) {
        String errorText;
        if (layout.mErrorView != null) {
            errorText = layout.mErrorView.getText().toString();
        } else {
            errorText = "";
        }
        layout.updateContentDescription(errorText);
    }

    /**
     * This method construct the content description based on the state of the hasFocus property
     * of the edit text field and the error message.
     *
     * @param error the error message
     * @return the content description of the edittext
     */
    private String buildContentDescription(String error) {
        StringBuilder string = new StringBuilder();
        string.append(res.getString(R.string.editbox));
        string.append(", ");

        int i = rotationSeed + 39;
        rotationIndex = i % 128;
        // Focused text begins with the "editing" string; both forms end with the hint and the
        // error.
        if (!(i % 2 == 0 ? mEditText.hasFocus() : mEditText.hasFocus())) {
            string.append(res.getString(R.string.editbox_for));
            string.append(decryptString("\u818b\u81ab\u44e4\u853c\ub704").intern());
            string.append(getHint());
            string.append(", ");
            string.append(error);
        } else {
            string.append(res.getString(R.string.editing));
            string.append(decryptString("\u818b\u81ab\u44e4\u853c\ub704").intern());
            string.append(res.getString(R.string.editbox_for));
            string.append(decryptString("\u818b\u81ab\u44e4\u853c\ub704").intern());
            string.append(getHint());
            string.append(", ");
            string.append(error);
        }
        return string.toString();
    }

    /**
     * Decodes an obfuscated string constant.
     * @param str string to be decrypted
     * @return decrypted string
     */
    private static String decryptString(String str) {
        final char[] transformed = CharCipher.transform(cipherKey, str.toCharArray());
        // The first four transformed chars only feed the XOR of later chars and are dropped; input
        // shorter than four chars makes the final String constructor throw.
        for (int transformedIndex = 4; transformedIndex < transformed.length; transformedIndex++) {
            transformed[transformedIndex] ^= (transformed[transformedIndex % 4] ^ (transformedIndex - 4) * cipherKey);
        }
        return new String(transformed, 4, transformed.length - 4);
    }

    /**
     * Runs from the static initializer, so the key is set before any string is decoded.
     */
    static void initCipherKey() {
        cipherKey = 1994088290849972401L;
    }

    enum ErrorState {
        RED,
        BLACK
    }

    static class ErrorFadeInListener extends AnimatorListenerAdapter {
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

    static class ErrorFadeOutListener extends AnimatorListenerAdapter {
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

    static class EditTextFocusListener implements View.OnFocusChangeListener {
        final VDCATextInputLayout layout;

        EditTextFocusListener(final VDCATextInputLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onFocusChange(final View view, final boolean hasFocus) {
            // The description is rebuilt on every focus change because its wording depends on focus.
            VDCATextInputLayout.updateContentDescriptionFromError(layout);
            // Leaving an empty field removes the error view, so an empty-field message does not stay
            // after focus moves away.
            if (!hasFocus && StringUtils.isEmpty(layout.mEditText.getText().toString())) {
                layout.setErrorEnabled(false);
            }
        }
    }
}
