package com.tordaria.ingosdk.android.manager;

import com.tordaria.ingosdk.android.http.json.model.Customer;
import com.tordaria.ingosdk.android.http.json.response.CampaignRewardsResponse;
import com.tordaria.ingosdk.android.http.json.response.CustomerLegalDocumentsResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileAuthResponse;
import com.tordaria.ingosdk.android.http.json.response.MobileCardResponse;
import com.tordaria.ingosdk.android.http.json.response.TransactionSearchResponse;

/**
 * The customer's session with the deposit server, made by IngoSdkManager.begin with the device's
 * fingerprint and id. It is valid while it has a session id and the server answered within the
 * idle timeout; reset() ends it and keeps its id as the last session id (for the sign-out).
 */
public final class UserSession {
	/** Idle time after which the server has ended the session. */
	static final long SESSION_TIMEOUT_MILLIS = 15 * 60 * 1000L;

	private final String iovationBlackBox;
	private final String deviceID;
	private String sessionID;
	private String lastSessionId;
	private long lastServerActivityTime;
	private String partnerName;
	private String partnerId;
	private String footerText;
	private Customer customer;
	private MobileAuthResponse mobileAuthResponse;
	private MobileCardResponse mobileCardResponse;
	private TransactionSearchResponse transactionSearchResponse;
	private CustomerLegalDocumentsResponse legalDocumentsResponse;
	private CampaignRewardsResponse rewardsResponse;

	public UserSession(String iovationBlackBox, String deviceID) {
		this.iovationBlackBox = iovationBlackBox;
		this.deviceID = deviceID;
	}

	public boolean isSessionValid() {
		return sessionID != null && lastServerActivityTime >= 0
				&& (lastServerActivityTime == 0 || System.currentTimeMillis() - lastServerActivityTime < SESSION_TIMEOUT_MILLIS);
	}

	/** Ends the session: its data goes, its id is kept as the last session id. */
	public void reset() {
		if (sessionID != null) {
			lastSessionId = sessionID;
		}
		sessionID = null;
		customer = null;
		mobileAuthResponse = null;
		mobileCardResponse = null;
		transactionSearchResponse = null;
		legalDocumentsResponse = null;
		rewardsResponse = null;
		lastServerActivityTime = 0;
	}

	public String getIovationBlackBox() {
		return iovationBlackBox;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getSessionID() {
		return sessionID;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}

	public String getLastSessionId() {
		return lastSessionId;
	}

	public void clearLastSessionId() {
		lastSessionId = null;
	}

	public void setLastServerActivityTime(long lastServerActivityTime) {
		this.lastServerActivityTime = lastServerActivityTime;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getFooterText() {
		return footerText;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public MobileAuthResponse getMobileAuthResponse() {
		return mobileAuthResponse;
	}

	public void setMobileAuthResponse(MobileAuthResponse mobileAuthResponse) {
		this.mobileAuthResponse = mobileAuthResponse;
	}

	public MobileCardResponse getMobileCardResponse() {
		return mobileCardResponse;
	}

	public void setMobileCardResponse(MobileCardResponse mobileCardResponse) {
		this.mobileCardResponse = mobileCardResponse;
	}

	public TransactionSearchResponse getTransactionSearchResponse() {
		return transactionSearchResponse;
	}

	public void setTransactionSearchResponse(TransactionSearchResponse transactionSearchResponse) {
		this.transactionSearchResponse = transactionSearchResponse;
	}

	public CustomerLegalDocumentsResponse getLegalDocumentsResponse() {
		return legalDocumentsResponse;
	}

	public void setLegalDocumentsResponse(CustomerLegalDocumentsResponse legalDocumentsResponse) {
		this.legalDocumentsResponse = legalDocumentsResponse;
	}

	public CampaignRewardsResponse getRewardsResponse() {
		return rewardsResponse;
	}

	public void setRewardsResponse(CampaignRewardsResponse rewardsResponse) {
		this.rewardsResponse = rewardsResponse;
	}
}
