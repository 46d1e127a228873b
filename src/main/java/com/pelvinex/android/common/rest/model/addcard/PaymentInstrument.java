package com.pelvinex.android.common.rest.model.addcard;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.applinking.LinkedAppDetail;
import com.pelvinex.android.common.rest.model.customfeatures.CustomFeature;
import com.pelvinex.android.common.rest.model.enums.AccountType;
import com.pelvinex.android.common.rest.model.enums.CardBrandType;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.common.utils.VmcpExcludeField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.lorrivel.util.IntMath;

public class PaymentInstrument implements Parcelable {

	public static final int PRIMARY_CARD = 1;
	private String accountNumber;
	public String panGuid;
	public String nameOnAccount;
	public String accountNickname;
	public AccountType accountType;
	public Integer bankIdentifier;
	public String accountNumberLastFourDigits;
	public String cardNickname;
	public String nameOnCard;
	public String productBrandCode;
	public String expirationMonth;
	public String expirationYear;
	public String cvv;
	public Address billingAddress;
	public CardBrandType cardType;
	private String cardArtFileName;
	public String countryOfIssuance;
	public Integer sequenceNumber;
	public String financialAccountType;
	public Boolean active;
	private static final String EXP_DATE_FORMAT = "MM/yy";
	private static final String STRING_LEADING_ZERO = "0";

	private transient SimpleArrayMap<String, AppFeatures> supportedCardFeatures;
	@VmcpExcludeField(deserialize = false, serialize = true)
	public boolean primary;
	public ArrayList<CustomFeature> customFeatures;
	private String productType;
	@VmcpExcludeField(deserialize = false, serialize = true)
	private boolean isDigitallyIssued;
	@VmcpExcludeField(deserialize = false, serialize = true)
	private boolean isWithinDIGracePeriod;
	@VmcpExcludeField(deserialize = false, serialize = true)
	private boolean cardExists;
	@VmcpExcludeField(deserialize = false, serialize = true)
	private boolean cardOwnerVerificationStatus;
	private String cardOwnerVerificationPhoneGuid;
	private String currencyCode;
	private ArrayList<CardFeature> cardFeatures;
	private String phoneNumber;
	private List<Itinerary> itineraryList;
	private ArrayList<LinkedAppDetail> linkedAppDetails;
	private String cardOwnerVerificationPhoneNumber;
	@VmcpExcludeField(deserialize = false, serialize = true)
	public boolean expired;

	public static final Parcelable.Creator<PaymentInstrument> CREATOR = new Parcelable.Creator<PaymentInstrument>() {
		@Override
		public PaymentInstrument createFromParcel(final Parcel in) {
			return new PaymentInstrument(in);
		}

		@Override
		public PaymentInstrument[] newArray(final int size) {
			return new PaymentInstrument[size];
		}
	};

	// Rotating counters driving the parity checks in the accessors
	private static int rotationIndex = 0;
	private static int previousIndex = 1;

	static {
		initCipherTables();
		final int staticIndex = previousIndex + 63;
		rotationIndex = staticIndex % 128;
		switch (staticIndex % 2 != 0 ? 81 : 80) {
		case 80:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}
	}

	public PaymentInstrument() {
		this.supportedCardFeatures = new SimpleArrayMap<String, AppFeatures>();
	}

	protected PaymentInstrument(final Parcel in) {
		this.supportedCardFeatures = new SimpleArrayMap<String, AppFeatures>();
		this.accountNumber = in.readString();
		this.panGuid = in.readString();
		this.nameOnAccount = in.readString();
		this.accountNickname = in.readString();

		final AccountType tmpAccountType;
		final int accountTypeOrdinal = in.readInt();
		if (accountTypeOrdinal == -1) {
			final int tmpAccountType1 = rotationIndex + 67;
			previousIndex = tmpAccountType1 % 128;
			tmpAccountType = null;
		} else {
			tmpAccountType = AccountType.values()[accountTypeOrdinal];
			final int tmpCardBrand1 = previousIndex + 3;
			rotationIndex = tmpCardBrand1 % 128;
		}
		this.accountType = tmpAccountType;
		this.bankIdentifier = (Integer) in
				.readValue(Integer.class.getClassLoader());
		this.accountNumberLastFourDigits = in.readString();
		this.cardNickname = in.readString();
		this.nameOnCard = in.readString();
		this.productBrandCode = in.readString();
		this.expirationMonth = in.readString();
		this.expirationYear = in.readString();
		this.cvv = in.readString();
		this.billingAddress = (Address) in.readSerializable();

		final int cardTypeOrdinal = in.readInt();
		final CardBrandType tmpCardBrand = cardTypeOrdinal != -1 ? CardBrandType
				.values()[cardTypeOrdinal] : null;
		this.cardType = tmpCardBrand;
		this.cardArtFileName = in.readString();
		this.sequenceNumber = (Integer) in.readValue(Integer.class
				.getClassLoader());
		this.financialAccountType = in.readString();
		this.countryOfIssuance = in.readString();
		this.currencyCode = in.readString();
		this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.cardFeatures = new ArrayList<CardFeature>();
		in.readList(this.cardFeatures, CardFeature.class.getClassLoader());
		this.linkedAppDetails = in
				.createTypedArrayList(LinkedAppDetail.CREATOR);
		this.phoneNumber = in.readString();
		this.productType = in.readString();
		this.isDigitallyIssued = (Boolean) in.readValue(Boolean.class
				.getClassLoader());
		this.isWithinDIGracePeriod = (Boolean) in.readValue(Boolean.class
				.getClassLoader());
		this.cardExists = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.cardOwnerVerificationStatus = (Boolean) in
				.readValue(Boolean.class.getClassLoader());
		this.cardOwnerVerificationPhoneGuid = in.readString();
		this.cardOwnerVerificationPhoneNumber = in.readString();
		this.customFeatures = new ArrayList<CustomFeature>();
		in.readList(this.customFeatures, CustomFeature.class.getClassLoader());
		this.itineraryList = new ArrayList<Itinerary>();
		in.readList(this.itineraryList, Itinerary.class.getClassLoader());
		final int realBlockSize = previousIndex + 87;
		rotationIndex = realBlockSize % 128;
		if (realBlockSize % 2 == 0) {

		}
	}

