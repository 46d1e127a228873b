package com.pelvinex.android.common.rest.model.logevents;

/**
 * A name/value attribute of a logged event.
 */
public class EventAttribute {

	private String name;
	private String value;

	public EventAttribute() {
	}

	public EventAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
