/*
 * Builds a push-payment request from values held in the shared repository, submits it, and turns
 * the asynchronous response into a navigation destination. It also fills the UI models for the
 * review and success screens. makePushPaymentsTransaction picks a scan-to-pay or send-money
 * request by business type, turns on the inherited loading flag, and attaches the repository's
 * response LiveData to the destination mediator through an observer. The static forward methods
 * pass a response to handleTransactionResult, which detaches that source, clears the loading flag
 * and publishes PAYMENT_SUCCESSFUL or PAYMENT_FAILED. Each init method posts one UI object to a
 * LiveData that a matching accessor exposes.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.pelvinex.android.common.rest.model.pushpayments.BusinessType;
import com.pelvinex.android.common.rest.model.pushpayments.CardAcceptor;
import com.pelvinex.android.common.rest.model.pushpayments.PushFundsTransaction;
import com.pelvinex.android.common.rest.model.pushpayments.PushPaymentsTransactionResponse;
import com.pelvinex.android.common.rest.model.pushpayments.RecipientInfoType;
import com.pelvinex.android.common.rest.model.pushpayments.ScanToPayTransactionRequest;
import com.pelvinex.android.common.rest.model.pushpayments.SendMoneyTransactionRequest;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.livedata.QueueableMutableLiveData;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.pushpayments.BasePaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.model.PaymentSuccessUiInfo;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model.PushPaymentsDestination;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model.ReviewPaymentUiInfo;
import com.pelvinex.android.vdca.vtns.util.CountryDetailsMapping;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import app.bindings.ReviewPaymentResourceObserver;
import app.bindings.ReviewPaymentStateObserver;

public class ReviewPaymentViewModel extends BasePaymentViewModel {
  /**
   * Holds the response LiveData of the latest submitted request so the result handler can remove
   * that same object from the mediator. Each call to makePushPaymentsTransaction replaces it.
   */
  private LiveData<Resource<PushPaymentsTransactionResponse>>
      pushPaymentsTransactionResponseLiveData;
  /**
   * Mediator that the screen observes for navigation. Its only source is the pending response
   * LiveData, and it receives a value only when a result is handled.
   */
  private MediatorLiveData<PushPaymentsDestination> pushPaymentsDestinationLiveData =
      new MediatorLiveData<>();
  private QueueableMutableLiveData<ReviewPaymentUiInfo> initUiLiveDataForReviewPayment =
      new QueueableMutableLiveData<>();
  private QueueableMutableLiveData<PaymentSuccessUiInfo> initUiLiveDataForPaymentSuccess =
      new QueueableMutableLiveData<>();

  @Inject
  public ReviewPaymentViewModel(PushPaymentsRepository paymentsRepository) {
    super(paymentsRepository);
  }

  /**
   * The loading flag set here stays on until handleTransactionResult turns it off.
   */
  public void makePushPaymentsTransaction() {
    primaryButtonLoadingState.setValue(true);
    // MERCHANT sends a scan-to-pay request. Every other business type, including null, goes to the
    // send-money branch.
    if (repository.getBusinessType() == BusinessType.MERCHANT) {
      // handle Scan to Pay
      ScanToPayTransactionRequest scanToPayTransactionRequest = new ScanToPayTransactionRequest();
      scanToPayTransactionRequest.setTransactionCurrencyCode(repository.getCurrency());
      // The separator-stripped amount must be a plain whole number. Otherwise the BigInteger
      // constructor throws NumberFormatException before any request is sent.
      scanToPayTransactionRequest.setAmount(
          new BigInteger(getAmountWithoutSeparator(repository.getAmount())));
      scanToPayTransactionRequest.setLocalTransactionDateTime(formatLocalTransactionDateTime());
      scanToPayTransactionRequest.setMerchantAccountNumber(repository.getMerchantAccountNumber());
      CardAcceptor cardAcceptor = new CardAcceptor();
      cardAcceptor.setAddress(buildCardAcceptorAddress(cardAcceptor));
      cardAcceptor.setName(repository.getRecipientName());
      scanToPayTransactionRequest.setCardAcceptor(cardAcceptor);
      // True only for an exact "Y". Calling equals on the literal makes a null indicator give
      // false instead of throwing.
      scanToPayTransactionRequest.setAbleToPayInd(
          "Y".equals(repository.getWalletPaymentIndicator()));
      scanToPayTransactionRequest.setMerchantCategoryCode(repository.getMerchantCategoryCode());
      PushFundsTransaction pushFundsTransaction = new PushFundsTransaction();
      pushFundsTransaction.setSecondaryId(repository.getSecondaryID());
      // A primary purchase identifier is attached only when a primary ID exists. Otherwise the
      // push-funds block carries just the secondary ID.
      if (repository.getPrimaryID() != null) {
        // PurchaseIdentifier is an inner class, so it must be created from the push-funds instance
        // it belongs to.
        PushFundsTransaction.PurchaseIdentifier purchaseIdentifier =
            (pushFundsTransaction.new PurchaseIdentifier());
        purchaseIdentifier.setReferenceNumber(repository.getPrimaryID());
        purchaseIdentifier.setType(repository.getPrimaryIDType());
        pushFundsTransaction.setPrimaryId(purchaseIdentifier);
      }

      scanToPayTransactionRequest.setPushFundsTransaction(pushFundsTransaction);
      pushPaymentsTransactionResponseLiveData =
          repository.makeScanToPayTransaction(scanToPayTransactionRequest);
      pushPaymentsDestinationLiveData.addSource(
          pushPaymentsTransactionResponseLiveData, new ReviewPaymentResourceObserver(this));
    } else {
      // handle Send Money transaction
      SendMoneyTransactionRequest sendMoneyTransactionRequest = new SendMoneyTransactionRequest();
      sendMoneyTransactionRequest.setAbleToPayInd(
          "Y".equals(repository.getWalletPaymentIndicator()));
      sendMoneyTransactionRequest.setAmount(
          new BigInteger(getAmountWithoutSeparator(repository.getAmount())));
      sendMoneyTransactionRequest.setLocalTransactionDateTime(formatLocalTransactionDateTime());
      sendMoneyTransactionRequest.setTransactionCurrencyCode(repository.getCurrency());
      // The recipient type is sent as the enum constant's name. A null recipient info type would
      // throw NullPointerException here.
      sendMoneyTransactionRequest.setRecipientType(repository.getRecipientInfoType().name());
      sendMoneyTransactionRequest.setRecipientValue(repository.getRecipientValue());
      CardAcceptor cardAcceptor = new CardAcceptor();
      cardAcceptor.setAddress(buildCardAcceptorAddress(cardAcceptor));
      cardAcceptor.setName(repository.getRecipientName());
      sendMoneyTransactionRequest.setCardAcceptor(cardAcceptor);
      // send
      pushPaymentsTransactionResponseLiveData =
          repository.makeSendMoneyTransaction(sendMoneyTransactionRequest);
      pushPaymentsDestinationLiveData.addSource(
          pushPaymentsTransactionResponseLiveData, new ReviewPaymentStateObserver(this));
    }
  }

  /**
   * Formats the current instant as year-month-day, then 'T', then 24-hour time in seconds, always
   * in UTC. The resolved locale affects only how the digits are rendered.
   */
  private static String formatLocalTransactionDateTime() {
    DateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", LocaleUtils.resolveSupportedLocale());
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    return dateFormat.format(new Date());
  }

  /**
   * Takes the acceptor only because Address is an inner class and needs an enclosing instance.
   * City and country come from the repository, not from the acceptor.
   */
  private CardAcceptor.Address buildCardAcceptorAddress(CardAcceptor cardAcceptor) {
    CardAcceptor.Address address = cardAcceptor.new Address();
    address.setCity(repository.getCity());
    address.setCountry(repository.getCountryCode());
    return address;
  }

  /**
   * Sets every field before the single setValue, so observers never see a partly filled object.
   */
  public void initViewForReviewPayment() {
    MutableLiveData<ReviewPaymentUiInfo> liveDataToPost = initUiLiveDataForReviewPayment;
    ReviewPaymentUiInfo reviewPaymentUiInfo = new ReviewPaymentUiInfo();
    reviewPaymentUiInfo.setRecipientName(getRecipientName());
    reviewPaymentUiInfo.setRecipientNumber(getRecipientNumber());
    reviewPaymentUiInfo.setLastFour(getLastFourDigits());
    reviewPaymentUiInfo.setAmountValueWithCurrency(getFormattedAmountWithCurrency());
    // When no city, country name or country code is available, the city-and-country field is left
    // unset and updateSignal is raised instead.
    if (TextUtils.isEmpty(buildCityAndCountry())) {
      updateSignal.setValue(true);
    } else {
      reviewPaymentUiInfo.setCityAndCountry(buildCityAndCountry());
    }
    // The button label reuses the same formatted amount, for example "Send " followed by that
    // text.
    reviewPaymentUiInfo.setPayButtonText("Send " + getFormattedAmountWithCurrency());
    populateRecipientImage();
    liveDataToPost.setValue(reviewPaymentUiInfo);
  }

  private void handleTransactionResult(Resource<PushPaymentsTransactionResponse> resource) {
    // Detaching first means a later emission from the same response LiveData cannot publish a
    // second destination.
    pushPaymentsDestinationLiveData.removeSource(pushPaymentsTransactionResponseLiveData);
    primaryButtonLoadingState.setValue(false);
    // The mediator is updated only for SUCCESS and ERROR. Any other status only detaches the
    // source and clears the loading flag.
    if (resource.status == Resource.Status.SUCCESS) {
      // check if the transaction status is ACCEPTED or not for success
      if (resource.data != null
          && resource.data.getTransactionStatus() != null
          && "ACCEPTED".equalsIgnoreCase(resource.data.getTransactionStatus())) {
        pushPaymentsDestinationLiveData.setValue(PushPaymentsDestination.PAYMENT_SUCCESSFUL);
      } else {
        // fetch error and use it on the UI
        PushPaymentsDestination paymentFailed = PushPaymentsDestination.PAYMENT_FAILED;
        // With no body, a null error code is passed to the repository's message lookup.
        paymentFailed.setMessage(repository.getErrorMessage(
            resource.data != null ? resource.data.getErrorCode() : null));
        pushPaymentsDestinationLiveData.setValue(paymentFailed);
      }
    } else if (resource.status == Resource.Status.ERROR) {
      PushPaymentsDestination paymentFailed = PushPaymentsDestination.PAYMENT_FAILED;
      // Transport or server errors use the exception's localized message as the failure text.
      paymentFailed.setMessage(resource.exception.getLocalizedMessage());
      pushPaymentsDestinationLiveData.setValue(paymentFailed);
    }
  }

  public void initViewForPaymentSuccess() {
    MutableLiveData<PaymentSuccessUiInfo> liveDataToPost = initUiLiveDataForPaymentSuccess;
    PaymentSuccessUiInfo paymentSuccessUiInfo = new PaymentSuccessUiInfo();
    paymentSuccessUiInfo.setRecipientName(getRecipientName());
    // The nickname and last four digits are joined with no separator. For example, "Travel" and
    // "1234" give "Travel1234".
    paymentSuccessUiInfo.setCardNickName(
        getPaymentInstrument().cardNickname != null
            ? getPaymentInstrument().cardNickname + getLastFourDigits()
            : getLastFourDigits());
    paymentSuccessUiInfo.setTransactionAmount(getFormattedAmountWithCurrency());
    populateRecipientImage();
    liveDataToPost.setValue(paymentSuccessUiInfo);
  }

  /**
   * Joins the city and country with ", ", falling back to the country code. For example, city
   * "Paris" with no country name and code "FR" gives "Paris, FR". Code "fr" fails the all-caps
   * check and is looked up in the mapping. If city, name and code are all null, the result is the
   * empty string.
   */
  private String buildCityAndCountry() {
    StringBuilder stringBuilder = new StringBuilder();
    boolean appended = false;
    boolean countryMissing = false;
    if (getCity() != null) {
      stringBuilder.append(getCity());
      appended = true;
    }
    if (getCountry() != null) {
      if (appended) {
        stringBuilder.append(", ");
      }
      stringBuilder.append(getCountry());
    } else {
      countryMissing = true;
    }
    // fall back to the repository's country code when no country name is available
    if (countryMissing) {
      if (repository.getCountryCode() != null) {
        if (appended) {
          stringBuilder.append(", ");
        }
        // Only codes made entirely of capital letters are shown as they are. Anything else,
        // including lowercase or digits, goes through the country mapping.
        if (repository.getCountryCode().matches("[A-Z]+")) {
          stringBuilder.append(repository.getCountryCode());
        } else {
          stringBuilder.append(
              CountryDetailsMapping.getInstance().getCountry(repository.getCountryCode()));
        }
      }
    }
    return stringBuilder.toString();
  }

  /**
   * Returns "+" followed by the formatted phone number only for a consumer recipient identified by
   * alias. Every other case gives "" so the view can show nothing.
   */
  public String getRecipientNumber() {
    return (repository.getBusinessType() == BusinessType.CONSUMER
            && repository.getRecipientInfoType() == RecipientInfoType.ALIAS
            && repository.getFormattedPhoneNumber() != null)
        ? new StringBuilder().append("+").append(repository.getFormattedPhoneNumber()).toString()
        : "";
  }

  public MutableLiveData<PushPaymentsDestination> observeDestination() {
    return pushPaymentsDestinationLiveData;
  }

  public LiveData<ReviewPaymentUiInfo> initializeUiForReviewPayment() {
    return initUiLiveDataForReviewPayment;
  }

  public LiveData<PaymentSuccessUiInfo> initializeUiForPaymentSuccess() {
    return initUiLiveDataForPaymentSuccess;
  }

  /**
   * Gives code outside this class a way to reach the private result handler. The raw Resource is
   * passed through unchecked.
   */
  public static void forwardTransactionResult(
      ReviewPaymentViewModel reviewPaymentViewModel,
      Resource resource) {
    reviewPaymentViewModel.handleTransactionResult(resource);
  }

  /**
   * Performs exactly the same handling as forwardTransactionResult.
   */
  public static void forwardTransactionResultToObserver(
      ReviewPaymentViewModel reviewPaymentViewModel,
      Resource resource) {
    reviewPaymentViewModel.handleTransactionResult(resource);
  }
}