	//
	// Helper Methods
	//

	/**
	 * Builds the update request from the original and the new card values,
	 * carrying the values that must always be sent and only those other
	 * values that were changed.
	 * 
	 * @param cardInstrument1
	 *            - original values
	 * @param newCardValues
	 *            - new values
	 * @return PaymentInstrumentCard to be used in the update.
	 */
	public static PaymentInstrument getModifiedPatchForUpdate(
			final PaymentInstrument cardInstrument1,
			final PaymentInstrument newCardValues) {

		final PaymentInstrument modifiedPatch = new PaymentInstrument();

		// Cvv must always be set
		modifiedPatch.cvv = newCardValues.cvv;

		// SequenceNumber must always be set
		modifiedPatch.sequenceNumber = newCardValues.sequenceNumber;

		// Card owner verification info is always taken from the new values
		modifiedPatch.cardOwnerVerificationStatus = newCardValues.cardOwnerVerificationStatus;
		modifiedPatch.cardOwnerVerificationPhoneGuid = newCardValues.cardOwnerVerificationPhoneGuid;
		modifiedPatch.cardOwnerVerificationPhoneNumber = newCardValues.cardOwnerVerificationPhoneNumber;

		/***
		 * NAME ON CARD
		 **/
		// Name on Card
		if (!cardInstrument1.nameOnCard
				.equalsIgnoreCase(newCardValues.nameOnAccount)) {
			modifiedPatch.nameOnAccount = newCardValues.nameOnAccount;
		}

		/***
		 * CARD NICKNAME
		 **/
		if (!TextUtils.isEmpty(cardInstrument1.cardNickname)) {
			final int nicknameIndex = rotationIndex + 117;
			previousIndex = nicknameIndex % 128;
			boolean hasNewNickname = false;
			if (!TextUtils.isEmpty(newCardValues.accountNickname)) {
				final int checkIndex = previousIndex + 69;
				rotationIndex = checkIndex % 128;
				hasNewNickname = checkIndex % 2 == 0;
			}
			if (!hasNewNickname) {
				// An empty nickname is sent so the existing one is cleared
				modifiedPatch.accountNickname = "";
			} else {
				final int changeIndex = previousIndex + 117;
				rotationIndex = changeIndex % 128;
				final int compareIndex = previousIndex + 7;
				rotationIndex = compareIndex % 128;
				// only set if name was changed
				if (!cardInstrument1.cardNickname
						.equalsIgnoreCase(newCardValues.accountNickname)) {
					modifiedPatch.accountNickname = newCardValues.accountNickname;
				}
			}
		} else if (!TextUtils.isEmpty(newCardValues.accountNickname)) {
			// If you don't have a nickname then add the nickname
			final int addIndex = rotationIndex + 97;
			previousIndex = addIndex % 128;
			modifiedPatch.accountNickname = newCardValues.accountNickname;
		}

		/***
		 * CARD EXPIRATION
		 **/
		// Card expiration
		final String cardExpiration1 = cardInstrument1.getCardExpiration();
		if (cardExpiration1 != null
				&& newCardValues.getCardExpiration() != null
				&& !cardInstrument1.getCardExpiration().equalsIgnoreCase(
						newCardValues.getCardExpiration())) {
			final int expirationIndex = previousIndex + 119;
			rotationIndex = expirationIndex % 128;
			// Expiration changed, so the new values are sent
			modifiedPatch.expirationMonth = newCardValues.expirationMonth;
			modifiedPatch.expirationYear = newCardValues.expirationYear;
			switch (expirationIndex % 2 != 0 ? 95 : 29) {
			case 95:
				final int length = ((Object[]) null).length;
				break;
			default:
				break;
			}
		}

		/***
		 * BILLING ADDRESS
		 **/
		if (!RememberedData.getIssuerCountryCode().equals("KE")) {
			// Billing Address
			final Address orignalAddress = cardInstrument1.billingAddress;
			final Address newAddress = newCardValues.billingAddress;
			final Address modifiedAddressPatch = Address.getModifiedPatchForUpdate(
					orignalAddress, newAddress);
			modifiedPatch.billingAddress = modifiedAddressPatch;
		}

		return modifiedPatch;
	}

	public String getCardExpiration() {
		String paymentInstrumentCardExpiration = null;
		try {
			paymentInstrumentCardExpiration = this.expirationMonth
					+ "/"
					+ this.expirationYear
							.substring(this.expirationYear.length() - 2);
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e1) {
			return paymentInstrumentCardExpiration;
		}
		final int rotationalIndex = previousIndex + 91;
		rotationIndex = rotationalIndex % 128;
		switch (rotationalIndex % 2 != 0 ? 37 : 74) {
		case 37:
			final int temp = 93 / 0;
			break;
		default:
			break;
		}
		return paymentInstrumentCardExpiration;
	}

	public void setCardExpiration(final String monthYear) {
		try {
			final SimpleDateFormat sdf = new SimpleDateFormat(EXP_DATE_FORMAT,
					Locale.US);
			final Date dDate = sdf.parse(monthYear);
			final Calendar cal = Calendar.getInstance();
			cal.setTime(dDate);
			String month = String
					.valueOf(cal.get(Calendar.MONTH) + 1);
			switch (month.length() == 1 ? 89 : 19) {
			case 89:
				final int next = rotationIndex + 35;
				previousIndex = next % 128;
				month = STRING_LEADING_ZERO + String.valueOf(month);
				break;
			default:
				final int monthIndex = rotationIndex + 19;
				previousIndex = monthIndex % 128;
				break;
			}
			this.expirationMonth = month;
			this.expirationYear = String.valueOf(cal.get(Calendar.YEAR));
		} catch (final ParseException e) {
			Log.e("ParseException", e.getMessage());
		}
	}

