package com.tordaria.ingosdk.android.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.ui.view.CalendarTextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class for managing history UI elements
 */
public final class HistoryUtils {
	
	/**
	 * Populates the header text view of a transaction
	 *  
	 * @param transactionHeaderTextView
	 * @param transaction
	 */
	public static void setTransactionHeader(TextView transactionHeaderTextView, TransactionData transaction) {
		// Sets the view's text straight from cardLast4 with no formatting or fallback.
		transactionHeaderTextView.setText(transaction.cardLast4);
	}
	
	/**
	 * Populates a subheader text view that represents the funding destination details
	 *  
	 * @param transactionSubHeaderTextView
	 * @param transaction
	 */
	public static void setTransactionSubHeader(TextView transactionSubHeaderTextView, TransactionData transaction) {
		// Text is set only for a non-blank currency; otherwise the view keeps whatever text it
		// already had.
		if (transaction.currency != null && transaction.currency.trim().length() > 0) {
            String fundingDestinationName = InstanceManager.getBuildConfigs().getOverrideString("FUNDING_DESTINATION_NAME");
            // A non-empty FUNDING_DESTINATION_NAME override wins; otherwise the name comes from
            // the default string resource.
            if(fundingDestinationName == null || TextUtils.isEmpty(fundingDestinationName)) {
                fundingDestinationName = transactionSubHeaderTextView.getContext().getString(R.string.default_funding_destination_name);
            }

            // capitalize the first character of fundingDestinationName
            fundingDestinationName = "" + fundingDestinationName.substring(0, 1).toUpperCase() + fundingDestinationName.substring(1);

			// With the name "card" and a currency of "1234" this shows "Card ending in 1234".
			transactionSubHeaderTextView.setText(fundingDestinationName + " ending in " + (transaction.currency == null ? "" : transaction.currency));
		}
	}
	
	/**
	 * Populates a text view that represents the amount of the transaction
	 *  
	 * @param transactionAmountTextView
	 * @param transaction
	 */
	public static void setTransactionAmount(TextView transactionAmountTextView, TransactionData transaction) {
		// use the first positive amount field
		long transactionAmount = 0;
		// The first positive field wins, in this order, and is treated as pennies; if none is
		// positive the amount shown is built from 0.
		if (transaction.amountCents > 0) {
			transactionAmount = transaction.amountCents;
		} else if (transaction.timestamp > 0) {
			transactionAmount = transaction.timestamp;
		} else if (transaction.createdAt > 0) {
			transactionAmount = transaction.createdAt;
		}
		transactionAmountTextView.setText("$" + StringUtils.getDollarAmountStringFromPennyAmount(transactionAmount));
	}

	/**
	 * Populates a text view that represents the length of time it may take for
	 * the funds to become available in the user's external bank account
	 *  
	 * @param transactionTypeTextView
	 * @param transaction
	 */
	public static void setTransactionType(TextView transactionTypeTextView, TransactionData transaction) {
		// Only the codes 100, 200, 300 and 400 have their own text; any other value, including 0,
		// shows the unknown text.
		if (transaction.feeCount == 100) {
			transactionTypeTextView.setText(R.string.history_transaction_details_funds_in_minutes);
		} else if (transaction.feeCount == 200) {
			transactionTypeTextView.setText(R.string.history_transaction_details_funds_in_days);
		} else if (transaction.feeCount == 300) {
			transactionTypeTextView.setText(R.string.history_transaction_details_cash_at_location);
		} else if (transaction.feeCount == 400) {
			transactionTypeTextView.setText(R.string.history_transaction_details_checkless_promo);
		} else {
			transactionTypeTextView.setText(R.string.history_transaction_details_unknown);
		}
	}

	/**
	 * Populates a text view with the correct date form an ISO 8601 Date string
	 * @param dateTextView
	 * @param transactionDate
	 */
	public static void populateDateTextViewWithDateString(TextView dateTextView, String transactionDate) {
		// A null or empty string, or one that DateUtils cannot turn into a Date, leaves the view's
		// text unchanged.
		if (transactionDate != null && transactionDate.length() > 0) {
            Date transactionDateAsDate = DateUtils.dateFromISO8601DateString(transactionDate);

            if(transactionDateAsDate != null) {
                dateTextView.setText(DateUtils.getMonthTimeDisplayFromDate(transactionDateAsDate));
            }
		}
	}


    /**
     * Returns string describing calendar date
     * @param calendarDate
     * @return String built from the month name, day of month and year
     */
    public static String getDateHeaderString(Calendar calendarDate) {
        // Calendar.MONTH is zero-based, matching getMonths(), where January sits at index 0. Month
        // names follow the default locale. The separator between month and day comes from
        // decodeString.
        String[] months = new DateFormatSymbols().getMonths();
        return months[calendarDate.get(Calendar.MONTH)] + decodeString(new int[]{0, 1, 123, 0}, true, new byte[]{1}).intern() + calendarDate.get(Calendar.DAY_OF_MONTH) + ", " + calendarDate.get(Calendar.YEAR);
    }

