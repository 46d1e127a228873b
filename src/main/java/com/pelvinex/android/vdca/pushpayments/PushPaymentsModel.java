/*
 * Holds the details of one push payment in progress in a single process-wide instance of plain
 * fields with getters and setters: recipient, currency, location, merchant identifiers, amount,
 * the selected card reference, and recipient ID values and hints. getInstance creates that
 * instance lazily. clearPushPaymentsCache drops the shared reference, so the next getInstance
 * starts a new, empty instance. Code that calls getInstance again after a clear sees only the new
 * instance, while code still holding the old object keeps reading its old values.
 */
package com.pelvinex.android.vdca.pushpayments;

import android.net.Uri;

import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;

public class PushPaymentsModel {

    private String lastFourDigits;
    private String merchantAccountNumber;
    private String recipientName;
    private String currencyCode;
    /**
     * Minor digits are kept exactly as set; this class never parses or checks them, so any
     * conversion to a number happens in the caller.
     */
    private String currencyCodeMinorDigits;
    private String walletPaymentIndicator;
    private String selectedPanGuid;
    private String city;
    private String countryCode;
    private String country;
    private String merchantId;
    /**
     * The amount is a String and is stored without any check of its format or range.
     */
    private String amount;
    private String merchantCategoryCode;
    /**
     * The one shared instance; it is null before the first getInstance call and again after
     * clearPushPaymentsCache.
     */
    private static PushPaymentsModel pushPaymentsModel;
    private BusinessType businessType;
    private RecipientInfoType recipientInfoType;
    private Uri recipientContactImageUri;
    private String primaryID;
    private String secondaryID;
    /**
     * Starts as "0" and nothing in this class assigns it again, so getPrimaryIDType returns "0" on
     * every instance, including one built after a clear.
     */
    private String primaryIDType = "0";
    private String primaryIDHint;
    private String secondaryIDHint;
	private String formattedPhoneNumber;
	private String recipientValue;

    /**
     * The first null check skips the lock once an instance exists. The second check runs while
     * holding the class lock, so a thread that waited there does not replace an instance another
     * thread has just created.
     */
    public static PushPaymentsModel getInstance() {
        if (pushPaymentsModel == null) {
            synchronized (PushPaymentsModel.class) {
                if (pushPaymentsModel == null) {
                    pushPaymentsModel = new PushPaymentsModel();
                }
            }
        }
        return pushPaymentsModel;
    }

    public String getLastFourDigits() {
        return lastFourDigits;
    }

    public void setLastFourDigits(String lastFourDigits) {
        this.lastFourDigits = lastFourDigits;
    }

    public String getMerchantAccountNumber() {
        return merchantAccountNumber;
    }

    public void setMerchantAccountNumber(String merchantAccountNumber) {
        this.merchantAccountNumber = merchantAccountNumber;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCodeMinorDigits() {
        return currencyCodeMinorDigits;
    }

    public void setCurrencyCodeMinorDigits(String currencyCodeMinorDigits) {
        this.currencyCodeMinorDigits = currencyCodeMinorDigits;
    }

    public String getWalletPaymentIndicator() {
		return walletPaymentIndicator;
	}

	public void setWalletPaymentIndicator(String walletPaymentIndicator) {
		this.walletPaymentIndicator = walletPaymentIndicator;
	}

	public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getSelectedPanGuid() {
        return selectedPanGuid;
    }

    public void setSelectedPanGuid(String selectedPanGuid) {
        this.selectedPanGuid = selectedPanGuid;
    }

    /**
     * Only nulls the static reference; the fields of the current object keep their values. The
     * next getInstance builds a fresh object whose fields are all null except primaryIDType.
     */
    public void clearPushPaymentsCache() {
        pushPaymentsModel = null;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public BusinessType getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public RecipientInfoType getRecipientInfoType() {
        return recipientInfoType;
    }

    public void setRecipientInfoType(RecipientInfoType recipientInfoType) {
        this.recipientInfoType = recipientInfoType;
    }

    public Uri getRecipientContactImageUri() {
        return recipientContactImageUri;
    }

    public void setRecipientContactImageUri(Uri recipientContactImageUri) {
        this.recipientContactImageUri = recipientContactImageUri;
    }

    public String getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(String primaryID) {
        this.primaryID = primaryID;
    }

    public String getSecondaryID() {
        return secondaryID;
    }

    public void setSecondaryID(String secondaryID) {
        this.secondaryID = secondaryID;
    }

    public String getPrimaryIDType() {
        return primaryIDType;
    }

    public String getPrimaryIDHint() {
        return primaryIDHint;
    }

    public void setPrimaryIDHint(String primaryIDHint) {
        this.primaryIDHint = primaryIDHint;
    }

    public String getSecondaryIDHint() {
        return secondaryIDHint;
    }

    public void setSecondaryIDHint(String secondaryIDHint) {
        this.secondaryIDHint = secondaryIDHint;
    }

	public String getFormattedPhoneNumber() {
		return formattedPhoneNumber;
	}

	public void setFormattedPhoneNumber(String formattedPhoneNumber) {
		this.formattedPhoneNumber = formattedPhoneNumber;
	}

	public String getRecipientValue() {
		return recipientValue;
	}

	public void setRecipientValue(String recipientValue) {
		this.recipientValue = recipientValue;
	}
}