	public String getCardDetailSmallText() {
		final String smallText = Utility
				.stripCardNickname(this.cardNickname) + " ..." + this.accountNumberLastFourDigits;
		final int intNum2 = rotationIndex + 75;
		previousIndex = intNum2 % 128;
		switch (intNum2 % 2 == 0 ? 70 : 0) {
		case 0:
			break;
		}
		return smallText;
	}

	/**
	 * Creates a string with the card nickname and the separated last four
	 * digits, to be used as an accessibility description.
	 * 
	 * @return The accessibility text of the card.
	 */
	public String getCardDetailSmallTextForAccessibility() {
		final String smallText = this.cardNickname + "  ending in  "
				+ Utility.divideStringIntoCharacters(this.accountNumberLastFourDigits);
		final int incrementedIndex = previousIndex + 59;
		rotationIndex = incrementedIndex % 128;
		switch (incrementedIndex % 2 != 0 ? 85 : 48) {
		case 48:
			break;
		default:
			final int res = ((Object[]) null).length;
			break;
		}
		return smallText;
	}

	/**
	 * Creates the card carousel text to be used as an accessibility
	 * description.
	 * 
	 * @return A string containing the carousel text.
	 */
	public String getCardCarouselDetailTextForAccessibility() {
		final int tempIndex = previousIndex + 1;
		rotationIndex = tempIndex % 128;
		final String carouselText = getCardDetailSmallTextForAccessibility();
		switch (tempIndex % 2 != 0 ? 19 : 23) {
		case 19:
			final int length = ((Object[]) null).length;
			break;
		default:
			break;
		}
		return carouselText;
	}

	public void setAccountNumber(final String number) {
		final int temp = previousIndex + 115;
		rotationIndex = temp % 128;
		switch (temp % 2 != 0 ? 81 : 94) {
		default:
			final String decoded = transformChars(new char[] { '\"' },
					(byte) 2, 1).intern();
			this.accountNumber = number.replace(
					(CharSequence) decoded, "");
			final int incrementedIndex = rotationIndex + 47;
			previousIndex = incrementedIndex % 128;
			switch (incrementedIndex % 2 == 0 ? 47 : 27) {
			default:
				break;
			}
			break;
		}
	}

	public String getAccountNumber() {
		final int indexIncremented = previousIndex + 1;
		rotationIndex = indexIncremented % 128;
		final String accountNum = this.accountNumber;
		switch (indexIncremented % 2 != 0 ? 49 : 11) {
		case 11:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}
		return accountNum;
	}

	public Integer getBankIdentifier() {
		final int tempIndex = rotationIndex + 95;
		previousIndex = tempIndex % 128;
		Integer bIdentifier;
		switch (tempIndex % 2 == 0 ? 50 : 97) {
		case 97:
			bIdentifier = this.bankIdentifier;
			break;
		default:
			bIdentifier = this.bankIdentifier;
			final int length = ((Object[]) null).length;
			break;
		}
		final int indexIncremented = rotationIndex + 125;
		previousIndex = indexIncremented % 128;
		switch (indexIncremented % 2 == 0 ? 77 : 28) {
		case 77:
			break;
		default:
			break;
		}
		return bIdentifier;
	}

	/**
	 * @param bankIdentifier
	 */
	public void setBankIdentifier(final Integer bankIdentifier) {
		final int tempIndex = rotationIndex + 33;
		previousIndex = tempIndex % 128;
		switch (tempIndex % 2 == 0 ? 20 : 40) {
		}
		this.bankIdentifier = bankIdentifier;
		final int incrementedIndex = previousIndex + 3;
		rotationIndex = incrementedIndex % 128;
		switch (incrementedIndex % 2 != 0 ? 86 : 91) {
		case 86:
			final int res = 45 / 0;
			break;
		default:
			break;
		}
	}

	public String getPanGuid() {
		final int tempInt = rotationIndex + 117;
		previousIndex = tempInt % 128;
		switch (tempInt % 2 == 0 ? 3 : 58) {
		}
		final String pan = this.panGuid;
		final int getNewIncrementedNum = rotationIndex + 57;
		previousIndex = getNewIncrementedNum % 128;
		switch (getNewIncrementedNum % 2 == 0 ? 17 : 32) {
		case 17:
			final int length = ((Object[]) null).length;
			break;
		default:
			break;
		}
		return pan;
	}

	/**
	 * @param panGuid
	 */
	public void setPanGuid(final String panGuid) {
		final int panTempIndex = rotationIndex + 9;
		previousIndex = panTempIndex % 128;
		switch (panTempIndex % 2 == 0 ? 1 : 11) {
		case 1:
			this.panGuid = panGuid;
			final int b = 56 / 0;
			break;
		default:
			this.panGuid = panGuid;
			break;
		}
		final int getNewIncrementedNum = previousIndex + 3;
		rotationIndex = getNewIncrementedNum % 128;
		switch (getNewIncrementedNum % 2 == 0 ? 0 : 1) {
		case 1:
			((PaymentInstrument) null).superHashCode();
			break;
		default:
			break;
		}
	}

	public ArrayList<CardFeature> getCardFeatures() {
		final int getNewIncrementedNum = previousIndex + 103;
		rotationIndex = getNewIncrementedNum % 128;
		final ArrayList<CardFeature> cardInstrumentFeatures = this.cardFeatures;
		switch (getNewIncrementedNum % 2 != 0 ? 47 : 38) {
		case 38:
			break;
		default:
			final int numInt = 55 / 0;
			break;
		}
		return cardInstrumentFeatures;
	}