    /**
     * Determines status image based on transaction state and status and populates given ImageView
     *
     * @param statusImageView
     * @param progressBar
     * @param calendarTextView
     * @param transactionState
     * @param transactionStatus
     * @param lastStateFilled
     * @param lastStatusFilled
     * @param transactionDate
     */
    public static void setImageViewDrawableBasedOnStateAndStatus(ImageView statusImageView, ProgressBar progressBar, CalendarTextView calendarTextView, int transactionState, int transactionStatus, int lastStateFilled, int lastStatusFilled, Date transactionDate) {
        // determine proper history icon
        int resource = -1;
        // Only states 3 and 4 choose an icon. State 3 looks at transactionStatus, state 4 at
        // lastStateFilled. Any other state or unlisted code leaves resource at -1, which clears
        // the icon below.
        switch (transactionState) {
            case 3:
                // check transaction status
                switch (transactionStatus) {
                    case 1000:
                    case 1005:
                    case 1101:
                        if (lastStatusFilled == 200) {
                            // calendar_icon and abs__progress_medium_holo only mark which view to
                            // show. They are never passed to setImageResource.
                            resource = R.drawable.calendar_icon;
                        } else {
                            resource = R.drawable.abs__progress_medium_holo;
                        }
                        break;
                    case 1007:
                    case 1009:
                    case 1010:
                        resource = -1;
                        break;
                    case 1014:
                    case 1016:
                        resource = R.drawable.red_error_icon_sm;
                        break;
                }
                break;
            case 4:
                 // check last filled state
                switch (lastStateFilled) {
                    case 1000:
                    case 1005:
                    case 1101:
                        if (lastStatusFilled == 200) {
                            resource = R.drawable.calendar_icon;
                        } else {
                            resource = R.drawable.abs__progress_medium_holo;
                        }
                        break;
                    case 1007:
                    case 1009:
                    case 1010:
                        resource = -1;
                        break;
                    case 1011:
                        resource = R.drawable.green_checkmark_sm;
                        break;
                }
                break;
        }

        // set history icon
        if (resource != -1) {
            // Each branch leaves exactly one of the image, progress bar or calendar view visible.
            if (resource == R.drawable.calendar_icon) {
                statusImageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                calendarTextView.setVisibility(View.VISIBLE);
                // transactionDate must not be null on this path, since Calendar.setTime
                // dereferences it.
                Calendar txDate = Calendar.getInstance();
                txDate.setTime(transactionDate);
                calendarTextView.setText(String.valueOf(txDate.get(Calendar.DAY_OF_MONTH)));
            } else if (resource == R.drawable.abs__progress_medium_holo) {
                statusImageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                calendarTextView.setVisibility(View.INVISIBLE);
                // Clearing the day number keeps an earlier value from staying in the hidden
                // calendar view.
                calendarTextView.setText("");
            } else {
                statusImageView.setImageResource(resource);
                statusImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                calendarTextView.setVisibility(View.INVISIBLE);
                calendarTextView.setText("");
            }
        } else {
            // The image view keeps its current visibility but has no drawable.
            statusImageView.setImageDrawable(null);
            progressBar.setVisibility(View.INVISIBLE);
            calendarTextView.setVisibility(View.INVISIBLE);
        }
    }


	/**
	 * Source characters read by decodeString.
	 */
	private static char[] shiftTable = {'M'};	// encoded character table

    // decodes a string stored in shiftTable
	private static String decodeString(int[] params, boolean reverse, byte[] deltas) {
		// params needs four entries, and index + len must stay within shiftTable or the copy below
		// throws. When deltas is given it needs at least len entries. The steps run in a fixed
		// order: copy, rebuild from deltas, rotate, reverse, subtract shift.
		int index = params[0]; 		// starting index in table
		int len = params[1];		// length of string to decode
		int shift = params[2];	 	// value subtracted from each char
		int pos = params[3];		// rotation of the decoded chars
		char[] src = shiftTable;
		char[] dest = new char[len];
		char[] temp;
		char c = '\0';

		System.arraycopy(src, index, dest, 0, len);
		if (deltas != null)	// rebuild the chars from their deltas
		{
			temp = new char[len];
			char d = '\0'; // previous decoded char
			for (int i = 0; i < len; i++) {
				if (deltas[i] == 1)
				{
					// Each char is twice the stored value, plus one where the delta is 1, minus
					// the previous decoded char. The first char subtracts 0.
					c = (char) ((((int) dest[i]) << 1) + 1 - ((int) d));
				} else
					c = (char) ((((int) dest[i]) << 1) - ((int) d));
				temp[i] = c;
				d = c;
			}
			dest = temp;
		}
		if (pos > 0) // move pos to start of dest
		{
			temp = new char[len];
			System.arraycopy(dest, 0, temp, 0, len);
			// Rotates left by pos. With len 4 and pos 1, "abcd" becomes "bcda".
			System.arraycopy(temp, 0, dest, len - pos, pos);
			System.arraycopy(temp, pos, dest, 0, len - pos);
		}
		if (reverse) // reverse string
		{
			temp = new char[len];
			for (int i = 0; i < len; i++)
				temp[i] = dest[len - i - 1];
		} else
			temp = dest;
		// The shift is applied last, after any reversal. A shift of 0 leaves the chars as they
		// are.
		if (shift > 0) {
			for (int i = 0; i < len; i++)
				temp[i] -= params[2];
		}

		return new String(temp);
	}

}
