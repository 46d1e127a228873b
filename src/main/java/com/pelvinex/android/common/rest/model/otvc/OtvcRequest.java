/*
 * Builds the body of a one-time verification code request and names its fields for Gson through
 * SerializedName. The static factories choose the code length, event type and contact type for
 * each flow, then call one of two constructors. The four-argument constructor, used to request a
 * code, also records the app default locale. The five-argument constructor carries an entered
 * verificationCode and leaves locale null. Setters let callers change any field afterwards.
 */
package com.pelvinex.android.common.rest.model.otvc;

import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.utils.LocaleUtils;

public class OtvcRequest {

	@SerializedName("contactType")
	private ContactType contactType;

	@SerializedName("eventType")
	private EventType eventType;

	@SerializedName("guid")
	private String guid;

	@SerializedName("verificationCode")
	private String verificationCode;

	@SerializedName("otvcType")
	private OTVCType otvcType;

	/**
	 * Has no SerializedName, so Gson uses the field name locale as its key.
	 */
	private String locale;

	/**
	 * Used when submitting a code: locale is not set here, so it stays null unless setLocale is
	 * called.
	 */
	public OtvcRequest(final String verificationCode, final String guid, final OTVCType otvcType,
			final EventType eventType, final ContactType contactType) {
		setVerificationCode(verificationCode);
		setGuid(guid);
		setOtvcType(otvcType);
		setEventType(eventType);
		setContactType(contactType);
	}

	/**
	 * Used when requesting a code: verificationCode stays null, and locale is filled from the
	 * toString form of LocaleUtils.getAppDefaultLocale().
	 */
	public OtvcRequest(final String guid, final OTVCType otvcType,
			final EventType eventType, final ContactType contactType) {
		setContactType(contactType);
		setGuid(guid);
		setOtvcType(otvcType);
		setEventType(eventType);
		setLocale(LocaleUtils.getAppDefaultLocale().toString());
	}

	/**
	 * @return The contactType
	 */
	public ContactType getContactType() {
		return contactType;
	}

	/**
	 * @param contactType
	 *            The contactType
	 */
	public void setContactType(final ContactType contactType) {
		this.contactType = contactType;
	}

	/**
	 * @return The eventType
	 */
	public EventType getEventType() {
		return eventType;
	}

	/**
	 * @param eventType
	 *            The eventType
	 */
	public void setEventType(final EventType eventType) {
		this.eventType = eventType;
	}

	/**
	 * @return The guid
	 */
	public String getGuid() {
		return guid;
	}

	/**
	 * @param guid
	 *            The guid
	 */
	public void setGuid(final String guid) {
		this.guid = guid;
	}

	/**
	 * @return The verificationCode
	 */
	public String getVerificationCode() {
		return verificationCode;
	}

	/**
	 * @param verificationCode
	 *            The verificationCode
	 */
	public void setVerificationCode(final String verificationCode) {
		this.verificationCode = verificationCode;
	}

	/**
	 * @return The OTVCType
	 */
	public OTVCType getOtvcType() {
		return otvcType;
	}

	/**
	 * @param otvcType
	 *            The OTVCType
	 */
	public void setOtvcType(final OTVCType otvcType) {
		this.otvcType = otvcType;
	}

	/**
	 * Leaves every field null.
	 */
	public OtvcRequest() {
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(final String locale) {
		this.locale = locale;
	}

	/**
	 * EMAIL gets a LONG code with EMAIL_VERIFICATION; every other value, including null, gets a
	 * SHORT code with MOBILE_VERIFICATION. The contact type is passed through unchanged, so
	 * PHONE_NUMBER gives SHORT, MOBILE_VERIFICATION, PHONE_NUMBER.
	 */
	public static OtvcRequest getOtvcPayload(final String guid, final ContactType contactType) {
		if (contactType == ContactType.EMAIL) {
			return new OtvcRequest(guid, OTVCType.LONG, EventType.EMAIL_VERIFICATION, contactType);
		}
		return new OtvcRequest(guid, OTVCType.SHORT, EventType.MOBILE_VERIFICATION, contactType);
	}

	/**
	 * Always uses a LONG code whatever the contact type, unlike getOtvcPayload.
	 */
	public static OtvcRequest getOtvcPayloadForIdentityVerification(final String guid, final ContactType contactType) {
		return new OtvcRequest(guid, OTVCType.LONG, EventType.IDENTITY_VERIFICATION, contactType);
	}

	/**
	 * Pairs with getOtvcPayloadForSendOTP and uses the same SHORT code, CARD_OWNER_VERIFICATION
	 * event and PHONE_NUMBER contact. This one carries the entered code and leaves locale null.
	 */
	public static OtvcRequest getOtvcPayloadForCardOwnerVerification(final String otvc, final String guid) {
		return new OtvcRequest(otvc, guid, OTVCType.SHORT, EventType.CARD_OWNER_VERIFICATION, ContactType.PHONE_NUMBER);
	}

	/**
	 * Asks for the card-owner code to be sent: verificationCode is null and locale is set.
	 */
	public static OtvcRequest getOtvcPayloadForSendOTP(final String guid) {
		return new OtvcRequest(guid, OTVCType.SHORT, EventType.CARD_OWNER_VERIFICATION, ContactType.PHONE_NUMBER);
	}

}