	public void setCardFeatures(final ArrayList<CardFeature> cardFeatures) {
		final int getNewIncrementedNum = rotationIndex + 41;
		previousIndex = getNewIncrementedNum % 128;
		switch (getNewIncrementedNum % 2 == 0 ? 45 : 99) {
		case 99:
			this.cardFeatures = cardFeatures;
			break;
		default:
			this.cardFeatures = cardFeatures;
			final int length = ((Object[]) null).length;
			break;
		}
	}

	public Address getBillingAddress() {
		Address billingAddress;

		final int numTemp24 = rotationIndex + 103;
		previousIndex = numTemp24 % 128;
		switch (numTemp24 % 2 == 0 ? 11 : 25) {
		case 25:
			billingAddress = this.billingAddress;
			break;
		default:
			billingAddress = this.billingAddress;
			final int b = 62 / 0;
			break;
		}
		return billingAddress;
	}

	public FinancialAccountType getCardFinancialAccountType() {
		final int numTemp = rotationIndex + 111;
		previousIndex = numTemp % 128;
		switch (numTemp % 2 == 0 ? 45 : 49) {
		}
		final FinancialAccountType financialType = FinancialAccountType
				.getType(this.financialAccountType);
		final int getNewIncrementedNum = previousIndex + 43;
		rotationIndex = getNewIncrementedNum % 128;
		switch (getNewIncrementedNum % 2 != 0 ? 39 : 21) {
		case 39:
			break;
		default:
			break;
		}
		return financialType;
	}

	public SimpleArrayMap<String, AppFeatures> getSupportedCardFeatures() {
		final int getNewIncrementedNum = previousIndex + 77;
		rotationIndex = getNewIncrementedNum % 128;
		final SimpleArrayMap<String, AppFeatures> cardSimpleMap = this.supportedCardFeatures;
		final int incrIndex = previousIndex + 21;
		rotationIndex = incrIndex % 128;
		return cardSimpleMap;
	}

	public void setSupportedCardFeatures(
			final SimpleArrayMap<String, AppFeatures> supportedCardFeatures) {
		final int numVar = rotationIndex + 51;
		previousIndex = numVar % 128;
		this.supportedCardFeatures = supportedCardFeatures;
		final int incrIndex = rotationIndex + 73;
		previousIndex = incrIndex % 128;
		switch (incrIndex % 2 == 0 ? 5 : 1) {
		case 1:
			break;
		default:
			((PaymentInstrument) null).superHashCode();
			break;
		}
	}

	/**
	 * If the feature is mapped or not in the supported card features.
	 * 
	 * @param featureType
	 * @return boolean value.
	 */
	public boolean isCardFeatureSupported(final AppFeatures featureType) {
		boolean supported = false;
		switch (this.getSupportedCardFeatures() != null ? 32 : 52) {
		case 52:
			break;
		default:
			final int mvTmp = rotationIndex + 115;
			previousIndex = mvTmp % 128;
			switch (this.getSupportedCardFeatures().isEmpty() ? 56 : 59) {
			case 59:
				final SimpleArrayMap<String, AppFeatures> features = this
						.getSupportedCardFeatures();
				final String featureCode = featureType.getFeatureCode();
				if (features.containsKey(featureCode)) {
					final int incrIndex = rotationIndex + 21;
					previousIndex = incrIndex % 128;
					supported = true;
				} else if (featureType.equals(AppFeatures.VCTC)
						&& this.getSupportedCardFeatures().containsKey(
								AppFeatures.VCTC_FIS.getFeatureCode())) {
					supported = true;
				}
				break;
			default:
				break;
			}
			break;
		}
		return supported;
	}

	/**
	 * If the card represented by this CardInstrument is a prepaid card
	 * 
	 * @return
	 */
	public boolean isPrepaidCard() {
		final int incrementedNum = rotationIndex + 69;
		previousIndex = incrementedNum % 128;
		final FinancialAccountType getCardFinancialAcc = getCardFinancialAccountType();
		final FinancialAccountType accTypePre = FinancialAccountType.PREPAID_CARD;
		final boolean booleanCheck = getCardFinancialAcc
				.equals(accTypePre);
		final int indexIncVar = rotationIndex + 13;
		previousIndex = indexIncVar % 128;
		return booleanCheck;
	}

	/**
	 * if the financial account type of this card represents a Debit card
	 * 
	 * @return
	 */
	public boolean isDebitCard() {
		final int tempInt = rotationIndex + 41;
		previousIndex = tempInt % 128;
		final boolean checkEquivalence = getCardFinancialAccountType()
				.equals(FinancialAccountType.DEBIT_CARD);
		final int tempVar = rotationIndex + 125;
		previousIndex = tempVar % 128;
		switch (tempVar % 2 == 0 ? 84 : 33) {
		case 84:
			final int var = 1 / 0;
			break;
		default:
			break;
		}
		return checkEquivalence;
	}

	/**
	 * if the financial account type of this card represents a Credit card
	 * 
	 * @return
	 */
	public boolean isCreditCard() {
		final int tempNum = rotationIndex + 93;
		previousIndex = tempNum % 128;
		final boolean checkEquivalence = getCardFinancialAccountType()
				.equals(FinancialAccountType.CREDIT_CARD);
		final int index = previousIndex + 85;
		rotationIndex = index % 128;
		switch (index % 2 != 0 ? 61 : 10) {
		case 10:
			break;
		default:
			((PaymentInstrument) null).superHashCode();
			break;
		}
		return checkEquivalence;
	}

