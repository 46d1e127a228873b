/*
 * Turns a scanned QR payload into a pending merchant payment. parseQRData stops the camera, parses
 * the payload and asks the repository for recipient details keyed by an alias or a merchant ID;
 * handleAliasResult then copies fields from the response, falling back to QR tags, into the
 * repository and posts the next screen. Camera state, the button loading flag, errors and
 * navigation all reach the view through LiveData. aliasID and merchantID are written by
 * parseQRData and read later by handleAliasResult, so a result is read against the values from the
 * latest scan.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.pushpayments.AliasRequest;
import com.pelvinex.android.common.rest.model.pushpayments.AliasResponse;
import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientDetailsRequest;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.utils.CurrencyMapperUtils;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.CameraState;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.utils.TagValueUtils;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.mvisa.QRCodeTag;
import com.pelvinex.mvisa.tlvparser.QrCodeParser;
import com.pelvinex.mvisa.tlvparser.QrCodeParserResponse;

import java.util.HashMap;

import javax.inject.Inject;

public class ScanToPayViewModel extends BasePaymentViewModel {

    /**
     * A MediatorLiveData so it can observe each lookup's LiveData as a source; the view observes
     * it for navigation.
     */
    private MediatorLiveData<Destination> destinationLiveData = new MediatorLiveData<>();
    private MutableLiveData<CameraState> cameraStateMutableLiveData = new MutableLiveData<>();
    /**
     * Replaced on every lookup; handleAliasResult removes whatever this field holds as a source,
     * so it must still be the LiveData that was added.
     */
    private LiveData<Resource<AliasResponse>> aliasResponseLiveData = new MutableLiveData<>();

    private QrCodeParser qrCodeParser = new QrCodeParser();
    private String aliasID;
    private String merchantID;

    @Inject
    public ScanToPayViewModel(PushPaymentsRepository pushPaymentsRepository) {
        super(pushPaymentsRepository);
    }

    public LiveData<Destination> observeForDestination() {
        return destinationLiveData;
    }

    public LiveData<CameraState> observeForCameraState() {
        return cameraStateMutableLiveData;
    }

    /**
     * Uses postValue, so it may be called from any thread.
     */
    public void checkForCameraHardware(boolean isCameraHardWarePresent) {
        if (isCameraHardWarePresent) {
            cameraStateMutableLiveData.postValue(CameraState.CAMERA_SUPPORTED);
        } else {
            cameraStateMutableLiveData.postValue(CameraState.CAMERA_NOT_SUPPORTED);
        }
    }

    /**
     * Stops the camera and shows loading before parsing, so no second scan starts meanwhile. On a
     * parse error, or when neither an alias nor a merchant ID tag is present, loading is cleared,
     * the camera restarts and a parse error message is posted. An alias tag takes precedence over
     * a merchant ID tag.
     */
    public void parseQRData(final String qrData) {
        cameraStateMutableLiveData.postValue(CameraState.CAMERA_STOP);
        primaryButtonLoadingState.postValue(true);
        QrCodeParserResponse qrCodeParserResponse = qrCodeParser.parseQrData(qrData);

        // A null or empty error list counts as a successful parse.
        if (qrCodeParserResponse.getQrError() != null && qrCodeParserResponse.getQrError().size() != 0) {
            primaryButtonLoadingState.postValue(false);
            cameraStateMutableLiveData.postValue(CameraState.CAMERA_START);
            gsmError.postValue(stringResourceProvider.getString(R.string.scan_to_pay_error_in_parsing_qr_message));
        } else {
            HashMap<String, Object> qrCodeDataMap = qrCodeParserResponse.getQrCodeDataMap();
            if (TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.ALIAS_ID) != null) {
                aliasID = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.ALIAS_ID);
                String merchantIdName = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_ID);
                String merchantPan = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_PAN);

                // TextUtils.isEmpty treats null and "" alike, so a merchant ID tag of "" with a
                // PAN tag present gives the PAN.
                merchantID = !TextUtils.isEmpty(merchantIdName) ? merchantIdName : merchantPan;

                AliasRequest aliasRequest = new AliasRequest();
                aliasRequest.setRecipientInfoValue(aliasID);
                aliasRequest.setRecipientInfoType(RecipientInfoType.ALIAS);

                RecipientDetailsRequest fetchRecipientDetailsRequest = new RecipientDetailsRequest();
                fetchRecipientDetailsRequest.setAliasRequest(aliasRequest);
                fetchRecipientDetailsRequest.setBusinessType(BusinessType.MERCHANT.name());
                fetchRecipientDetailsRequest.setSenderPanGuid(repository.getSelectedPanGuid());
                // The lookup is made for the sender PAN currently selected in the repository.
                this.aliasResponseLiveData = repository.getRecipientDetailsFromAlias(fetchRecipientDetailsRequest);
                // The lambda captures this scan's tag map; each value the lookup emits is
                // forwarded to handleAliasResult.
                destinationLiveData.addSource(this.aliasResponseLiveData,
                        resource -> handleAliasResult(resource, qrCodeParserResponse.getQrCodeDataMap()));

            } else if (TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_ID) != null) {
                // Cleared so handleAliasResult stores this merchant ID instead of an alias left
                // from an earlier scan.
                aliasID = null;
                merchantID = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_ID);

                AliasRequest aliasRequest = new AliasRequest();
                aliasRequest.setRecipientInfoValue(merchantID);
                aliasRequest.setRecipientInfoType(RecipientInfoType.MERCHANT_ID);

                RecipientDetailsRequest fetchRecipientDetailsRequest = new RecipientDetailsRequest();
                fetchRecipientDetailsRequest.setAliasRequest(aliasRequest);
                fetchRecipientDetailsRequest.setBusinessType(BusinessType.MERCHANT.name());
                fetchRecipientDetailsRequest.setSenderPanGuid(repository.getSelectedPanGuid());
                this.aliasResponseLiveData = repository.getRecipientDetailsFromAlias(fetchRecipientDetailsRequest);

                destinationLiveData.addSource(this.aliasResponseLiveData,
                        resource -> handleAliasResult(resource, qrCodeParserResponse.getQrCodeDataMap()));
            } else {
                primaryButtonLoadingState.postValue(false);
                cameraStateMutableLiveData.postValue(CameraState.CAMERA_START);
                gsmError.postValue(stringResourceProvider.getString(R.string.scan_to_pay_error_in_parsing_qr_message));
            }
        }
    }

    /**
     * Removes the source on the first value of any status, so each lookup is handled by the first
     * value it emits. On success it writes payment details to the repository and posts a
     * destination; on error it restarts the camera and passes the exception on; for any other
     * status only the loading flag is cleared.
     */
    private void handleAliasResult(Resource<AliasResponse> aliasResponseResource,
                                   HashMap<String, Object> qrCodeDataMap) {
        destinationLiveData.removeSource(aliasResponseLiveData);
        primaryButtonLoadingState.postValue(false);
        if (aliasResponseResource.status == Resource.Status.SUCCESS) {
            // A wallet payment indicator of "N" stops the flow with a cross-border error and a
            // camera restart; no details are stored.
            if (aliasResponseResource.data != null &&
                    "N".equals(aliasResponseResource.data.getWalletPaymentIndicator())) {
                cameraStateMutableLiveData.postValue(CameraState.CAMERA_START);
                gsmError.postValue(stringResourceProvider.getString(R.string.scan_to_pay_cross_border_transaction_error_message));
            } else {
                AliasResponse aliasResponse = aliasResponseResource.data;

                repository.updateTransactionAmount((String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.TRANSACTION_AMOUNT));
                repository.updateMerchantCategoryCode((String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_CATEGORY_CODE));
                // Stores the alias when it is non-empty, otherwise the merchant ID.
                repository.updateMerchantId(!TextUtils.isEmpty(aliasID) ? aliasID : merchantID);
                repository.updateBusinessType(BusinessType.MERCHANT);
                if (TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE) != null) {
                    HashMap additionalDataFields = (HashMap) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.ADDITIONAL_DATA_FIELD_TEMPLATE);
                    // Counts sub tags present in the template, whether or not their value is null.
                    int count = 0;
                    // Only the first two present sub tags before sub tag 09 are used as primary and secondary ID
                    for (QRCodeTag.SubTag subTag : QRCodeTag.SubTag.values()) {
                        // SubTag values are walked in declaration order, stopping at code 9 or
                        // after two present tags. Example: if only the 2nd and 4th sub tags are
                        // present, the 2nd gives the primary ID and hint and the 4th the secondary
                        // ID and hint. A code that is not numeric would throw here.
                        if (Integer.parseInt(subTag.code) == 9 || count == 2) {
                            break;
                        } else {
                            if (additionalDataFields.containsKey(subTag.tagName)) {
                                count++;
                                String hint = TagValueUtils.convertCamelCaseToSentenceCase(subTag.tagName);
                                String value = (String) TagValueUtils.getTagValue(additionalDataFields, subTag);

                                if (value != null) {
                                    if (count == 1) {
                                        repository.updatePrimaryID(value);
                                        repository.updatePrimaryIDHint(hint);
                                    } else {
                                        repository.updateSecondaryID(value);
                                    }
                                } else {
                                    // A present sub tag with a null value still sets the primary
                                    // hint, which later sends the user to the additional info
                                    // screen.
                                    if (count == 1) {
                                        repository.updatePrimaryIDHint(hint);
                                    }
                                }
                                // The second present sub tag always sets the secondary hint, even
                                // when its value is null.
                                if (count != 1) {
                                    repository.updateSecondaryIDHint(hint);
                                }
                            }
                        }
                    }
                }
                if (aliasResponse != null) {
                    repository.updateLastFourDigits(aliasResponse.getLastFourDigits());

                    // Without an account number in the response, one is derived from the merchant
                    // ID.
                    if (aliasResponse.getMerchantAccountNumber() != null) {
                        repository.updateMerchantAccountNumber(aliasResponse.getMerchantAccountNumber());
                    } else {
                        repository.updateMerchantAccountNumber(TagValueUtils.convertMerchantIdToPan(merchantID));
                    }

                    String recipientName = aliasResponse.getRecipientName();
                    String merchantName = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_NAME);
                    repository.updateRecipientName(!TextUtils.isEmpty(recipientName) ? recipientName : merchantName);

                    String currencyCode = aliasResponse.getBillingCurrencyCode();
                    String transactionCurrencyCode = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.CURRENCY_CODE);
                    // The response's billing currency wins when non-empty; otherwise the QR
                    // currency tag is used.
                    String resolvedCurrencyCode = !TextUtils.isEmpty(currencyCode) ? currencyCode : transactionCurrencyCode;
                    repository.updateCurrencyCode(resolvedCurrencyCode);

                    if (aliasResponse.getBillingCurrencyCodeMinorDigits() != null) {
                        repository.updateCurrencyCodeMinorDigits(aliasResponse.getBillingCurrencyCodeMinorDigits());
                    } else {
                        // Minor digits come from formatting zero in the mapped alphabetical
                        // currency for the supported locale and reading its fraction digits.
                        String alphabeticalCurrencyCode = CurrencyMapperUtils.getAlphabeticalCurrencyCode(resolvedCurrencyCode);
                        repository.updateCurrencyCodeMinorDigits(Integer.toString(CurrencyUtil.format(LocaleUtils.resolveSupportedLocale(),
                                alphabeticalCurrencyCode, 0, true).getFractionDigits()));
                    }

                    String ownerCityName = aliasResponse.getCity();
                    String transactionCityName = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.CITY_NAME);
                    repository.updateCity(!TextUtils.isEmpty(ownerCityName) ? ownerCityName : transactionCityName);

                    // Country has no QR fallback and is taken from the response as is.
                    repository.updateCountry(aliasResponse.getCountry());

                    String ownerCountryCode = aliasResponse.getCardIssuerCountryCode();
                    String transactionCountryCode = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.COUNTRY_CODE);
                    repository.updateCountryCode(!TextUtils.isEmpty(ownerCountryCode) ? ownerCountryCode : transactionCountryCode);

                    if (aliasResponse.getWalletPaymentIndicator() != null) {
                        repository.updateWalletPaymentIndicator(aliasResponse.getWalletPaymentIndicator());
                    } else {
                        // A missing indicator defaults to "N".
                        repository.updateWalletPaymentIndicator("N");
                    }
                } else {
                    // With no response body, every value comes from the QR tags; here the stored
                    // currency code is the alphabetical form mapped from the QR tag, not the raw
                    // tag value.
                    repository.updateMerchantAccountNumber(TagValueUtils.convertMerchantIdToPan(merchantID));
                    repository.updateRecipientName((String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.MERCHANT_NAME));
                    String alphabeticalCurrencyCode = CurrencyMapperUtils.getAlphabeticalCurrencyCode((String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.CURRENCY_CODE));
                    repository.updateCurrencyCode(alphabeticalCurrencyCode);
                    repository.updateCurrencyCodeMinorDigits(Integer.toString(CurrencyUtil.format(LocaleUtils.resolveSupportedLocale(),
                            alphabeticalCurrencyCode, 0, true).getFractionDigits()));
                    repository.updateCity((String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.CITY_NAME));

                    repository.updateCountryCode((String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.COUNTRY_CODE));

                    repository.updateWalletPaymentIndicator("N");
                }

                String amount = (String) TagValueUtils.getTagValue(qrCodeDataMap, QRCodeTag.TRANSACTION_AMOUNT);
                // Details are stored, so the camera is released rather than restarted.
                cameraStateMutableLiveData.postValue(CameraState.CAMERA_RELEASE);

                // No amount tag leads to manual amount entry; with an amount, a primary ID or hint
                // in the repository leads to additional info, otherwise to amount review.
                if (amount == null) {
                    destinationLiveData.postValue(Destination.AMOUNT_MANUAL_ENTRY);
                } else {
                    if (repository.getPrimaryID() != null || repository.getPrimaryIDHint() != null) {
                        destinationLiveData.postValue(Destination.ADDITIONAL_INFO);
                    } else {
                        if (amount != null) {
                            destinationLiveData.postValue(Destination.REVIEW_AMOUNT);
                        }
                    }
                }

            }
        } else if (aliasResponseResource.status == Resource.Status.ERROR) {
            // The camera restarts so the user can scan again after the error is handled by the
            // base class.
            cameraStateMutableLiveData.postValue(CameraState.CAMERA_START);
            handleErrorInResponse(aliasResponseResource.exception);
        }
    }

    public void userVisitedTutorial() {
        // Records in the repository that the tutorial has been seen.
        repository.setUserVisitedStatus(true);
    }
}
