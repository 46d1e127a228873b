/*
 * Holds one user's session state in memory: the access token, request and device identifiers, the
 * current flow, the resolved locale, a running path of visited screens, and flags for fingerprint,
 * payment and partner prompts. Most members are plain field accessors with no checks. Logic sits
 * in three places: isValidSession combines the token with sessionTimeoutRequired, addScreenToPath
 * appends to the path string, and setDynamicDeviceId normalises empty input. The class is
 * Serializable, so its instance fields travel with it, while the static decoding fields stay with
 * the class.
 */
package com.pelvinex.android.common.datastore;

import android.text.TextUtils;

import com.pelvinex.android.common.analytics.models.FlowName;
import com.pelvinex.android.common.rest.model.common.OAuthDetails;

import java.io.Serializable;
import java.util.Locale;

public class UserSessionData implements Serializable{

    /**
     * Read only by decryptString; being static, neither this nor decryptKey is part of the
     * serialized form.
     */
    private static char[] encodedData = {'\uc89c'};
    private static long decryptKey = -5783791015552264017L;
	/**
	 * "UNDEFINED" marks an unset value here and in correlationId, dfpSessionId and
	 * dynamicDeviceID; isValidSession treats it as no token.
	 */
	private String accessToken = "UNDEFINED";
	private String correlationId = "UNDEFINED";
	private String dfpSessionId = "UNDEFINED";
	private String appDeviceUserID;
	private FlowName currentFlowName = FlowName.UNDEFINED;

	/**
	 * Starts at 0 until setPreviousScreenCode is called.
	 */
	private int previousScreenCode;

	private Locale appResolvedLocale;
	//Screens visited so far, separated by ';'
	private String screenPath = "";

	/**
	 * Starts non-null, but setoAuthDetails stores whatever it is given, null included.
	 */
	private OAuthDetails oAuthDetails = new OAuthDetails();

	private String grantType;
	
	private boolean isPaymentWindowOpen = false;

	//to check the validity of the session
	private boolean sessionTimeoutRequired = false;
	private String dynamicDeviceID = "UNDEFINED";
	private boolean shouldPromptFingerprintAuth = true;
	private boolean fasterAccessAccountPromptShown = false;
	private boolean fasterAccessAccountAccepted = false;
	private boolean isUserNavigatedToFPSettings = false;
	private boolean authenticatedWithFingerprint;
	//to restrict payment on certain screens
	private boolean allowPaymentForThisScreen = true;
	private boolean partnerUserCreateFlow;
	private boolean isStepupInitiatedByPartner;
	private boolean payInStoreDialogDismissed = false;

	public OAuthDetails getoAuthDetails() {
		return oAuthDetails;
	}

