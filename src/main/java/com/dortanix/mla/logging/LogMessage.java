/*
 * Holds one serializable log entry made of its text, a category, latitude and longitude strings
 * and a date; only the text can be read back.
 */
package com.dortanix.mla.logging;

import java.io.Serializable;
import java.util.Date;

/**
 * Data structure representing a log message.
 */
public class LogMessage implements Serializable {
	/**
	 * Changing this fixed value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 4259410276L;
	private String latitude;
	private String longitude;
	private Date date;
	private String message;
	private LogType type;

	/**
	 * Stores every argument as given, without null checks; the date is kept by reference, not
	 * copied.
	 */
	public LogMessage(String message, LogType type, String latitude, String longitude, Date date) {
		this.message = message;
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
		this.date = date;
	}

	public String getMessage() {
		return this.message;
	}
}
