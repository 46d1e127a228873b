/*
 * Sits between the push-payment screens and both the network layer and the shared
 * PushPaymentsModel. Transaction and alias-lookup calls go through the network manager's push
 * payment service and return LiveData of Resource; both transaction calls attach the card
 * reference read from the model at call time. After a lookup, setAliasResponseDataInCache copies
 * the response into the model, and the update and get methods write or read single fields. Each of
 * these calls PushPaymentsModel.getInstance() again, so after a cache clear they act on the new
 * instance. It also reads remote error strings, stores a preference flag, and turns a contacts
 * cursor into list items.
 */
package com.pelvinex.android.vdca.pushpayments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.pushpayments.AliasResponse;
import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.PushPaymentsTransactionResponse;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientDetailsRequest;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.rest.model.pushpayments.ScanToPayTransactionRequest;
import com.pelvinex.android.common.rest.model.pushpayments.SendMoneyTransactionRequest;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;
import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListItemUiModel;
import com.pelvinex.android.vmcp.rest.errorhandler.RemoteErrorStore;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PushPaymentsRepository extends BaseRepository {

    private Context context;

    /**
     * The network manager and parameter provider are handed to BaseRepository; requests below
     * reach the network manager through the inherited getNetworkManager.
     */
    @Inject
    public PushPaymentsRepository(INetworkManager networkManager, APIParams paramsProvider, Context context) {
        super(networkManager, paramsProvider);
        this.context = context;
    }

    /**
     * The card reference is read from the model when this is called, so setSelectedPanGuid must
     * run first; if it has not, null is passed on to the service.
     */
    public LiveData<Resource<PushPaymentsTransactionResponse>> makeScanToPayTransaction(ScanToPayTransactionRequest request) {
        return getNetworkManager().getPushPaymentsService().makeScanToPayTransaction(request, PushPaymentsModel.getInstance().getSelectedPanGuid());
    }

    /**
     * Uses the same stored card reference as the scan-to-pay call, so both kinds of transaction
     * charge whichever card was selected last.
     */
    public LiveData<Resource<PushPaymentsTransactionResponse>> makeSendMoneyTransaction(SendMoneyTransactionRequest request){
        return getNetworkManager().getPushPaymentsService().makeSendMoneyTransaction(request, PushPaymentsModel.getInstance().getSelectedPanGuid());
    }

    /**
     * Only performs the lookup and leaves the model untouched; the caller stores the result with
     * setAliasResponseDataInCache.
     */
    public LiveData<Resource<AliasResponse>> getRecipientDetailsFromAlias(RecipientDetailsRequest request){
        return getNetworkManager().getPushPaymentsService().getRecipientDetailsFromAlias(request);
    }


    /**
     * Overwrites every listed field, so a null in the response replaces any earlier value with
     * null. The billing currency code goes into currencyCode and the card issuer country code into
     * countryCode. businessType and recipientInfoType come from the caller, not the response.
     * Merchant id, category code, amount and selected card are left as they were.
     */
    public void setAliasResponseDataInCache(AliasResponse response, BusinessType businessType, RecipientInfoType recipientInfoType) {
        updateLastFourDigits(response.getLastFourDigits());
        updateMerchantAccountNumber(response.getMerchantAccountNumber());
        updateRecipientName(response.getRecipientName());
        updateCurrencyCode(response.getBillingCurrencyCode());
        updateCurrencyCodeMinorDigits(response.getBillingCurrencyCodeMinorDigits());
        updateCity(response.getCity());
        updateCountry(response.getCountry());
        updateCountryCode(response.getCardIssuerCountryCode());
        updateWalletPaymentIndicator(response.getWalletPaymentIndicator());
        updateBusinessType(businessType);
        updateRecipientInfoType(recipientInfoType);
    }

    public void updateLastFourDigits(String lastFourDigits) {
         PushPaymentsModel.getInstance().setLastFourDigits(lastFourDigits);
    }

    public void updateMerchantAccountNumber(String merchantAccountNumber) {
        PushPaymentsModel.getInstance().setMerchantAccountNumber(merchantAccountNumber);
    }

    public void updateRecipientName(String recipientName) {
        PushPaymentsModel.getInstance().setRecipientName(recipientName);
    }

    public void updateCurrencyCode(String currencyCode) {
        PushPaymentsModel.getInstance().setCurrencyCode(currencyCode);
    }

    public void updateCurrencyCodeMinorDigits(String currencyCodeMinorDigits) {
        PushPaymentsModel.getInstance().setCurrencyCodeMinorDigits(currencyCodeMinorDigits);
    }

    public void updateCity(String city) {
        PushPaymentsModel.getInstance().setCity(city);
    }

    public void updateCountryCode(String countryCode) {
        PushPaymentsModel.getInstance().setCountryCode(countryCode);
    }

    public void updateCountry(String country) {
        PushPaymentsModel.getInstance().setCountry(country);
    }

    public void updateWalletPaymentIndicator(String walletPaymentIndicator) {
        PushPaymentsModel.getInstance().setWalletPaymentIndicator(walletPaymentIndicator);
    }

    public void updateMerchantId(String merchantId) {
        PushPaymentsModel.getInstance().setMerchantId(merchantId);
    }

    public void updateMerchantCategoryCode(String merchantCategoryCode) {
        PushPaymentsModel.getInstance().setMerchantCategoryCode(merchantCategoryCode);
    }

    /**
     * Stored in the model's amount field and read back through getAmount.
     */
    public void updateTransactionAmount(String amount) {
        PushPaymentsModel.getInstance().setAmount(amount);
    }

    public void updateBusinessType(BusinessType businessType){
        PushPaymentsModel.getInstance().setBusinessType(businessType);
    }

    public void updateRecipientInfoType(RecipientInfoType recipientInfoType){
        PushPaymentsModel.getInstance().setRecipientInfoType(recipientInfoType);
    }

    public void updateRecipientContactImageUri(Uri recipientContactImageUri){
        PushPaymentsModel.getInstance().setRecipientContactImageUri(recipientContactImageUri);
    }

    public void updatePrimaryID(String primaryID){
        PushPaymentsModel.getInstance().setPrimaryID(primaryID);
    }

    public void updateSecondaryID(String secondaryID){
        PushPaymentsModel.getInstance().setSecondaryID(secondaryID);
    }

    public void updatePrimaryIDHint(String primaryIDHint){
        PushPaymentsModel.getInstance().setPrimaryIDHint(primaryIDHint);
    }

    public void updateSecondaryIDHint(String secondaryIDHint){
        PushPaymentsModel.getInstance().setSecondaryIDHint(secondaryIDHint);
    }

	public void updateFormattedPhoneNumber(String formattedPhoneNumber){
		PushPaymentsModel.getInstance().setFormattedPhoneNumber(formattedPhoneNumber);
	}

	public void updateRecipientValue(String recipientValue){
		PushPaymentsModel.getInstance().setRecipientValue(recipientValue);
	}

    /**
     * Returns the model's currencyCodeMinorDigits under a shorter name.
     */
    public String getMinorDigits(){
        return PushPaymentsModel.getInstance().getCurrencyCodeMinorDigits();
    }

    public String getRecipientName() {
        return PushPaymentsModel.getInstance().getRecipientName();
    }

    public String getMerchantID(){
        return PushPaymentsModel.getInstance().getMerchantId();
    }

    public String getCurrency(){
        return PushPaymentsModel.getInstance().getCurrencyCode();
    }

    public String getAmount(){
        return PushPaymentsModel.getInstance().getAmount();
    }

    public String getWalletPaymentIndicator() {
        return PushPaymentsModel.getInstance().getWalletPaymentIndicator();
    }

    public String getCity() {
        return PushPaymentsModel.getInstance().getCity();
    }

    public String getCountryCode() {
        return PushPaymentsModel.getInstance().getCountryCode();
    }

    public String getCountry() {
        return PushPaymentsModel.getInstance().getCountry();
    }

    public String getMerchantCategoryCode() {
        return PushPaymentsModel.getInstance().getMerchantCategoryCode();
    }

    public String getMerchantAccountNumber(){
        return PushPaymentsModel.getInstance().getMerchantAccountNumber();
    }

    public BusinessType getBusinessType(){
        return PushPaymentsModel.getInstance().getBusinessType();
    }

    public RecipientInfoType getRecipientInfoType(){
        return PushPaymentsModel.getInstance().getRecipientInfoType();
    }

    public String getLastFourDigits() {
        return PushPaymentsModel.getInstance().getLastFourDigits();
    }

    public Uri getRecipientContactImageUri(){
        return PushPaymentsModel.getInstance().getRecipientContactImageUri();
    }

    public String getSelectedPanGuid() {
        return PushPaymentsModel.getInstance().getSelectedPanGuid();
    }

    /**
     * Resolves the stored card reference to its instrument through the inherited
     * getPaymentInstrument lookup, each time it is called.
     */
    public PaymentInstrument getSelectedPaymentInstrument() {
        return getPaymentInstrument(PushPaymentsModel.getInstance().getSelectedPanGuid());
    }

    public String getPrimaryID(){
        return PushPaymentsModel.getInstance().getPrimaryID();
    }

    public String getSecondaryID(){
        return PushPaymentsModel.getInstance().getSecondaryID();
    }

    /**
     * Because the model never changes this field, the result is "0".
     */
    public String getPrimaryIDType(){
        return PushPaymentsModel.getInstance().getPrimaryIDType();
    }

    public String getPrimaryIDHint(){
        return PushPaymentsModel.getInstance().getPrimaryIDHint();
    }

    public String getSecondaryIDHint(){
        return PushPaymentsModel.getInstance().getSecondaryIDHint();
    }

	public String getFormattedPhoneNumber(){
		return PushPaymentsModel.getInstance().getFormattedPhoneNumber();
	}

	public String getRecipientValue(){
		return PushPaymentsModel.getInstance().getRecipientValue();
	}

    /**
     * Delegates to RemoteErrorStore, keyed by the error key the caller passes in.
     */
    public String getErrorMessage(String errorKey) {
        return RemoteErrorStore.getErrorString(errorKey);
    }

    /**
     * Writes the flag under a fixed key in the common module's shared preferences; any reader must
     * use the same key string.
     */
    public void setUserVisitedStatus(boolean value) {
        CommonModuleManager.getNormalSharedPreferences().putBoolean("KEY_PAY_TO_MERCHANT_GET_STARTED_SHOWN", value);
    }

	/**
	 * Builds a new LiveData already holding the full list. The cursor must expose the contact id,
	 * display name, has-phone-number, number and "photo_uri" columns. It is read forward from its
	 * current position and is not closed here, so the caller keeps ownership of it.
	 */
	public MutableLiveData<List<ContactListItemUiModel>> getContactListFromCursor(Cursor cursor){
		MutableLiveData<List<ContactListItemUiModel>> contactMutableLiveData = new MutableLiveData<>();
		List<ContactListItemUiModel> contactUIModelList = new ArrayList<>();
		// A null cursor yields an empty list rather than an error, and so does a cursor already
		// past its last row.
		while (cursor != null && cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

			// Rows whose has-phone-number value is 0 are skipped; with value 1, one item is built
			// from that row's id, name, number and photo uri text.
			if (phoneCount > 0) {
				for(int i=0; i < phoneCount; i++){
					ContactListItemUiModel contactListItemUiModel = new ContactListItemUiModel();
					contactListItemUiModel.setContactID(id);
					contactListItemUiModel.setContactName(name);
					contactListItemUiModel.setContactPhoneNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
					contactListItemUiModel.setContactImageUriText(cursor.getString(cursor.getColumnIndex("photo_uri")));
					contactUIModelList.add(contactListItemUiModel);
				}
			}
		}
		// MutableLiveData.setValue must be called on the main thread, so this method must be
		// called there too.
		contactMutableLiveData.setValue(contactUIModelList);
		return contactMutableLiveData;
	}

}
