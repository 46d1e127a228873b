package com.dortanix.mla.logging;

/**
 * This is the interface definition for receiving logging events raised by the
 * context.
 */
public interface MLALogEventListener {

	/**
	 * Handles the receipt of a log message request that the context should
	 * display this message.
	 * 
	 * @param message
	 *            The log message object.
	 */
	void onMLALogEvent(LogMessage message);
}