	public void setoAuthDetails(OAuthDetails authDetails) {
		this.oAuthDetails = authDetails;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	
	public String getAccessToken() {
		return accessToken;
	}

	public void setCurrentFlowName(FlowName currentFlowName) {
		this.currentFlowName = currentFlowName;
	}
	
	public FlowName getCurrentFlowName() {
		return currentFlowName;
	}
	
	public String getScreenPath() {
		return screenPath;
	}
	
	/**
	 * The decoded text is used as a regular expression, and every match is removed from the name
	 * before a ';' is appended. A null name leaves the path unchanged. For example, "Home" then
	 * "Pay", neither containing a match, give "Home;Pay;". The path only grows; nothing here
	 * resets it.
	 */
	public void addScreenToPath(String screenPath) {
		if(null!=screenPath)
		this.screenPath += screenPath.replaceAll(decryptString(1, 0, (char) 0xc8bc).intern(), "")+";";
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public void setDfpSessionId(String dfpSessionId) {
		this.dfpSessionId = dfpSessionId;
	}

	public String getDfpSessionId() {
		return dfpSessionId;
	}
	
	public boolean isPaymentWindowOpen() {
		return isPaymentWindowOpen;
	}


	public void setPaymentWindowOpen(boolean isPaymentWindowOpen) {

		this.isPaymentWindowOpen = isPaymentWindowOpen;
	}

	/**
	 * True only when the token is non-empty, is not "UNDEFINED" in any letter case, and
	 * sessionTimeoutRequired is set. A fresh instance gives false, because the token is
	 * "UNDEFINED" and the flag is false. A real token with the flag false also gives false.
	 */
	public boolean isValidSession(){
		return (!TextUtils.isEmpty(accessToken)
				&& !"UNDEFINED".equalsIgnoreCase(accessToken)
				&& sessionTimeoutRequired);
	}

	public String getDynamicDeviceID() {
		return dynamicDeviceID;
	}

	/**
	 * Null or empty input is stored as "", so after the first call this getter never returns null.
	 * Before any call it returns "UNDEFINED".
	 */
	public void setDynamicDeviceId(String dynamicDeviceId) {
        this.dynamicDeviceID = TextUtils.isEmpty(dynamicDeviceId) ? "" : dynamicDeviceId;
	}

	public boolean shouldPromptFingerprintAuth() {
		return shouldPromptFingerprintAuth;
	}

	public void setPromptFingerprintAuth(boolean shouldPromptFingerprintAuth) {
		this.shouldPromptFingerprintAuth = shouldPromptFingerprintAuth;
	}

	public boolean isFasterAccessAccountPromptShown() {
		return fasterAccessAccountPromptShown;
	}

	public void setFasterAccessAccountPromptShown(boolean fasterAccessAccountPromptShown) {
		this.fasterAccessAccountPromptShown = fasterAccessAccountPromptShown;
	}

	public boolean isFasterAccessAccountAccepted() {
		return fasterAccessAccountAccepted;
	}

	public void setFasterAccessAccountAccepted(boolean fasterAccessAccountAccepted) {
		this.fasterAccessAccountAccepted = fasterAccessAccountAccepted;
	}

	public boolean isUserNavigatedToFPSettings() {
		return isUserNavigatedToFPSettings;
	}

	public void setUserNavigatedToFPSettings(boolean userNavigatedToFPSettings) {
		isUserNavigatedToFPSettings = userNavigatedToFPSettings;
	}

	public boolean isAuthenticatedWithFingerprint() {
		return authenticatedWithFingerprint;
	}

	public void setAuthenticatedWithFingerprint(boolean authenticatedWithFingerprint) {
		this.authenticatedWithFingerprint = authenticatedWithFingerprint;
	}

	public boolean isPaymentAllowedForThisScreen() {
		return allowPaymentForThisScreen;
	}

	/**
	 * Despite the name, this is the setter read by isPaymentAllowedForThisScreen; the default of
	 * true allows payment until a screen clears it.
	 */
	public void allowPaymentForThisScreen(boolean allowPaymentForThisScreen) {
		this.allowPaymentForThisScreen = allowPaymentForThisScreen;
	}

	public boolean isPartnerUserCreateFlow() {
		return partnerUserCreateFlow;
	}

	public void setPartnerUserCreateFlow(boolean partnerUserCreateFlow) {
		this.partnerUserCreateFlow = partnerUserCreateFlow;
	}

	public boolean isStepupInitiatedByPartner() {
		return isStepupInitiatedByPartner;
	}

	/**
	 * Writes the same flag that isStepupInitiatedByPartner reads, even though the setter name
	 * differs.
	 */
	public void setStepupInitiatedByPartnerConsumer(boolean stepupInitiatedByPartner) {
		this.isStepupInitiatedByPartner = stepupInitiatedByPartner;
	}

	public int getPreviousScreenCode() {
		return previousScreenCode;
	}

	public void setPreviousScreenCode(int previousScreenCode) {
		this.previousScreenCode = previousScreenCode;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public Locale getAppResolvedLocale() {
		return appResolvedLocale;
	}

	public void setAppResolvedLocale(Locale appResolvedLocale) {
		this.appResolvedLocale = appResolvedLocale;
	}

	public String getAppDeviceUserID() {
		return appDeviceUserID;
	}

	public void setAppDeviceUserID(String appDeviceUserID) {
		this.appDeviceUserID = appDeviceUserID;
	}

	public boolean isSessionTimeoutRequired() {
		return sessionTimeoutRequired;
	}

	/**
	 * Besides its getter, this flag is one of the conditions isValidSession requires.
	 */
	public void setSessionTimeoutRequired(boolean sessionTimeoutRequired) {
		this.sessionTimeoutRequired = sessionTimeoutRequired;
	}

	public boolean isPayInStoreDialogDismissed() {
		return payInStoreDialogDismissed;
	}

	public void setPayInStoreDialogDismissed(boolean payInStoreDialogDismissed) {
		this.payInStoreDialogDismissed = payInStoreDialogDismissed;
	}


	// Decodes an obfuscated string stored in encodedData
	private static String decryptString(int length, int offset, char ch) {

		// Builds length characters, starting at position offset in encodedData; offset plus length
		// must not run past the array.
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			// Each character is the stored one XOR i times decryptKey XOR ch, narrowed to 16 bits.
			// For i of 0 the key term is zero, so the first character depends only on the stored
			// value and ch.
			chars[i] = (char) (encodedData[(offset + i)] ^ i * decryptKey ^ ch);
		}

		return new String(chars);
	}

}
