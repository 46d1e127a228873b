package com.pelvinex.android.vdca.carddetails.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;
import com.pelvinex.android.vdca.carddetails.model.CardEligibilityViewEvent;
import com.pelvinex.android.vdca.carddetails.model.CardStatus;

import javax.inject.Inject;

/**
 * {@link ViewModel} class for the card details screen.
 */
public class CardDetailsViewModel extends ViewModel {

  private static char[] encodedChars = new char[]{'B'};
  @Inject
  AddCardRepository addCardRepository;
  private MutableLiveData<String> cardPrefixData = new MutableLiveData<>();
  private MutableLiveData<Boolean> viewLoadingState = new MutableLiveData<>();
  private MediatorLiveData<CardEligibilityViewEvent> cardPrefixResponseMediatorLiveData =
      new MediatorLiveData<>();
  private CardStatus cardStatus;
  private String cardPrefix, cardNumber, cardExpiry;
  private boolean apiInProgress = false;

  @Inject
  public CardDetailsViewModel() {
    cardPrefixResponseMediatorLiveData
        .addSource(Transformations.switchMap(cardPrefixData,
            prefix -> requestCardPrefixValidation(this, prefix)),
            resource -> handleCardPrefixResponse(this, resource));
  }

  public LiveData<CardEligibilityViewEvent> observeCardPrefixEligibility() {
    return this.cardPrefixResponseMediatorLiveData;
  }

  public LiveData<Boolean> observeViewLoadingState() {
    return this.viewLoadingState;
  }

  /**
   * Validates the card Prefix
   *
   * @param cardNumber User entered Card number
   */
  public void validateCardPrefix(String cardNumber) {
    cardNumber = cardNumber.
        replaceAll(decode("\u0001", new int[]{0, 1, 101, 0}).intern(), "");
    if (cardNumber.length() < 10) {
      this.cardPrefix = null;
      cardPrefixResponseMediatorLiveData.
          setValue(CardEligibilityViewEvent.CARD_PREFIX_INCOMPLETE);
    } else if (cardNumber.length() == 10) {
      if (this.cardPrefix != null && cardNumber.equals(this.cardPrefix)) {
        cardPrefix = null;
        return;
      }
      this.cardPrefix = cardNumber;
      apiInProgress = true;
      cardPrefixData.setValue(cardNumber);
    }
  }

  /**
   * Validates the Card Number and Expiry once they are entered. Fast failing if card number or card
   * expiry is incorrect.
   *
   * @param isCardNumberValid {@code true} if Card number is valid
   * @param cardNumber        Card Number being processed
   * @param isExpiryValid     {@code true} if Expiry is valid
   * @param cardExpiry        Expiry Date being processed
   */
  public void processRequest(boolean isCardNumberValid, String cardNumber, boolean isExpiryValid,
      String cardExpiry) {
    if (!isCardNumberValid) {
      cardPrefixResponseMediatorLiveData.
          setValue(CardEligibilityViewEvent.ERROR_CARD_NUMBER_FIELD);
    } else if (!isExpiryValid) {
      cardPrefixResponseMediatorLiveData.setValue(CardEligibilityViewEvent.ERROR_EXPIRY_FIELD);
    } else if (apiInProgress) {
      // Remember the details so they are processed once the pending prefix check completes
      viewLoadingState.setValue(Boolean.TRUE);
      this.cardNumber = cardNumber;
      this.cardExpiry = cardExpiry;
    } else if (cardStatus == CardStatus.ELIGIBLE) {
      handleValidCardDetails(cardNumber, cardExpiry);
    } else if (cardStatus == CardStatus.ERROR) {
      viewLoadingState.setValue(Boolean.TRUE);
      cardPrefix = null;
      this.cardNumber = cardNumber;
      this.cardExpiry = cardExpiry;
      validateCardPrefix(cardNumber.replaceAll(decode("\u0001", new int[]{0, 1, 101, 0}).intern(),
          "").substring(0, 10));
    }
  }

  private void handleValidCardDetails(String cardNumber, String cardExpiry) {
    if (cardNumber != null && cardExpiry != null) {
      addCardRepository.storeUserEnteredCardDetails(cardNumber, cardExpiry);
      this.cardNumber = null;
      this.cardExpiry = null;
      cardPrefixResponseMediatorLiveData
          .setValue(CardEligibilityViewEvent.PROCEED_TO_NEXT_SCREEN);
    }
  }

