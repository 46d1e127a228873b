/*
 * Keeps an EditText showing a US dollar amount by treating the typed digits as cents and
 * reformatting after each change.
 */
package com.tordaria.ingosdk.android.listener;

import android.text.Editable;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Formats any characters entered in to a EditText (currency) to persist in the form of:	 $##.##
 *
 */
public class CurrencyTextWatcher extends DefaultTextWatcher {

	private static final NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.US);

	private final EditText currency;
	private String current = null;

	public CurrencyTextWatcher(final EditText currency) {
		this.currency = currency;
	}

	@Override
	public void afterTextChanged(Editable s) {
		synchronized (this) {
			// Returns early on an empty field with nothing formatted yet, or when the text already
			// equals the last formatted value, so writing that value back does not reformat it
			// again.
			if ((this.current == null && s.length() == 0) || s.toString().equals(this.current)) {
				return;
			} else {
				// Example: "$1.234" strips to "1234", and 1234 / 100.0 formats as "$12.34".
				final String numbersOnly = s.toString().replaceAll("[$,.]", "");
				final long numberAsLong = (numbersOnly != null && numbersOnly.length() > 0) ? Long
						.parseLong(numbersOnly) : 0;

				// A zero amount stores null, which clears the field and puts the cursor at 0.
				this.current = (numberAsLong != 0) ? formatter.format(numberAsLong / 100.0) : null;
				this.currency.setText(this.current);
				this.currency.setSelection(this.current != null ? this.current
						.length() : 0);
			}
		}
	}

}
