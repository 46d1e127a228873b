/*
 * Wraps a list of LogEventRequest objects as one batch; the accessor names differ from the field
 * name businessEvents, and the setter stores the caller's list reference unchanged.
 */
package com.pelvinex.android.common.rest.model.logevents;

import java.io.Serializable;
import java.util.List;

public class LogEventsListRequest implements Serializable {

	private List<LogEventRequest> businessEvents;

	public List<LogEventRequest> getListLogEventRequest() {
		return businessEvents;
	}

	public void setListLogEventRequest(List<LogEventRequest> listLogEventRequest) {
		this.businessEvents = listLogEventRequest;
	}
}