  /**
   * Called when user click on Continue button.
   */
  public void onContinueClicked() {
    TagManagerHelper.pushButtonTapEvent(GTM.Button.CONTINUE, true, ScreenName.CARD_DETAILS
        .getGaScreenName());
    cardPrefixResponseMediatorLiveData
        .setValue(CardEligibilityViewEvent.VALIDATE_FORM);
  }

  /**
   * Clear User Entered Card Details Cache
   */
  public void clearUserEnteredCardDetailsCache() {
    this.addCardRepository.clearUserPrefilledCardDetails();
  }

  /**
   * Decodes a packed string constant from {@link #encodedChars}.
   */
  private static String decode(String flagString, int[] params) {
    try {
      byte[] flags = flagString.getBytes("ISO-8859-1");
      int offset = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] source = encodedChars;
      char[] chars = new char[length];
      System.arraycopy(source, offset, chars, 0, length);
      if (flags != null) {
        char[] decoded = new char[length];
        char previous = 0;
        for (int index = 0; index < length; index++) {
          if (flags[index] == 1) {
            decoded[index] = (char) (((chars[index] << 1) + 1) - previous);
          } else {
            decoded[index] = (char) ((chars[index] << 1) - previous);
          }
          previous = decoded[index];
        }
        chars = decoded;
      }
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        System.arraycopy(copy, 0, chars, length - rotation, rotation);
        System.arraycopy(copy, rotation, chars, 0, length - rotation);
      }
      if (shift > 0) {
        for (int index = 0; index < length; index++) {
          chars[index] -= params[2];
        }
      }
      return new String(chars);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * This helper method would invoke a function that fires the API request.
   *
   * @param cardDetailsViewModel is a delegate object
   * @param cardPrefix           Card prefix to be used for validation
   * @return {@link LiveData} object that will be used to observe response.
   */
  public static LiveData<Resource<Void>> requestCardPrefixValidation(
      final CardDetailsViewModel cardDetailsViewModel, final String cardPrefix) {
    return cardDetailsViewModel.
        addCardRepository.validateCardPrefix(cardPrefix);
  }

  /**
   * This helper method would handle the API response.
   *
   * @param cardDetailsViewModel is a delegate object
   * @param resource             {@link Resource} object which can be used to determine the status
   *                             of the response.
   */
  public static void handleCardPrefixResponse(final CardDetailsViewModel cardDetailsViewModel,
      Resource<Void> resource) {
    cardDetailsViewModel.apiInProgress = false;
    if (resource.status != Resource.Status.ERROR) {
      cardDetailsViewModel.cardStatus = CardStatus.ELIGIBLE;
      cardDetailsViewModel.cardPrefixResponseMediatorLiveData.
          setValue(CardEligibilityViewEvent.CARD_ELIGIBLE);
    } else if (resource.exception.getCode() != 404) {
      cardDetailsViewModel.cardStatus = CardStatus.ERROR;
    } else {
      cardDetailsViewModel.cardStatus = CardStatus.NOT_ELIGIBLE;
      cardDetailsViewModel
          .cardPrefixResponseMediatorLiveData
          .setValue(CardEligibilityViewEvent.CARD_NOT_ELIGIBLE);
    }
    cardDetailsViewModel.viewLoadingState.setValue(Boolean.FALSE);
    CardStatus status = cardDetailsViewModel.cardStatus;
    String pendingCardNumber = cardDetailsViewModel.cardNumber;
    String pendingCardExpiry = cardDetailsViewModel.cardExpiry;
    if (TextUtils.isEmpty(pendingCardNumber) && TextUtils.isEmpty(pendingCardExpiry)) {
      return;
    }
    switch (status) {
      case ELIGIBLE:
        cardDetailsViewModel.handleValidCardDetails(pendingCardNumber, pendingCardExpiry);
        break;
      case NOT_ELIGIBLE:
        cardDetailsViewModel.cardNumber = null;
        cardDetailsViewModel.cardExpiry = null;
        cardDetailsViewModel.cardPrefixResponseMediatorLiveData
            .setValue(CardEligibilityViewEvent.ERROR_GSM_CARD_NOT_ELIGIBLE);
        break;
      case ERROR:
        cardDetailsViewModel.cardNumber = null;
        cardDetailsViewModel.cardExpiry = null;
        cardDetailsViewModel.cardPrefixResponseMediatorLiveData
            .setValue(CardEligibilityViewEvent.ERROR_TECHNICAL_ISSUE);
        break;
      default:
        break;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
