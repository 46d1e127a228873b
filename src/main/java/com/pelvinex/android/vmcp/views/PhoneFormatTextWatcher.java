package com.pelvinex.android.vmcp.views;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvinex.android.common.utils.PhoneFormattingUtil;

/**
 * Text watcher that formats the phone number typed into a {@link PhoneFormatterEditText}.
 */
public class PhoneFormatTextWatcher implements TextWatcher {
	
	public static final String TAG = PhoneFormatTextWatcher.class.getSimpleName();
	
	/**
	 * Supported phone number formatting styles.
	 */
	public enum PhoneNumberFormatStyle {
		/**
		 * The values are read from the static fields when the enum is initialized, giving 14 and
		 * 14. Changing those fields afterwards does not change this constant.
		 */
		US_PHONE_NUMBER(PhoneFormatTextWatcher.simpleLength, PhoneFormatTextWatcher.maxFormattedLength);
		
		private int maxFormattedLength;
		private int simpleLength;
		
		PhoneNumberFormatStyle(final int simplePhoneNumberLength, final int maxFormattedPhoneNumberLength) {
			maxFormattedLength = maxFormattedPhoneNumberLength;
			simpleLength = simplePhoneNumberLength;
		}

		/**
		 * 
		 * @return the length of the formatted phone number field.
		 */
		public final int getMaxFormattedLength() {
			return maxFormattedLength;
		}
	}
	
	/**
	 * Replaced by the constructor argument.
	 */
	PhoneNumberFormatStyle formatStyle = PhoneNumberFormatStyle.US_PHONE_NUMBER;
	
	/**
	 * length of the phone number for the US format
	 */
	public static int simpleLength = 14;
	
	/**
	 * maximum length of the phone number (with the symbols) for the US format
	 */
	public static int maxFormattedLength = 14;
	
	/**
	 * "before" string
	 */
	private String textBeforeChange;	
	
	/**
	 *  edittext field that you want to PhoneFormatTextWatcher to monitor.
	 */
	private final PhoneFormatterEditText editText;
	
	/**
	 * @param editText the edit text box that you want to format the text in.
	 */
	public PhoneFormatTextWatcher(final PhoneFormatterEditText editText) {
		this(editText, PhoneNumberFormatStyle.US_PHONE_NUMBER);
	}
	
	/**
	 * @param editText the edit text box that you want to format the text in.
	 * @param phoneNumberStyle the formatting style to use
	 */
	public PhoneFormatTextWatcher(final PhoneFormatterEditText editText, final PhoneNumberFormatStyle phoneNumberStyle) {
		this.editText = editText;
		formatStyle = phoneNumberStyle;
	}
    
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        textBeforeChange = s.toString();
    }
    
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// do nothing
	}
	
	@Override
	public void afterTextChanged(final Editable s) {
		final String textAfterChange = s.toString();
		// When the text is longer than the maximum, only the last character is dropped. With a
		// maximum of 14, 15 characters become the first 14. The watcher is detached around setText
		// so its own change does not re-enter afterTextChanged.
		if (textAfterChange.length() > formatStyle.getMaxFormattedLength()) {
			final String newText = textAfterChange.substring(0, textAfterChange.length() - 1);
			// string is too long, remove the last character
			editText.removeTextChangedListener(PhoneFormatTextWatcher.this);
			editText.setText(newText);
			editText.setSelection(newText.length());
			editText.addTextChangedListener(PhoneFormatTextWatcher.this);
		} else {
			// Every accepted change is reformatted in full, and the cursor is mapped into the
			// formatted text by getSelectionIndex.
			switch (formatStyle) {
			case US_PHONE_NUMBER:
				final int selectionIndex = editText.getSelectionStart();
				final String formattedString = PhoneFormattingUtil.getUsaFormattedPhoneNumber(textAfterChange);
				// Detached for the same reason, so setText does not recurse into this method.
				editText.removeTextChangedListener(PhoneFormatTextWatcher.this);
		        editText.setText(formattedString);
		        editText.setSelection(PhoneFormattingUtil.getSelectionIndex(selectionIndex, formattedString));
		        editText.addTextChangedListener(PhoneFormatTextWatcher.this);
				break;
			}
		}
    }    
}
