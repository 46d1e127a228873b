/*
 * Drives the recipient lookup screen for push payments. A phone number is validated, loading flags
 * are raised, recipient details may be stored in the repository, and a RecipientDetailsRequest is
 * sent through the repository. The repository's LiveData is then attached to destinationLiveData,
 * which is a MediatorLiveData. handleAliasResponse detaches that source, clears the loading flags
 * and turns the result into a destination, a cached alias response or an error. init must run
 * before either getRecipientDetails overload, because validation and the request read the fields
 * that init sets.
 */
package com.pelvinex.android.vdca.pushpayments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.net.Uri;

import com.pelvinex.android.common.rest.model.pushpayments.AliasRequest;
import com.pelvinex.android.common.rest.model.pushpayments.AliasResponse;
import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientDetailsRequest;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.utils.livedata.QueueableMutableLiveData;
import com.pelvinex.android.common.utils.validations.Constraints;
import com.pelvinex.android.common.utils.validations.Validation;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.util.ValidatorUtils;
import com.pelvinex.android.vdca.pushpayments.sendmoney.model.ContactListLoadingState;
import com.pelvinex.android.vmcp.R;

import java.util.List;

import javax.inject.Inject;

public class RecipientDetailsViewModel extends BasePaymentViewModel {
    // Key used to decode the character sequence stripped from the input.
    private static long decodeKey = -3604957571117405673L;
    /**
     * Receives the Validator returned by ValidatorUtils.validateField when input fails, so the
     * screen can show the field error instead of starting a request.
     */
    private MutableLiveData<Validator> uiErrorLiveData = new MutableLiveData<>();
    private MediatorLiveData<RecipientDetailsDestination> destinationLiveData = new MediatorLiveData<>();
    /**
     * Holds the LiveData of the request in flight; fetchRecipientDetails replaces it on each call,
     * and handleAliasResponse removes whichever instance it holds at that moment.
     */
    private LiveData<Resource<AliasResponse>> aliasResponseLiveData = new MutableLiveData<>();
    private QueueableMutableLiveData<ContactListLoadingState> loaderIndicator = new QueueableMutableLiveData<>();
    private Constraints constraints;
    private List<Validation> validationList;
    private BusinessType businessType;
    private RecipientInfoType recipientInfoType;
    private PushPaymentsRepository pushPaymentsRepository;

    @Inject
    public RecipientDetailsViewModel(PushPaymentsRepository pushPaymentsRepository) {
        super(pushPaymentsRepository);
        this.pushPaymentsRepository = pushPaymentsRepository;
    }

    /**
     * The values set here are read later, and a null businessType would fail at
     * businessType.name() when the request is built.
     */
    public void init(List<Validation> validations, Constraints constraints, RecipientInfoType recipientInfoType, BusinessType businessType) {
        this.validationList = validations;
        this.constraints = constraints;
        this.recipientInfoType = recipientInfoType;
        this.businessType = businessType;
    }

    /**
     * Unlike the other overload, this one does not normalize the number, save a name or image, or
     * start loaderIndicator, so only primaryButtonLoadingState shows progress.
     */
    public void getRecipientDetails(String phoneNumber) {
        Validator error = ValidatorUtils.validateField(phoneNumber, validationList, constraints);
        if (error != null) {
            uiErrorLiveData.setValue(error);
            return;
        }
        primaryButtonLoadingState.setValue(true);
        // Decode the character sequence to strip from the input.
        char[] encoded = "\u42d3\u68e4".toCharArray();
        char seed = encoded[0];
        char[] decoded = new char[encoded.length - 1];
        for (int i = 1; i < encoded.length; i++) {
            // Each output char is the input char XORed with i times the seed and with decodeKey;
            // the cast keeps only the low 16 bits.
            decoded[i - 1] = (char) (encoded[i] ^ i * seed ^ decodeKey);
        }
        // replaceAll treats the decoded text as a regular expression and removes every match
        // before the number is sent.
        fetchRecipientDetails(phoneNumber.replaceAll(new String(decoded).intern(), ""));
    }

    public void getRecipientDetails(String recipientName, String phoneNumber, Uri contactImageUri, boolean defaultFormatting) {
        Validator error = ValidatorUtils.validateField(phoneNumber, validationList, constraints);
        if (error != null) {
            uiErrorLiveData.setValue(error);
            return;
        }
        primaryButtonLoadingState.setValue(true);
        loaderIndicator.setValue(ContactListLoadingState.LOADING_START);
        // The number is normalized and stored first, and the stored value is then read back, so
        // the request uses the formatted form rather than the raw input.
        pushPaymentsRepository.updateFormattedPhoneNumber(getFormattedPhoneNumber(phoneNumber, defaultFormatting));
        pushPaymentsRepository.updateRecipientName(recipientName);
        pushPaymentsRepository.updateRecipientContactImageUri(contactImageUri);

        fetchRecipientDetails(pushPaymentsRepository.getFormattedPhoneNumber());
    }

