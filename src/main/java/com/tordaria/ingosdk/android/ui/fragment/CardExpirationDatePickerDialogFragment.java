package com.tordaria.ingosdk.android.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tordaria.ingosdk.android.util.Logger;
import com.tordaria.ingosdk.android.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * DialogFragment subclass to help with the entry of card expiration date by
 * hiding the day field.
 */

public final class CardExpirationDatePickerDialogFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener
{
	private static final Logger logger = new Logger(CardExpirationDatePickerDialogFragment.class);

	private static final String ARG_OUTPUT_VIEW_ID = "outputViewId";

	/*
	 * Data members
	 */

	private TextView outputTextView;
	/**
	 * Optional. When null, focus does not move after a date is picked.
	 */
	private TextView nextFocusTextView;

	/*
	 * Constructors
	 */

	/**
	 * Do not use the use the default constructor. Use the
	 * {@link #createCardExpirationDatePickerDialogFragment(TextView, TextView)} static method instead.
	 */
	public CardExpirationDatePickerDialogFragment() {}

	/*
	 * Public static methods
	 */

	public static CardExpirationDatePickerDialogFragment createCardExpirationDatePickerDialogFragment(TextView outputTextView,
			TextView nextFocusTextView)
	{
		// This is the only creation path that sets the output view; the default constructor leaves
		// it null.
		CardExpirationDatePickerDialogFragment cardExpirationDatePickerDialogFragment =
				new CardExpirationDatePickerDialogFragment();

		cardExpirationDatePickerDialogFragment.outputTextView = outputTextView;

		Bundle arguments = new Bundle();
		arguments.putInt(ARG_OUTPUT_VIEW_ID, (outputTextView != null) ? outputTextView.getId() : View.NO_ID);
		cardExpirationDatePickerDialogFragment.setArguments(arguments);
		cardExpirationDatePickerDialogFragment.setNextFocusTextView(nextFocusTextView);

		return cardExpirationDatePickerDialogFragment;
	}

	/*
	 * Public overridden methods
	 */

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Calendar calendar = Calendar.getInstance();

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// The picker starts two years ahead of today.
		DatePickerDialog datePickerDialog = new DatePickerDialog(
				getActivity(), this, year + 2, month, day);

		try
		{
			DatePicker datePicker = findDatePicker(datePickerDialog);

			for (Field datePickerDialogField : datePicker.getClass().getDeclaredFields())
			{
				// These names cover the day field across platform versions. If neither matches,
				// the day stays visible.
				if ((datePickerDialogField.getName().equals("mDaySpinner")) || (datePickerDialogField.getName().equals("mDayPicker")))
				{
					datePickerDialogField.setAccessible(true);

					View dayPicker = (View)datePickerDialogField.get(datePicker);

					dayPicker.setVisibility(View.GONE);
				}
			}
		}
		catch (Exception exception)
		{
			// Any failure here, including a null picker from findDatePicker, is only logged. The
			// dialog is still returned with the day field visible.
			logger.error(exception.toString(), exception);
		}

		return datePickerDialog;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day)
	{
		String yearString = String.valueOf(year);
		// DatePicker months are 0-based, so 1 is added.
		String monthString = String.valueOf(month + 1);

		// Months 0 to 8, January to September, get a leading zero so the month always has two
		// digits.
		if (month <= 8)
		{
			monthString = "0" + String.valueOf(month + 1);
		}

		StringBuilder sb = new StringBuilder();

		sb.append(monthString);
		sb.append("/");
		sb.append(yearString);

		String stringText = sb.toString();

		// Cuts years 2000 to 2099 to two digits; for example "03/2027" becomes "03/27". Other
		// years keep four digits.
		stringText = stringText.replace("/20", "/");

		// After recreation the output view is looked up again by its saved id, in the views of
		// the fragments beside this one: the add and edit card dialogs hold it, not the activity.
		if ((outputTextView == null) && (getArguments() != null) && (getFragmentManager() != null))
		{
			for (Fragment fragment : getFragmentManager().getFragments())
			{
				View found = (fragment.getView() != null) ? fragment.getView().findViewById(getArguments().getInt(ARG_OUTPUT_VIEW_ID, View.NO_ID)) : null;

				if (found instanceof TextView)
				{
					outputTextView = (TextView) found;
				}
			}
		}

		if (outputTextView == null)
		{
			return;
		}

		outputTextView.setText(stringText);

		// If there is a TextView registered as the "next focus" view, then
		// request focus on that view.
		if (nextFocusTextView != null)
		{
			ViewUtils.requestFocusForView(nextFocusTextView);
		}
	}

	/*
	 * Convenience static methods
	 */

	/**
	 * Reads the private "mDatePicker" field on SDK versions below 11,
	 * otherwise uses the public accessor.
	 * 
	 * @param datePickerDialog
	 * @return DatePicker contained in the DatePickerDialog. May be null if the
	 * field was not found.
	 */
	@SuppressLint("NewApi")
	private static DatePicker findDatePicker(DatePickerDialog datePickerDialog)
			throws IllegalAccessException
	{
		// Below Honeycomb there is no public getter, so the private field is read instead.
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
	
			for (Field datePickerDialogField : datePickerDialogFields)
			{
				if (datePickerDialogField.getName().equals("mDatePicker"))
				{
					datePickerDialogField.setAccessible(true);
	
					return (DatePicker) datePickerDialogField.get(datePickerDialog);
				}
			}
			
			return null;
		}
		else
		{
			return datePickerDialog.getDatePicker();
		}
	}

	/*
	 * Convenience methods for accessing data members
	 */

	public final void setNextFocusTextView(TextView nextFocusTextView)
	{
		this.nextFocusTextView = nextFocusTextView;
	}
}