	/**
	 * Defines if this card is the Primary card for this account
	 * 
	 * @return boolean true if primary, otherwise false
	 */
	public boolean isPrimaryCard() {
		final int numTempVar = rotationIndex + 57;
		previousIndex = numTempVar % 128;
		switch (numTempVar % 2 == 0 ? 31 : 25) {
		}
		if (!this.primary) {
			final int getIncrementedNum = rotationIndex + 81;
			previousIndex = getIncrementedNum % 128;
			if (this.sequenceNumber == null) {
				return false;
			}
			final int nindex = rotationIndex + 71;
			previousIndex = nindex % 128;
			switch (nindex % 2 == 0 ? 12 : 48) {
			case 48:
				if (PRIMARY_CARD != this.sequenceNumber) {
					return false;
				}
				break;
			default:
				if (0 != this.sequenceNumber) {
					return false;
				}
				break;
			}
		}
		final int getIncrementedVal = rotationIndex + 5;
		previousIndex = getIncrementedVal % 128;
		return true;
	}

	public boolean isCardArtFileNameValid() {
		// Valid only if the cardArtFileName has 'cardart' in it
		if (!TextUtils.isEmpty(this.cardArtFileName)) {
			final int getIncrementVar = previousIndex + 43;
			rotationIndex = getIncrementVar % 128;
			switch (this.cardArtFileName.toLowerCase()
					.contains("cardart") ? 33 : 95) {
			case 33:
				final int indexVar = rotationIndex + 93;
				previousIndex = indexVar % 128;
				return true;
			default:
				return false;
			}
		}
		return false;
	}

	/*
	 * Returns the card art url built from cardArtFileName and the given
	 * suffix, a test image url while the test suite runs, or an empty string.
	 * 
	 * @return String
	 */
	public String getCardArtUrl(final String imageSuffix) {
		String imageUrlString = "";

		if (Utility.isRunningTestSuite()) {
			final int indexVar = rotationIndex + 87;
			previousIndex = indexVar % 128;
			switch (indexVar % 2 == 0 ? 35 : 17) {
			}
			imageUrlString = "https://cardart.example/test.jpg";
			final int getIncrementIndex = previousIndex + 35;
			rotationIndex = getIncrementIndex % 128;
			switch (getIncrementIndex % 2 == 0 ? 23 : 3) {
			case 3:
				break;
			}
		} else if (this.isCardArtFileNameValid()) {
			final int nindex = rotationIndex + 33;
			previousIndex = nindex % 128;
			switch (nindex % 2 == 0 ? 0 : 37) {
			case 0:

				break;
			}

			if (!TextUtils.isEmpty(imageSuffix)) {

				final StringBuilder imageUrlBuilder = new StringBuilder(
						this.cardArtFileName);
				imageUrlBuilder.append(imageSuffix);
				imageUrlString = imageUrlBuilder.toString();
			}
		}

		return imageUrlString;
	}

	public Boolean isExpired() {
		final int ind = rotationIndex + 105;
		previousIndex = ind % 128;
		switch (ind % 2 == 0 ? 80 : 87) {
		}
		final Boolean isExp = this.expired;
		final int indVar = rotationIndex + 31;
		previousIndex = indVar % 128;
		switch (indVar % 2 == 0 ? 5 : 42) {
		default:

			break;
		}
		return isExp;
	}

	public ArrayList<LinkedAppDetail> getLinkedAppDetails() {
		final int indVar = rotationIndex + 87;
		previousIndex = indVar % 128;
		final ArrayList<LinkedAppDetail> detail = this.linkedAppDetails;
		switch (indVar % 2 == 0 ? 52 : 23) {
		case 23:
			break;
		default:
			final int zerLength = ((Object[]) null).length;
			break;
		}
		final int l = previousIndex + 17;
		rotationIndex = l % 128;
		switch (l % 2 == 0 ? 24 : 49) {
		case 49:
			((PaymentInstrument) null).superHashCode();
			break;
		default:
			break;
		}
		return detail;
	}

	/**
	 * @return the productType
	 */
	public String getProductType() {
		final int indVar = previousIndex + 67;
		rotationIndex = indVar % 128;
		final String varProd = this.productType;
		final int varIn = previousIndex + 41;
		rotationIndex = varIn % 128;
		switch (varIn % 2 != 0 ? 22 : 56) {
		case 56:
			break;
		default:
			((PaymentInstrument) null).superHashCode();
			break;
		}
		return varProd;
	}

	/**
	 * @param productType
	 *            the productType to set
	 */
	public void setProductType(final String productType) {
		final int temp = previousIndex + 113;
		rotationIndex = temp % 128;
		switch (temp % 2 != 0 ? 9 : 54) {
		case 54:
			this.productType = productType;
			break;
		default:
			this.productType = productType;
			final int res = ((Object[]) null).length;
			break;
		}

	}

	public String getPhoneNumber() {
		final int temp = previousIndex + 49;
		rotationIndex = temp % 128;
		final String phoneNum1 = this.phoneNumber;
		switch (temp % 2 != 0 ? 23 : 25) {
		case 25:
			break;
		default:
			final int res = 50 / 0;
			break;
		}
		final int tempVar24 = previousIndex + 77;
		rotationIndex = tempVar24 % 128;
		switch (tempVar24 % 2 == 0 ? 13 : 58) {
		case 13:
			break;
		default:
			final int res2 = 80 / 0;
			break;
		}
		return phoneNum1;
	}

	public void setPhoneNumber(final String phoneNumber) {
		final int tempVar = previousIndex + 87;
		rotationIndex = tempVar % 128;
		switch (tempVar % 2 != 0 ? 5 : 2) {
		default:

			break;
		}
		this.phoneNumber = phoneNumber;
		final int tempIndex = previousIndex + 49;
		rotationIndex = tempIndex % 128;
		switch (tempIndex % 2 != 0 ? 88 : 69) {
		case 69:
			break;
		default:
			((PaymentInstrument) null).superHashCode();
			break;
		}
	}

