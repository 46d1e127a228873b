/*
 * Assembles the JSON body for a card provisioning request. The constructor fills the fields it can
 * take from the running app: the appDeviceUserID from the VmcpAppData singleton's session data,
 * the US locale, the IP address and one "NFC-HCE" presentation type. It also routes its argument
 * through setCvv2. Location, locationSource, protectionType and panSource stay null until their
 * setters run, and the captured values reflect the moment of construction.
 */
package com.pelvinex.android.common.rest.model.cbp.provision;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ENP call request data.
 */
public class ProvisionCardRequest {
	/**
	 * Static, so Gson leaves it out; it only seeds presentationType.
	 */
	private static final String VALUE_NFCHCE = "NFC-HCE"; 
	@SerializedName("cvv2")
	@Expose
	private String cvv2;

	@SerializedName("presentationType")
	@Expose
	private List<String> presentationType = new ArrayList<String>();
	@SerializedName("appDeviceUserID")
	@Expose
	private String appDeviceUserID;
	@SerializedName("locale")
	@Expose
	private String locale;
	@SerializedName("ip4address")
	@Expose
	private String ip4address;

	@SerializedName("location")
	@Expose
	private String location;
	@SerializedName("locationSource")
	@Expose
	private String locationSource;
	@SerializedName("protectionType")
	@Expose
	private String protectionType;
	@SerializedName("panSource")
	@Expose
	private String panSource;
	

	public ProvisionCardRequest(String alias) {
		super();
		
		// The alias argument goes through setCvv2, so an empty alias becomes a null cvv2 rather
		// than an empty string.
		setCvv2(alias);

		this.appDeviceUserID = VmcpAppData.getInstance().getUserSessionData()
				.getAppDeviceUserID();
		// Locale.US.toString() gives "en_US" whatever the device locale is.
		this.locale = Locale.US.toString();
		this.ip4address = Utility.getIpAddress();
		
		// Appended to the list created by the field initializer, so a new request has exactly one
		// entry.
		this.presentationType.add(VALUE_NFCHCE);
		
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		// Maps both null and "" to null; for example, "" gives null and "123" is kept as is.
		if(cvv2==null||cvv2.isEmpty())
			this.cvv2 =null;
		else
		this.cvv2 = cvv2;
	}

	public String getAppDeviceUserID() {
		return appDeviceUserID;
	}

	public void setAppDeviceUserID(String appDeviceUserID) {
		this.appDeviceUserID = appDeviceUserID;
	}

	public String getIp4address() {
		return ip4address;
	}

	public void setIp4address(String ip4address) {
		this.ip4address = ip4address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocationSource() {
		return locationSource;
	}

	public void setLocationSource(String locationSource) {
		this.locationSource = locationSource;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getProtectionType() {
		return protectionType;
	}

	public void setProtectionType(String protectionType) {
		this.protectionType = protectionType;
	}

	public String getPanSource() {
		return panSource;
	}

	public void setPanSource(String panSource) {
		this.panSource = panSource;
	}

	public List<String> getPresentationType() {
		return presentationType;
	}

	public void setPresentationType(List<String> presentationType) {
		this.presentationType = presentationType;
	}
}
