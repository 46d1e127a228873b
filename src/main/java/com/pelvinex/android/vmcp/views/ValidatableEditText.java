/*
 * An EditText that checks its own text against a list of Validation rules and builds a spoken
 * description of itself for accessibility services. The XML-attribute constructor fills the rule
 * list from a bit mask and the Constraints from attributes. It may then add pattern, not-empty and
 * length rules from the format the FieldValidationManager holds for the field name. validate()
 * runs each rule's Validator against the text and Constraints, and setError records the message in
 * mError and passes it to an OnErrorListener when one is set. Focus changes, text edits,
 * validation and error changes call updateContentDescription, which rebuilds the description from
 * the hint, text, focus state and mError.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.android.common.rest.model.fieldValidation.FieldFormat;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.validations.Constraints;
import com.pelvinex.android.common.utils.validations.Validation;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.rest.controller.FieldValidationManager;
import com.pelvinex.secure.StringDecryptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself in the framework focus-listener slot and passes events on to listeners gathered
 * by setOnFocusChangeListener, so callers can add listeners without displacing the hint and
 * accessibility handling.
 */
public class ValidatableEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private static final String TAG = ValidatableEditText.class.getSimpleName();
    /**
     * Hint read once at construction; later setHint calls for onFocusHint leave it unchanged, so
     * the description keeps the layout hint.
     */
    private String mHint;
    /**
     * Last error passed through setError, possibly null; it drives the error part of the content
     * description and the duplicate check in setError.
     */
    private CharSequence mError;
    private Constraints constraints;
    private boolean isValueCurrency;
    /**
     * External focus listeners, kept here because the framework slot always holds this view.
     */
    private List<View.OnFocusChangeListener> mOnFocusChangeListeners = new ArrayList<>();
    /**
     * Rules run by validate in list order; getValidations hands out this same instance, so changes
     * made there also change validation.
     */
    private List<Validation> validations = new ArrayList<>();
    private OnErrorListener onErrorListener;
    private String accessibilityCustomMessage;
    private String mInvisibleHint;
    private String onFocusHint;
    /**
     * Appended after currency digits in spoken text; only setCurrencySymbolForAccessibility
     * changes it.
     */
    private String currencyMapSymbol = "";

    public ValidatableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ValidatableEditText, 0, 0);

        isValueCurrency = a.getBoolean(R.styleable.ValidatableEditText_isValueCurrency, false);

        // The attribute is a bit mask of Validation positions; 0, the default, yields no rules.
        int index = a.getInteger(R.styleable.ValidatableEditText_validations, 0);

        // Number of binary digits to scan; for example a mask of 5 is "101", so positions 0 and 2
        // are set and getValidation(0) and getValidation(2) are added. A negative mask gives 32
        // digits, so every bit is checked.
        int bitString = Integer.toBinaryString(index).length();

        // each set bit selects the validation with that position
        for (int position = 0; position < bitString; position++) {
            if (((index >> position) & 1) == 1) {
                validations.add(Validation.getValidation(position));
            }
        }

        constraints = new Constraints();
        constraints.name = a.getString(R.styleable.ValidatableEditText_name);
        // -1 stands for no minimum length; the Integer bounds for range and digits leave those
        // checks open unless attributes set them.
        constraints.length = a.getInteger(R.styleable.ValidatableEditText_length, -1);
        constraints.pattern = a.getString(R.styleable.ValidatableEditText_pattern);
        constraints.patternErrorMessage = a.getString(R.styleable.ValidatableEditText_patternErrorMessage);
        constraints.lengthErrorMessage = a.getString(R.styleable.ValidatableEditText_lengthErrorMessage);
        constraints.minRange = a.getInteger(R.styleable.ValidatableEditText_minRange, Integer.MIN_VALUE);
        constraints.maxRange = a.getInteger(R.styleable.ValidatableEditText_maxRange, Integer.MAX_VALUE);
        constraints.validName = a.getString(R.styleable.ValidatableEditText_validName);
        constraints.fieldName = a.getString(R.styleable.ValidatableEditText_fieldName);
        constraints.clientMandatoryFieldOverride = a.getBoolean(R.styleable.ValidatableEditText_clientMandatoryFieldOverride, false);
        constraints.minDigits = a.getInteger(R.styleable.ValidatableEditText_minDigits, 0);
        constraints.maxDigits = a.getInteger(R.styleable.ValidatableEditText_maxDigits, Integer.MAX_VALUE);
        constraints.emptyErrorMessage = a.getString(R.styleable.ValidatableEditText_emptyErrorMessage);

        accessibilityCustomMessage = a.getString(R.styleable.ValidatableEditText_customAccessibilityMessage);

        mInvisibleHint = a.getString(R.styleable.ValidatableEditText_invisibleHint);
        onFocusHint = a.getString(R.styleable.ValidatableEditText_onFocusHint);

        // The format lookup happens only when a fieldName attribute is given; it can add to the
        // rules chosen by the mask and replace the pattern and length read above.
        if (!TextUtils.isEmpty(constraints.fieldName)) {
            FieldValidationManager fieldValidationManager = VmcpApplication.getFieldValidationManager();
            FieldFormat fieldFormat = fieldValidationManager.getFormatForField(constraints.fieldName);

            if (fieldFormat == null) {
                Log.d(TAG, "Didn't have field validation for field - " + constraints.fieldName);
            }
            else {
                setValidationsFromFieldFormat(fieldFormat);
            }
        }

        // Runs last, so the hint captured in mHint is the one the layout applied through super.
        initListenersAndHint();
    }

    /**
     * This constructor reads none of the custom attributes: validations stays empty and
     * constraints gets the open bounds that the attribute defaults give.
     */
    public ValidatableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        constraints = new Constraints();
        constraints.minRange = Integer.MIN_VALUE;
        constraints.maxRange = Integer.MAX_VALUE;
        constraints.maxDigits = Integer.MAX_VALUE;
        initListenersAndHint();
    }

    /**
     * Sets validations based on {@link FieldFormat}
     *
     * @param fieldFormat
     */
    private void setValidationsFromFieldFormat(FieldFormat fieldFormat) {
        Log.d(TAG, "Setting validation for field " + constraints.fieldName);

        // A null pattern leaves any pattern attribute and PATTERN rule in place; a non-null one
        // replaces constraints.pattern and adds PATTERN once.
        String pattern = FieldValidationManager.getValidationPattern(fieldFormat);
        if (pattern == null) {

            Log.d(TAG, "Pattern is null, not adding it");

        } else {// check if pattern validation was already added

            if (!containsValidation(Validation.PATTERN)) {

                validations.add(Validation.PATTERN);
            }

            Log.d(TAG, "Setting pattern validation to " + pattern);
            constraints.pattern = pattern;

        }

        // check if field is required or optional
        boolean isRequired = FieldValidationManager.getIsFieldRequired(fieldFormat);

        // clientMandatoryFieldOverride forces NOT_EMPTY even when the format marks the field
        // optional.
        if (isRequired || constraints.clientMandatoryFieldOverride) {
            setIsRequired(true);

        } else {

            setIsRequired(false);
        }

        // length limits only apply to required fields
        if (!isRequired) return;

        // The early return tests only the format's flag, so a field made mandatory only by
        // clientMandatoryFieldOverride never reaches these limits.
        int minChars = fieldFormat.getMinLengthInByte();
        int maxChars = fieldFormat.getMaxLengthInByte();

        // check if minChars >0 if so add length validator
        if (minChars > 0) {
            if (!containsValidation(Validation.LENGTH)) {

                validations.add(Validation.LENGTH);

            }

            Log.d(TAG, "Setting length validation to " + minChars);
            // Overwrites any length attribute; for example a format minimum of 4 sets
            // constraints.length to 4 for the LENGTH validator.
            constraints.length = minChars;
        }

        if (maxChars > 0) {
            // max chars change THE UI
            Log.d(TAG, "Setting max characters to " + maxChars);
            // Replaces every input filter on the view with one length filter, so input stops at
            // maxChars.
            setMaxLength(maxChars);
        }
    }

    /**
     * If {@param isRequired} is true, add {@link Validation#NOT_EMPTY}
     *
     * @param isRequired
     */
    private void setIsRequired(boolean isRequired) {

        // set if the field is required
        if (isRequired) {

            // add if not already added
            if (findValidation(Validation.NOT_EMPTY) == null) {
                // Checked first so a repeated call does not add NOT_EMPTY twice; passing false
                // removes nothing already in the list.
                validations.add(Validation.NOT_EMPTY);
            }

            Log.d(TAG, "Setting not empty validation");

        }
    }

    /**
     * True if ValidatableEditText contains validation {@param type},
     * false otherwise.
     *
     * @param type
     * @return
     */
    private boolean containsValidation(Validation type) {
        return findValidation(type) != null;
    }

    /**
     * If validation contains validation {@param type},
     * it is returned, else null is returned.
     *
     * @param type
     * @return
     */
    private Validation findValidation(Validation type) {
        // Compared with equals in list order; the first equal entry is returned, and null means
        // the type is absent.
        for (Validation validation : validations) {
            if (type.equals(validation)) {
                return validation;
            }
        }

        return null;
    }

    /**
     * Returns the live list, not a copy.
     */
    public java.util.List<com.pelvinex.android.common.utils.validations.Validation> getValidations() {
        return validations;
    }

    /**
     * Will override validations BE involved in case you need to change them
     *
     * @param validations
     */
    public void setValidationsFromFieldFormat(List<Validation> validations) {
        // Replaces the list reference used by validate and getValidations; the Constraints are
        // left as they are.
        this.validations = validations;
    }

    public void setMinRange(double mMinRange) {
        this.constraints.minRange = mMinRange;
    }

    public void setMaxRange(double mMaxRange) {
        this.constraints.maxRange = mMaxRange;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Refreshed before the listeners run, since the description's wording depends on focus.
        updateContentDescription();
        Iterator<OnFocusChangeListener> iterator;
        OnFocusChangeListener listener;

        for (iterator = mOnFocusChangeListeners.iterator(); iterator.hasNext(); ) { // list of listeners
            listener = iterator.next();

            // Skips this view if it ever lands in the list, since calling it would re-enter this
            // method.
            if (listener.equals(this)) {
                continue;
            }

            listener.onFocusChange(v, hasFocus);
        }

        // When focused the view is made unclickable and onFocusHint is shown. When unfocused the
        // hint is cleared only if an onFocusHint exists, so a field without one keeps its layout
        // hint.
        if (hasFocus()) {
            setClickable(false);
            boolean condition = TextUtils.isEmpty(onFocusHint);
            if (!condition) {
                setHint(onFocusHint);
            }
        } else {
            boolean condition1 = !TextUtils.isEmpty(onFocusHint);
            if (condition1) {
                setHint(null);
            }

            setError(mError);
            setClickable(true);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Applies the same clickable rule as onFocusChange when window focus changes.
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasFocus()) {
            setClickable(false);
        } else {
            setError(mError);
            setClickable(true);
        }
    }

    private void appendSpokenText(StringBuilder builder) {
        String spokenText = null;
        String inPutText = getText().toString();
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Tests exact equality with these two class and variation pairs; an input type that
        // carries any further flag is not treated as a password.
        boolean isPasswordField = (getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD))
                || (getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD));
        // password content is only spoken through a wired headset
        if (isPasswordField && !mAudioManager.isWiredHeadsetOn()) {
            return;
        }

        // Digit-only text is spoken in a special way (the regex also matches empty text); any
        // other text is appended as typed.
        if (inPutText.matches("^[0-9]*$")) {

            if (isValueCurrency) {

                // A currency amount is read as a whole: digits, then currencyMapSymbol, then the
                // one-character string from decodeText.
                spokenText = inPutText + currencyMapSymbol + decodeText(new int[]{2038015532, 922061725}).intern();
            } else {

                // Non-currency digits go through Utility.divideStringIntoCharacters.
                spokenText = Utility.divideStringIntoCharacters(inPutText);
            }

            builder.append(spokenText);
        } else {
            builder.append(inPutText);
        }

    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Returns an empty class name in place of the AppCompatEditText one; the field's role is
        // spoken through R.string.editbox in the content description.
        return "";
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {

        // Adds instead of replacing, because the framework slot always holds this view; null and
        // already-added listeners are ignored, and none can be removed.
        if (l != null && !mOnFocusChangeListeners.contains(l)) {
            mOnFocusChangeListeners.add(l);
        }

    }

    /**
     * listener that will be notified of errors when they change
     *
     * @param onErrorListener
     */
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setMinLength(int mMinLength) {
        this.constraints.length = mMinLength;
    }

    public void setLengthErrorMessage(String lengthErrorMessage) {
        this.constraints.lengthErrorMessage = lengthErrorMessage;
    }

    /**
     * Set the maximum permitted length of text in the text view.
     *
     * @param maxTextLength The maximum length of text.
     */
    public void setMaxLength(int maxTextLength) {
        // Replaces the whole filter array, dropping filters set earlier, for example from XML.
        InputFilter[] inputFilters = new InputFilter[1];
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxTextLength);
        inputFilters[0] = lengthFilter;
        setFilters(inputFilters);
    }

    /*================================Validation Methods====================================*/

    public boolean validate() {
        return validate(true);
    }

    /**
     * Validations run in list order and stop at the first one that fails.
     */
    public boolean validate(boolean isErrorsVisible) {
        String text = getText().toString();
        // The underline goes back to the default colour on every call; only showError sets the
        // error colour again.
        setBackgroundTint(R.color.default_input_text_underline_color);

        // When Utility.isListValid rejects the list, the field passes without clearError, so an
        // earlier error message stays.
        if (!Utility.isListValid(validations)) {
            updateContentDescription();
            return true;
        }

        for (Validation validation : validations) {
            Validator validator = validation.getValidator();
            // Stops at the first failure; for example with rules [A, B] where A fails, B is never
            // checked and A's message is the one produced.
            if (!validator.isValid(text, constraints)) {
                String message = validator.getMessage(getContext(), constraints);

                // With isErrorsVisible false the result is still returned, but mError is left
                // unchanged.
                if (isErrorsVisible) {
                    showError(message);
                }
                updateContentDescription();

                return false;
            }
        }

        clearError();
        updateContentDescription();
        return true;
    }

    /**
     * Shows the given validator's message against this field's constraints without running its
     * check.
     */
    public void setErrorOnTextField(Validator validator) {
        showError(validator.getMessage(getContext(), constraints));
        updateContentDescription();
    }

    public void showError(String message) {
        // The error tint is applied even when setError skips an unchanged message.
        setError(message);
        setBackgroundTint(R.color.default_input_error_text_color);
    }

    public void clearError() {
        // Does nothing while mError is null, leaving the underline tint as it is.
        if (mError != null) {
            setError(null);
            setBackgroundTint(R.color.default_input_text_underline_color);
        }
    }

    @Override
    public void setError(CharSequence errorMsg) {
        // Null-safe equality; an unchanged message, including null twice, reaches neither the
        // listener nor the framework.
        if (errorMsg == null ? mError == null : errorMsg.equals(mError)) {
            return;
        }

        mError = errorMsg;
        // A set OnErrorListener receives the message instead of the framework error popup; mError
        // is updated either way.
        if (onErrorListener != null) {
            onErrorListener.onError(errorMsg);
        } else {
            super.setError(errorMsg);
        }

    }

    @Override
    public CharSequence getError() {
        // Returns the recorded message, which stays set even when a listener handled display and
        // super.setError was never called.
        return mError;
    }

    /*================================Hint / Focus Events ====================================*/

    private void initListenersAndHint() {
        String hint;

        // The direct registration below puts this view in the framework slot even when a subclass
        // overrides initFocusChangeListener.
        initFocusChangeListener();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the description after every edit so the spoken text follows the typed
                // value.
                updateContentDescription();
            }
        });

        super.setOnFocusChangeListener(this);

        setBackgroundTint(R.color.default_input_text_underline_color);

        // Captured once; a null hint is stored as "", which makes getContentForAccessibility fall
        // back to mInvisibleHint.
        if (getHint() != null) {
            hint = getHint().toString();
        } else {
            hint = "";
        }
        mHint = hint;


    }

    protected void initFocusChangeListener() {
        super.setOnFocusChangeListener(this);
    }

    private void setBackgroundTint(int color) {
        // Resolves the colour resource and paints it over the background with SRC_ATOP; the
        // background drawable must be non-null.
        getBackground().setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_ATOP);
    }


    /*================================Accessibility Methods====================================*/

    protected void notifyTextPrepopulated(String prePopulatedText) {
        // Does nothing when no listener is set.
        if (onErrorListener == null) {
            return;
        }
        onErrorListener.onTextPrePopulated(prePopulatedText);
    }

    public void setPrePopulatedText(boolean shouldEdit, String prePopulatedText) {
        // The cursor is moved to the end of the new text before the listener is told.
        setText(prePopulatedText);
        setSelection(getText().toString().length());
        notifyTextPrepopulated(prePopulatedText);
    }

    public void updateContentDescription() {

        CharSequence oldContentDescription;
        String newContentDescription;

        oldContentDescription = getContentDescription();
        newContentDescription = getContentForAccessibility();
        // The description is set only when the text differs, which avoids repeated
        // setContentDescription calls from focus, edit and validation events; the debug log puts
        // the decodeText string between the old and new values.
        if (newContentDescription.equals(oldContentDescription)) {
            return;

        } else {
            Log.d(TAG, "updateContentDescription " + oldContentDescription + decodeText(new int[]{2038015532, 922061725}).intern() + newContentDescription);
            setContentDescription(newContentDescription);
        }

    }

    /*================================ Utility Methods ====================================*/

    private String getContentForAccessibility() {
        String visibleHint;
        // The layout hint is preferred and mInvisibleHint is the fallback; with neither, the
        // description is empty.
        if (mHint != null && !mHint.equals("")) {

            visibleHint = mHint;
        } else {
            visibleHint = mInvisibleHint;
        }
        if (TextUtils.isEmpty(visibleHint)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        String hintFinal;
        // An optional custom message leads the description.
        if (accessibilityCustomMessage == null) {
            hintFinal = "";

        } else {
            hintFinal = accessibilityCustomMessage;
            builder.append(hintFinal);
        }

        // Edit box
        hintFinal = getResources().getString(R.string.editbox);
        builder.append(hintFinal);
        builder.append(", ");

        //add the current data
        if (hasFocus() && !TextUtils.isEmpty(getText())) {
            builder.append(getResources().getString(R.string.editing));
            builder.append(decodeText(new int[]{2038015532, 922061725}).intern());
            appendSpokenText(builder);

        } else if (!hasFocus() && !TextUtils.isEmpty(getText())) {
            appendSpokenText(builder);

        } else if (hasFocus()) {
            hintFinal = getResources().getString(R.string.editing);
            builder.append(hintFinal);
            builder.append(decodeText(new int[]{2038015532, 922061725}).intern());
        }

        builder.append(decodeText(new int[]{2038015532, 922061725}).intern());

        //append 'edit box' hint
        hintFinal = getResources().getString(R.string.editbox_for);
        builder.append(hintFinal);
        builder.append(decodeText(new int[]{2038015532, 922061725}).intern());

        // On Oreo and above an unfocused field names its hint only when an error is present; in
        // every other case the hint is read.
        if (hasFocus() || !Utility.isVersionOreoOrAbove()) {
            hintFinal = visibleHint;
        } else {
            hintFinal = TextUtils.isEmpty(mError) ? "" : visibleHint;
        }
        builder.append(hintFinal);

        builder.append('.');

        //append 'error message' hint
        if (!TextUtils.isEmpty(mError)) {
            hintFinal = getResources().getString(R.string.error);
            builder.append(hintFinal);
            builder.append('.');
            // Unfocused on post-Nougat versions, every occurrence of the hint is removed from the
            // error text; for example hint "Zip" and error "Zip is required" give " is required".
            // Otherwise the full message is appended.
            if (!hasFocus() && Utility.isVersionPostNougat()) {
                hintFinal = mError.toString().replace(visibleHint, "");
                builder.append(hintFinal);
            } else {
                builder.append(mError);
            }
            builder.append('.');
        }
        hintFinal = builder.toString();

        return hintFinal;
    }

    public void setCurrencySymbolForAccessibility(String currencyMapSymbol) {
        // Non-currency fields always store "", so no symbol is kept for them.
        if (isValueCurrency) {
            this.currencyMapSymbol = currencyMapSymbol;
        } else {
            this.currencyMapSymbol = "";
        }

    }

    /*================================ Pin Input ====================================*/

    public void setPinMax(int pinMax) {
        // PIN bounds go into maxDigits and minDigits of the shared Constraints read by validate.
        this.constraints.maxDigits = pinMax;
    }

    public void setPinMin(int pinMin) {
        this.constraints.minDigits = pinMin;
    }

    /**
     * Returns the live object; changes made through it apply to later validate calls.
     */
    public Constraints getConstraints() {
        return constraints;
    }

    /**
     * Listener that will be notified when error changed
     */
    public interface OnErrorListener {
        /**
         * Called with each changed error, and with null when cleared, in place of the framework
         * popup.
         */
        void onError(CharSequence error);

        /**
         * Called from setPrePopulatedText after the text and cursor are set.
         */
        void onTextPrePopulated(String prePopulatedText);
    }

    /**
     * Filled by the static initializer before any decodeText call.
     */
    private static int[] keyTable;

    private static String decodeText(int[] texts) {

        char[] byteArray = new char[4];

        char[] results = new char[4];

        // decryptBlock gets a copy, so whatever it does to its key array leaves keyTable unchanged
        // for later calls.
        int[] cloneKey = keyTable.clone();

        // A step of 2 with a bound of 2 means the body runs once, for i = 0.
        for (int i = 0; i < 2; i = i + 2) {

            // Each int is split into two 16-bit chars, high half first, giving the four-char block
            // that decryptBlock works on.
            byteArray[0] = (char) (texts[0] >> 16);
            byteArray[1] = (char) (texts[0]);
            byteArray[2] = (char) (texts[1] >> 16);
            byteArray[3] = (char) (texts[1]);

            StringDecryptor.decryptBlock(byteArray, cloneKey, false);
            results[0] = byteArray[0];
            results[1] = byteArray[1];
            results[2] = byteArray[2];
            results[3] = byteArray[3];
        }

        // Only the first decrypted char becomes the returned string.
        return new String(results, 0, 1);
    }

    static {
        // Runs at class load, so keyTable is set before any code calls decodeText.
        initKeyTable();
    }

    static void initKeyTable() {
        keyTable = new int[]{1354095508, -634133364, 1124836168, -555080777, 670625196, -1875945406, -1776586048,
                1491955982, -843505098, -1494797465, 1756743262, -1691153501, 1974454597, -450788797, 1860091356,
                -1705331430, -190766626, -867283133};
    }

}