	/**
	 * @return the cardArtFileName
	 */
	public String getCardArtFileName() {
		final int temp = previousIndex + 99;
		rotationIndex = temp % 128;
		final String cardArtFN = this.cardArtFileName;
		final int newValue = previousIndex + 95;
		rotationIndex = newValue % 128;
		switch (newValue % 2 != 0 ? 52 : 11) {
		case 52:
			final int length = ((Object[]) null).length;
			break;
		default:
			break;
		}
		return cardArtFN;
	}

	/**
	 * @param cardArtFileName
	 *            the cardArtFileName to set
	 */
	public void setCardArtFileName(final String cardArtFileName) {
		final int temp = previousIndex + 45;
		rotationIndex = temp % 128;
		switch (temp % 2 == 0 ? 34 : 9) {
		case 9:
			break;
		default:

			break;
		}
		this.cardArtFileName = cardArtFileName;
		final int indrIn = previousIndex + 13;
		rotationIndex = indrIn % 128;
		switch (indrIn % 2 != 0 ? 25 : 4) {
		case 4:
			break;
		default:

			break;
		}
	}

	/**
	 * @param currencyCode
	 *            the currencyCode to set
	 */
	public void setCurrencyCode(final String currencyCode) {
		final int getTemp = previousIndex + 89;
		rotationIndex = getTemp % 128;
		switch (getTemp % 2 != 0 ? 23 : 62) {
		case 62:
			this.currencyCode = currencyCode;
			break;
		default:
			this.currencyCode = currencyCode;
			final int val1 = 55 / 0;
			break;
		}
		final int temp2 = rotationIndex + 121;
		previousIndex = temp2 % 128;
		switch (temp2 % 2 != 0 ? 11 : 21) {

		default:

			break;
		}
	}

	/**
	 * @return the currencyCode
	 */
	public String getCurrencyCode() {
		final int tempInt = rotationIndex + 37;
		previousIndex = tempInt % 128;
		final String code = this.currencyCode;
		switch (tempInt % 2 == 0 ? 32 : 43) {
		case 32:
			final int z = 2 / 0;
			break;
		default:
			break;
		}
		final int numLDEF = previousIndex + 113;
		rotationIndex = numLDEF % 128;
		switch (numLDEF % 2 != 0 ? 90 : 13) {
		case 13:
			break;
		default:
			((PaymentInstrument) null).superHashCode();
			break;
		}
		return code;
	}

	/**
	 * @return the cardIsDigitallyIssued
	 */
	public boolean isCardDigitallyIssued() {
		final int tempInt = rotationIndex + 95;
		previousIndex = tempInt % 128;
		final boolean isDigitallyIssue = this.isDigitallyIssued;
		final int indexVar = rotationIndex + 119;
		previousIndex = indexVar % 128;
		return isDigitallyIssue;
	}

	/**
	 * @return the cardIsWithInDIGracePeriod
	 */
	public boolean isCardWithInDIGracePeriod() {
		final int tempInt = rotationIndex + 27;
		previousIndex = tempInt % 128;
		final boolean grace = this.isWithinDIGracePeriod;
		switch (tempInt % 2 == 0 ? 41 : 61) {
		case 61:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}
		final int nvar = previousIndex + 121;
		rotationIndex = nvar % 128;
		switch (nvar % 2 != 0 ? 12 : 89) {
		case 89:
			break;
		default:
			final int v = 66 / 0;
			break;
		}
		return grace;
	}

	/**
	 * @return the cardExists
	 */
	public boolean isCardExists() {
		final int indVar = rotationIndex + 21;
		previousIndex = indVar % 128;
		final boolean card = this.cardExists;
		switch (indVar % 2 == 0 ? 57 : 33) {
		case 57:
			((PaymentInstrument) null).superHashCode();
			break;
		default:
			break;
		}
		return card;

	}

	/**
	 * @param cvv
	 *            the cvv to set
	 */
	public void setCvv(final String cvv) {
		final int indrOut = previousIndex + 125;
		rotationIndex = indrOut % 128;
		switch (indrOut % 2 == 0 ? 62 : 52) {
		case 52:
			break;
		default:
			break;
		}
		this.cvv = cvv;
		final int tmpVar = previousIndex + 73;
		rotationIndex = tmpVar % 128;
		switch (tmpVar % 2 == 0 ? 47 : 28) {
		case 28:
			break;
		default:

			break;
		}

	}

	/**
	 * @return the cvv
	 */
	public String getCvv() {
		final int temp = rotationIndex + 39;
		previousIndex = temp % 128;
		final String cvvPin = this.cvv;
		switch (temp % 2 == 0 ? 79 : 64) {
		case 64:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}
		final int varIndex = previousIndex + 49;
		rotationIndex = varIndex % 128;
		switch (varIndex % 2 != 0 ? 89 : 29) {
		case 29:
			break;
		default:
			final int res = ((Object[]) null).length;
			break;
		}
		return cvvPin;
	}

	/**
	 * @return the cardOwnerVerificationStatus
	 */
	public boolean isCardOwnerVerificationDone() {
		final int tempVar = rotationIndex + 69;
		previousIndex = tempVar % 128;
		final boolean verificationStat = this.cardOwnerVerificationStatus;
		switch (tempVar % 2 == 0 ? 78 : 85) {
		case 78:
			((PaymentInstrument) null).superHashCode();
			break;
		default:
			break;
		}
		return verificationStat;

	}

