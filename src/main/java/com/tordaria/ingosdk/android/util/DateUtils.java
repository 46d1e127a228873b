/*
 * Parses server date strings into Date values and formats dates for display. The parser and the
 * month/day formatter are shared static instances set to GMT in the static block, so parsed times
 * are read as GMT and short dates are shown in GMT.
 */
package com.tordaria.ingosdk.android.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils
{
	private static final Logger logger = new Logger(DateUtils.class);

	private static final DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
	@SuppressWarnings("unused")	private static final DateFormat yearFirstFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	@SuppressWarnings("unused") private static final DateFormat yearLastFormatter = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
	private static final DateFormat monthDayFormatter = new SimpleDateFormat("MM/dd", Locale.US);
	static
	{
		dateFormatter.setTimeZone(TimeZone.getTimeZone("gmt"));
		monthDayFormatter.setTimeZone(TimeZone.getTimeZone("gmt"));
	}

	private DateUtils()
	{
		super();
	}

	// Expected format: yyyy-MM-ddTHH:mm:ss, optionally followed by fractional seconds or Z
	public static Date dateFromISO8601DateString(String s)
	{
		Date deliveryDate = null;

		if (s == null)
		{
			logger.error("Null Date String INput");
		}
		else
		{
			// find the decimal point to drop the fractional seconds
			int decPos = s.indexOf(".");

			// If there is a '.', everything from it on is dropped, including any Z; otherwise text
			// from a 'Z' is dropped. Both yyyy-MM-ddTHH:mm:ss.SSSZ and yyyy-MM-ddTHH:mm:ssZ reduce
			// to the parser's pattern. A '.' or 'Z' at index 0 is left in place.
			if (decPos > 0)
			{
				// truncate at the decimal point
				s = s.substring(0, decPos);
			} else
			{
				// find the Z and truncate at the Z
				int zPos = s.indexOf("Z");

				if (zPos > 0)
				{
					s = s.substring(0, zPos);
				}
			}

			try
			{
				deliveryDate = dateFormatter.parse(s);
			} 
			catch (ParseException e)
			{
				logger.error("Encountered ParseException while trying to convert a String date to a Date: " + e.toString(), e);
			}
		}

		// Null input and unparseable text both return null after logging.
		return deliveryDate;

	}

	/**
	 * Builds a new formatter on each call, in the device's default time zone rather than GMT.
	 */
	public static String getMonthTimeDisplayFromDate(Date date)
	{
		return new SimpleDateFormat("MMM dd yyyy hh:mm a", Locale.US).format(date);
	}

	public static String getMonthDayDisplayFromDate(Date date)
	{
		return monthDayFormatter.format(date);
	}	
}
