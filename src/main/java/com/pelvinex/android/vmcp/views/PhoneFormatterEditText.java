/*
 * Phone number field that accepts only digit keys, caps its length at the watcher's US maximum and
 * reformats on each change through PhoneFormatTextWatcher. It keeps the cursor at the end and
 * shows no selection or copy menu. Only the two-argument constructor does this setup; the
 * three-argument one just calls super.
 */
package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.pelvinex.android.common.rest.model.enums.SupportedCountries;

/**
 * Creates an EditText for mobile phone numbers with US auto-formatting.
 */
public class PhoneFormatterEditText extends ValidatableEditText {

    /**
     * Key input accepts only these ten digits.
     */
    private String DIGITS_ONLY = "0123456789";
    /**
     * Defaults to the United States; it is only stored and returned here.
     */
    private SupportedCountries currentCountrySelected = SupportedCountries.UNITED_STATES;
    private String currentTextEntered;

    public PhoneFormatterEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int inputFlags = InputType.TYPE_CLASS_PHONE;
        setInputType(inputFlags);
        DigitsKeyListener dkl = DigitsKeyListener.getInstance(DIGITS_ONLY);
        setKeyListener(dkl);

        // filter the input length to the max length in the format style
        final InputFilter.LengthFilter[] filters = new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(PhoneFormatTextWatcher.PhoneNumberFormatStyle.US_PHONE_NUMBER.getMaxFormattedLength())};
        setFilters(filters);

        // The watcher gets this field so it can rewrite the text and cursor on each change.
        addTextChangedListener(new PhoneFormatTextWatcher(this));
        setTextIsSelectable(false);
        setLongClickable(false);
        // onCreateActionMode returns false, so the cut, copy and paste mode never starts.
        setCustomSelectionActionModeCallback(getDisableTextSelectionCallback());
    }

    public PhoneFormatterEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SupportedCountries getCurrentCountrySelected() {
        return currentCountrySelected;
    }

    public void setCurrentCountrySelected(SupportedCountries currentCountrySelected) {
        this.currentCountrySelected = currentCountrySelected;
    }

    private ActionMode.Callback getDisableTextSelectionCallback() {
         return new ActionMode.Callback() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
              public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                return false;
            }
        };
    }

    /*
     * disallow selection changes, keeping the cursor at the end of the text.
     */
    @Override
    public void onSelectionChanged(final int selectionStart, final int selectionEnd) {

        final CharSequence text = this.getText();

        if (text != null) {
            // Any cursor or range not collapsed at the end is moved there, which calls this method
            // again with the end values, and that call reaches super. Example: text of length 5
            // tapped at 2 becomes (5,5). This also overrides the index that the watcher's
            // setSelection picks.
            if (selectionStart != text.length() || selectionEnd != text.length()) {
                this.setSelection(text.length(), text.length());
                return;
            }
        }

        super.onSelectionChanged(selectionStart, selectionEnd);
    }
}