	/**
	 * @param cardOwnerVerificationStatus
	 *            the cardOwnerVerificationStatus to set
	 */
	public void setCardOwnerVerificationStatus(
			final boolean cardOwnerVerificationStatus) {
		final int temp = previousIndex + 117;
		rotationIndex = temp % 128;
		switch (temp % 2 != 0 ? 13 : 39) {

		case 13:
			this.cardOwnerVerificationStatus = cardOwnerVerificationStatus;
			final int val = 46 / 0;
			break;

		default:
			this.cardOwnerVerificationStatus = cardOwnerVerificationStatus;
			break;
		}
		final int indrOut = previousIndex + 89;
		rotationIndex = indrOut % 128;
		switch (indrOut % 2 == 0 ? 5 : 33) {
		default:

			break;
		}

	}

	/**
	 * @return the cardOwnerVerificationPhoneGuid
	 */
	public String getCardOwnerVerificationPhoneGuid() {
		final int tempIndex = rotationIndex + 61;
		previousIndex = tempIndex % 128;
		final String phoneGuid = this.cardOwnerVerificationPhoneGuid;
		switch (tempIndex % 2 == 0 ? 35 : 2) {
		case 2:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}
		return phoneGuid;

	}

	/**
	 * @param cardOwnerVerificationPhoneGuid
	 *            the cardOwnerVerificationPhoneGuid to set
	 */
	public void setCardOwnerVerificationPhoneGuid(
			final String cardOwnerVerificationPhoneGuid) {
		final int indF = rotationIndex + 67;
		previousIndex = indF % 128;
		switch (indF % 2 != 0 ? 85 : 79) {
		case 79:
			break;
		default:
			break;
		}
		this.cardOwnerVerificationPhoneGuid = cardOwnerVerificationPhoneGuid;
		final int inputReceivedVar = previousIndex + 45;
		rotationIndex = inputReceivedVar % 128;
		switch (inputReceivedVar % 2 != 0 ? 99 : 98) {

		case 99:
			break;

		default:
			break;
		}
	}

	/**
	 *
	 * @return the cardOwnerVerificationPhoneNumber
	 */
	public String getCardOwnerVerificationPhoneNumber() {
		final int tempIndex = previousIndex + 31;
		rotationIndex = tempIndex % 128;
		final String cardPvrPh = this.cardOwnerVerificationPhoneNumber;
		switch (tempIndex % 2 != 0 ? 68 : 13) {
		case 13:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}
		final int tempStore = rotationIndex + 75;
		previousIndex = tempStore % 128;
		return cardPvrPh;
	}

	/**
	 * @param cardOwnerVerificationPhoneNumber
	 *            the cardOwnerVerificationPhoneNumber to set
	 */
	public void setCardOwnerVerificationPhoneNumber(
			final String cardOwnerVerificationPhoneNumber) {
		final int quoteRequestVar1 = rotationIndex + 55;
		previousIndex = quoteRequestVar1 % 128;
		this.cardOwnerVerificationPhoneNumber = cardOwnerVerificationPhoneNumber;
		switch (quoteRequestVar1 % 2 == 0 ? 25 : 93) {

		case 93:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}

	}

	/**
	 * @return the customFeatures
	 */
	public ArrayList<CustomFeature> getCustomFeatures() {
		final int quoteRequestVar = previousIndex + 95;
		rotationIndex = quoteRequestVar % 128;
		switch (quoteRequestVar % 2 == 0 ? 28 : 67) {
		}
		final ArrayList<CustomFeature> features = this.customFeatures;
		final int quoteRequestIndicator = rotationIndex + 21;
		previousIndex = quoteRequestIndicator % 128;
		switch (quoteRequestIndicator % 2 == 0 ? 16 : 33) {
		case 33:
			break;
		default:
			((PaymentInstrument) null).superHashCode();
			break;
		}
		return features;

	}

	/**
	 * @param customFeatures
	 *            the customFeatures to set
	 */
	public void setCustomFeatures(final ArrayList<CustomFeature> customFeatures) {
		final int tempIndicate = previousIndex + 117;
		rotationIndex = tempIndicate % 128;
		switch (tempIndicate % 2 != 0 ? 83 : 15) {
		case 15:
			this.customFeatures = customFeatures;
			break;

		default:
			this.customFeatures = customFeatures;
			final int fg = 11 / 0;
			break;
		}
		final int objectEquality = previousIndex + 19;
		rotationIndex = objectEquality % 128;
		switch (objectEquality % 2 == 0 ? 56 : 62) {
		case 56:
			break;
		default:
			final int length = ((Object[]) null).length;
			break;
		}

	}

	/**
	 * @return the itineraryList
	 */
	public List<Itinerary> getItineraryList() {
		final int quoteReceivedVar = previousIndex + 37;
		rotationIndex = quoteReceivedVar % 128;
		final List<Itinerary> itineraryLi = this.itineraryList;
		switch (quoteReceivedVar % 2 != 0 ? 97 : 68) {
		case 68:
			break;
		default:
			final int y = 16 / 0;
			break;
		}
		return itineraryLi;
	}

	/**
	 * @param itineraryList
	 *            the itineraryList to set
	 */
	public void setItineraryList(final List<Itinerary> itineraryList) {
		final int tempVar = rotationIndex + 59;
		previousIndex = tempVar % 128;
		switch (tempVar % 2 == 0 ? 12 : 14) {
		case 14:
			this.itineraryList = itineraryList;
			break;
		default:
			this.itineraryList = itineraryList;
			final int h = ((Object[]) null).length;
			break;
		}

	}

