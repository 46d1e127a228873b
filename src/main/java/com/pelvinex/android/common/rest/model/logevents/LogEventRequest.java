/*
 * Holds the fields of one logged business event as a mutable bean that callers fill through
 * setters, with no getters. The event type is kept as a plain string, while the trigger is kept as
 * the TriggerType enum itself. The two nested enums each pair a constant with a fixed code string
 * returned by value().
 */
package com.pelvinex.android.common.rest.model.logevents;

import java.util.ArrayList;

public class LogEventRequest {

	private String eventType;
	/**
	 * Starts as an empty list, so a request built without setEventAttributes holds no attributes
	 * rather than null.
	 */
	private ArrayList<EventAttribute> eventAttributes = new ArrayList<EventAttribute>();
	private TriggerType triggerType;
	private String eventChannelType;
	private String correlationId;
	private String errorCode;
	private String userNtId;
	private String deviceId;
	private String panGuid;
	private String msgDeliveryType;



	public void setPanGuid(String panGuid) {
		this.panGuid = panGuid;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setTriggerType(final TriggerType type) {
		triggerType = type;
	}

	public void setEventChannelType(final String eventChannelType) {
		this.eventChannelType = eventChannelType;
	}

	public void setCorrelationId(final String correlationId) {
		this.correlationId = correlationId;
	}

	public void setErrorCode(final String errorCode) {
		this.errorCode = errorCode;
	}

	public void setDeviceId(final String deviceId) {
		this.deviceId = deviceId;
	}

	public void setUserNtId(final String userNtId) {
		this.userNtId = userNtId;
	}


	/**
	 * Replaces the list reference instead of copying into it, so later changes to the caller's
	 * list show up here, and passing null discards the default empty list.
	 */
	public void setEventAttributes(final ArrayList<EventAttribute> eventAttributes) {
		this.eventAttributes = eventAttributes;
	}

	public void setMsgDeliveryType(String msgDeliveryType) {
		this.msgDeliveryType = msgDeliveryType;
	}

	/**
	 * setEventType takes a String, so one of these constants cannot be passed directly; callers
	 * pass its value() code instead.
	 */
	public enum EventType {

		/**
		 * Payment transaction events reported by PIPS.
		 */
		PIPS_PAYMENT_TRANSACTION("PYTXN"),

		/**
		 * Token status notification events.
		 */
		TOKEN_STATUS_NOTIFICATION("TOKEN_STATUS_NTFN"),

		/**
		 * Card provisioning related events.
		 */
		VCO_CARD_PROVISIONING("USERVCOPROV"),

		/**
		 * Token delete event
		 */
		DELETE_TOKEN("DELETE_TOKEN"),

		/**
		 * Login event
		 */
		LOGIN_BIO("LBIO"),

		/**
		 * Login event
		 */
		LOGIN_SSO("LSSO");

		private String eventType;

		EventType(final String type) {
			eventType = type;
		}

		public final String value() {
			return eventType;
		}
	}

	/**
	 * Unlike EventType, setTriggerType stores the constant itself, and value() gives its code
	 * string.
	 */
	public enum TriggerType {

		/**
		 * For on demand update.
		 */
		ON_DEMAND("ON_DEMAND"),
		/**
		 * For schedule based update.
		 */
		SCHEDULED("SCHEDULED");

		private String triggerType;

		private TriggerType(final String type) {
			triggerType = type;
		}

		public final String value() {
			return triggerType;
		}
	}
}
