package com.dortanix.mla.logging;

import java.io.Serializable;

/**
 * Enumeration for various log types. These can be used to categorize logged
 * messages which may be used by an {@link MLALogEventListener} to display
 * informational messages.
 */
public enum LogType implements Serializable {
	/**
	 * Each constant carries a fixed integer code, 0 to 2, in declaration order.
	 */
	INFO(0), LOCATION(1), ERROR(2);

	private int value;

	private LogType(int value) {
		this.value = value;
	}
}