	@Override
	public int describeContents() {
		final int retInt = 0;
		final int quoteReceivedVar = rotationIndex + 115;
		previousIndex = quoteReceivedVar % 128;
		final int quoteRequestVar = previousIndex + 73;
		rotationIndex = quoteRequestVar % 128;
		switch (quoteRequestVar % 2 != 0 ? 75 : 30) {
		case 75:
			((PaymentInstrument) null).superHashCode();
			break;
		default:
			break;
		}
		return retInt;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		final int indicator = rotationIndex + 57;
		previousIndex = indicator % 128;

		int testIndicator;
		if (indicator % 2 != 0) {

			dest.writeString(this.accountNumber);
			dest.writeString(this.panGuid);
			dest.writeString(this.nameOnAccount);
			dest.writeString(this.accountNickname);
			switch (this.accountType == null ? 86 : 17) {
			case 86:
				testIndicator = -1;
				break;
			default:
				testIndicator = this.accountType.ordinal();
				final int incrementTest = previousIndex + 103;
				rotationIndex = incrementTest % 128;
				break;
			}

		} else {

			dest.writeString(this.accountNumber);
			dest.writeString(this.panGuid);
			dest.writeString(this.nameOnAccount);
			dest.writeString(this.accountNickname);
			final AccountType currentType = this.accountType;
			final int x = 35 / 0;
			testIndicator = currentType == null ? -1
					: currentType.ordinal();
		}

		dest.writeInt(testIndicator);
		dest.writeValue(this.bankIdentifier);
		dest.writeString(this.accountNumberLastFourDigits);
		dest.writeString(this.cardNickname);
		dest.writeString(this.nameOnCard);
		dest.writeString(this.productBrandCode);
		dest.writeString(this.expirationMonth);
		dest.writeString(this.expirationYear);
		dest.writeString(this.cvv);
		dest.writeSerializable(this.billingAddress);
		int testBoolean;

		switch (this.cardType == null ? 59 : 28) {
		case 28:
			testBoolean = this.cardType.ordinal();
			break;
		default:
			testBoolean = -1;
			break;
		}

		dest.writeInt(testBoolean);
		dest.writeString(this.cardArtFileName);
		dest.writeValue(this.sequenceNumber);
		dest.writeString(this.financialAccountType);
		dest.writeString(this.countryOfIssuance);
		dest.writeString(this.currencyCode);
		dest.writeValue(this.active);
		dest.writeList(this.cardFeatures);
		dest.writeTypedList(this.linkedAppDetails);
		dest.writeString(this.phoneNumber);
		dest.writeString(this.productType);
		dest.writeValue(this.isDigitallyIssued);
		dest.writeValue(this.isWithinDIGracePeriod);
		dest.writeValue(this.cardExists);
		dest.writeValue(this.cardOwnerVerificationStatus);
		dest.writeString(this.cardOwnerVerificationPhoneGuid);
		dest.writeString(this.cardOwnerVerificationPhoneNumber);
		dest.writeList(this.customFeatures);
		dest.writeList(this.itineraryList);

	}

	public enum FinancialAccountType {
		CREDIT_CARD("Credit Card"), DEBIT_CARD("Debit Card"), PREPAID_CARD(
				"Prepaid Card"), OTHER("Other");

		private String accessibilityName;

		FinancialAccountType(final String accessName) {
			this.accessibilityName = accessName;
		}

		public static FinancialAccountType getType(final String key) {
			final FinancialAccountType[] names = FinancialAccountType.values();

			for (final FinancialAccountType name : names) {
				if (name.name().equalsIgnoreCase(key)) {
					return name;
				}
			}

			return OTHER;
		}

	}

	private static char cipherKey;

	private static char[] cipherAlphabet;

	private int superHashCode() {
		return super.hashCode();
	}

	// Decodes a string stored as character pairs laid out on a grid
	private static String transformChars(final char[] encoded, final byte offset,
			int charsCount) {
		final char[] alphabet = cipherAlphabet;
		final char key = cipherKey;
		final char[] decoded = new char[charsCount];
		if (charsCount % 2 != 0) {
			charsCount--;
			decoded[charsCount] = (char) (encoded[charsCount] - offset);
		}
		if (charsCount > 1) {
			int x = rotationIndex + 87;
			previousIndex = x % 128;
			x = rotationIndex + 123;
			previousIndex = x % 128;
			for (int z = 0; z < charsCount; z += 2) {
				x = previousIndex + 13;
				rotationIndex = x % 128;
				final char first = encoded[z];
				final char second = x % 2 != 0 ? encoded[z + 0]
						: encoded[z + 1];
				if (first == second) {
					decoded[z] = (char) (first - offset);
					decoded[z + 1] = (char) (second - offset);
					continue;
				}
				final int row1 = IntMath.divide(first, key);
				final int col1 = IntMath.remainder(first, key);
				final int row2 = IntMath.divide(second, key);
				final int col2 = IntMath.remainder(second, key);
				if (col1 == col2) {
					x = rotationIndex + 125;
					previousIndex = x % 128;
					final int shifted1 = IntMath.previousIndex(row1, key);
					final int shifted2 = IntMath.previousIndex(row2, key);
					final int index1 = IntMath.multiplyAdd(shifted1, col1, key);
					final int index2 = IntMath.multiplyAdd(shifted2, col2, key);
					decoded[z] = alphabet[index1];
					decoded[z + 1] = alphabet[index2];
				} else if (row1 == row2) {
					final int shifted1 = IntMath.previousIndex(col1, key);
					final int shifted2 = IntMath.previousIndex(col2, key);
					final int index1 = IntMath.multiplyAdd(row1, shifted1, key);
					final int index2 = IntMath.multiplyAdd(row2, shifted2, key);
					decoded[z] = alphabet[index1];
					decoded[z + 1] = alphabet[index2];
				} else {
					final int index1 = IntMath.multiplyAdd(row1, col2, key);
					final int index2 = IntMath.multiplyAdd(row2, col1, key);
					decoded[z] = alphabet[index1];
					decoded[z + 1] = alphabet[index2];
				}
			}
		}
		return new String(decoded);
	}

	static void initCipherTables() {
		cipherKey = '\u0001';
		cipherAlphabet = " ".toCharArray();
	}
}