    private void fetchRecipientDetails(String phoneNumber) {
        // The repository gets the same value that goes into the alias request, so the stored
        // recipient value matches what was queried.
        pushPaymentsRepository.updateRecipientValue(phoneNumber);

        AliasRequest aliasRequest = new AliasRequest();
        aliasRequest.setRecipientInfoType(recipientInfoType);
        aliasRequest.setRecipientInfoValue(phoneNumber);

        RecipientDetailsRequest recipientDetailsRequest = new RecipientDetailsRequest();
        recipientDetailsRequest.setAliasRequest(aliasRequest);
        recipientDetailsRequest.setBusinessType(businessType.name());
        recipientDetailsRequest.setSenderPanGuid(pushPaymentsRepository.getSelectedPanGuid());
        aliasResponseLiveData = pushPaymentsRepository.getRecipientDetailsFromAlias(recipientDetailsRequest);

        // The lambda passes this, so the static handler can reach the private fields of this
        // instance.
        destinationLiveData.addSource(aliasResponseLiveData, resource -> handleAliasResponse(this, resource));

    }

    public LiveData<Validator> observeForUIError() {
        return uiErrorLiveData;
    }

    public LiveData<RecipientDetailsDestination> observeDestination() {
        return destinationLiveData;
    }

    /**
     * getFormattedPhoneNumber is used for showing correct formatted phone number.
     *
     * @param phoneNumber   given as input.
     * @param formatRequire to indicate whether the phone number required to format or it is already formatted with country code.
     * @return formatted phone number.
     */
    public String getFormattedPhoneNumber(String phoneNumber, boolean formatRequire) {
        if (formatRequire) {
            phoneNumber = String.format("%s%s%s", "+", "254", phoneNumber);
        }
        String countryCodePrefix = "00";
        boolean isStartWithPlus = phoneNumber.startsWith("+");
        final String mobilePattern = "[^0-9]";
        // Replace the given pattern with empty.
        phoneNumber = phoneNumber.replaceAll(mobilePattern, "");
        phoneNumber = phoneNumber.trim();
        if (phoneNumber.length() > countryCodePrefix.length() && phoneNumber.substring(0, countryCodePrefix.length()).equals(countryCodePrefix)) {
            return phoneNumber.substring(countryCodePrefix.length());
        } else if (phoneNumber.length() > 1 && phoneNumber.charAt(0) == '0') {
            return "254" + phoneNumber.substring(1);
        }
        return isStartWithPlus ? phoneNumber : "254" + phoneNumber;
    }

    /**
     * Lets the screen switch between the error and entry states through the same destination
     * stream that carries lookup results.
     */
    public void checkForErrorState(boolean hasErrors) {
        if(hasErrors){
            destinationLiveData.setValue(RecipientDetailsDestination.UI_MOBILE_NUMBER_ERROR);
        } else {
            destinationLiveData.setValue(RecipientDetailsDestination.UI_MOBILE_NUMBER_ENTRY);
        }
    }

    public LiveData<ContactListLoadingState> observeLoadingState() {
        return loaderIndicator;
    }

    public static void handleAliasResponse(RecipientDetailsViewModel recipientDetailsViewModel,
            Resource<AliasResponse> resource) {
        // Removing the source first means only the first value delivered is handled; later
        // emissions from that LiveData no longer reach this method.
        recipientDetailsViewModel.destinationLiveData.removeSource(recipientDetailsViewModel.aliasResponseLiveData);
        recipientDetailsViewModel.primaryButtonLoadingState.setValue(false);
        recipientDetailsViewModel.loaderIndicator.setValue(ContactListLoadingState.LOADING_STOP);
        // A status other than SUCCESS or ERROR only clears the loading flags, and SUCCESS with
        // null data sets no destination and no error.
        if (resource.status == Resource.Status.SUCCESS) {
            if (resource.data != null) {
                // Any indicator other than "N", including null, is treated as payable: the
                // response is cached with the current type values and verification succeeds.
                if (!"N".equals(resource.data.getWalletPaymentIndicator())) {
                    recipientDetailsViewModel.pushPaymentsRepository.setAliasResponseDataInCache(resource.data, recipientDetailsViewModel.businessType, recipientDetailsViewModel.recipientInfoType);
                    recipientDetailsViewModel.destinationLiveData.setValue(RecipientDetailsDestination.VERIFY_RECIPIENT_SUCCESS);
                } else {
                    recipientDetailsViewModel.gsmError.setValue(recipientDetailsViewModel.stringResourceProvider.getString(R.string.scan_to_pay_cross_border_transaction_error_message));
                }
            }
        } else if (resource.status == Resource.Status.ERROR) {
            // Only a consumer alias lookup maps a failure to VERIFY_RECIPIENT_ERROR; every other
            // error goes to the inherited handleErrorInResponse.
            if (recipientDetailsViewModel.businessType == BusinessType.CONSUMER && recipientDetailsViewModel.recipientInfoType == RecipientInfoType.ALIAS) {
                recipientDetailsViewModel.destinationLiveData.setValue(RecipientDetailsDestination.VERIFY_RECIPIENT_ERROR);
            } else {
                recipientDetailsViewModel.handleErrorInResponse(resource.exception);
            }
        }
    }

}
