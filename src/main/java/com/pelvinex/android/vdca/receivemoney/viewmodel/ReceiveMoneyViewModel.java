/*
 * Builds the receive-money screen state from an alias lookup result and exposes it to the UI as
 * LiveData streams. The caller hands a GetAliasResponse to initViewModel, which classifies it as
 * PRESENT, UNKNOWN or NO_ALIAS_PRESENT and fills the text, hint and icon streams to match. The
 * stored response and classification are reused later by card selection, linking and activity
 * results. The repository returns LiveData for both the alias lookup and alias creation; each is
 * attached to a mediator until a static callback removes it and publishes the outcome.
 */
package com.pelvinex.android.vdca.receivemoney.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.receivemoney.CreateAliasRequest;
import com.pelvinex.android.common.rest.model.receivemoney.GetAliasResponse;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.receivemoney.ReceiveMoneyRepository;
import com.pelvinex.android.vdca.receivemoney.model.AliasInfoWrapperWithResponse;
import com.pelvinex.android.vdca.receivemoney.model.AliasUiInfo;
import com.pelvinex.android.vdca.receivemoney.model.AliasUiInfoType;
import com.pelvinex.android.vmcp.R;

import javax.inject.Inject;

import app.bindings.ReceiveMoneyResourceObserver;
import app.bindings.ReceiveMoneyStateObserver;

public class ReceiveMoneyViewModel extends BaseViewModel {
	/**
	 * Mixed into every character by decode; changing it changes every decoded string in this
	 * class.
	 */
	private static long STRING_KEY = -6294768208724964321L;
	private MutableLiveData<Boolean> loadingStateLiveData;
	private LiveData<Resource<GetAliasResponse>> getAliasResponseLiveData;
	private MutableLiveData<String> getAliasErrorLiveData;
	/**
	 * Mediator that carries the fetched alias response; the live repository call is attached as a
	 * source only between getAliasResponse and onAliasResponse.
	 */
	private MediatorLiveData<GetAliasResponse> aliasResponseMutableLiveData;
	private MutableLiveData<AliasUiInfo> aliasUiInfoMutableLiveData;
	private MutableLiveData<PaymentInstrument> cardIconUrlLiveData;
	private MutableLiveData<Integer> cardIconDefaultLiveData;
	private MutableLiveData<Integer> cardIconUnknownLiveData;
	private LiveData<Resource<Void>> createAliasResponseLiveData;
	private MediatorLiveData<String> flowNavigationLiveData;
	private MutableLiveData<AliasInfoWrapperWithResponse> onSelectCardClickUpdateLiveData;
	/**
	 * Set only by initViewModel and read by every later step, so hints and descriptions keep
	 * reflecting the original lookup even after another card is picked.
	 */
	private AliasUiInfoType aliasUiInfoType;
	private GetAliasResponse aliasResponse;

	/**
	 * Field-injected, so it must be set before any method that fetches a card or calls the backend
	 * runs.
	 */
	@Inject public ReceiveMoneyRepository receiveMoneyRepository;
	private ResourceProvider stringResourceProvider;

	@Inject
	public ReceiveMoneyViewModel(ResourceProvider stringResourceProvider) {
		aliasUiInfoMutableLiveData = new MutableLiveData<>();
		cardIconDefaultLiveData = new MutableLiveData<>();
		cardIconUnknownLiveData = new MutableLiveData<>();
		cardIconUrlLiveData = new MutableLiveData<>();
		createAliasResponseLiveData = new MutableLiveData<>();
		flowNavigationLiveData = new MediatorLiveData<>();
		onSelectCardClickUpdateLiveData = new MutableLiveData<>();
		loadingStateLiveData = new MutableLiveData<>();
		getAliasResponseLiveData = new MutableLiveData<>();
		getAliasErrorLiveData = new MutableLiveData<>();
		aliasResponseMutableLiveData = new MediatorLiveData<>();
		this.stringResourceProvider = stringResourceProvider;
	}

	/**
	 * Must run before linkCardToMobile, onSelectCardClicked or onActivityResult, which all read
	 * the stored response and type. A response with last four and GUID is PRESENT; a missing last
	 * four is NO_ALIAS_PRESENT whatever the GUID; last four without GUID is UNKNOWN.
	 */
	public void initViewModel(GetAliasResponse aliasResponse) {
		this.aliasResponse = aliasResponse;
		if (aliasResponse.getPanLastFourNumber() != null && aliasResponse.getPanGuid() != null) {
			aliasUiInfoType = AliasUiInfoType.PRESENT;
		} else if (aliasResponse.getPanLastFourNumber() == null) {
			aliasUiInfoType = AliasUiInfoType.NO_ALIAS_PRESENT;
		} else {
			aliasUiInfoType = AliasUiInfoType.UNKNOWN;
		}
		MutableLiveData<AliasUiInfo> aliasUiInfoMutableLiveData = this.aliasUiInfoMutableLiveData;
		AliasUiInfo aliasUiInfo = new AliasUiInfo();
		aliasUiInfo.setCardUserName(maskName(this.aliasResponse.getNameOnCard()));
		aliasUiInfo.setCardUserNameInitials(computeInitials(this.aliasResponse.getNameOnCard()));
		String phoneNumber = this.aliasResponse.getPhoneLastThreeNumber();
		// Only the last three digits are shown behind a fixed mask, so "123" becomes "xxx xxx xxx
		// 123"; null or all-space input gives an empty string.
		String phoneNumberInfo = phoneNumber != null && !phoneNumber.matches("^[\\ ]*$") ? "xxx xxx xxx " + phoneNumber : "";
		aliasUiInfo.setPhoneNumberText(phoneNumberInfo);
		String cardName = "";
		String accountNumberLastFour = this.aliasResponse.getPanLastFourNumber();
		String panGuid = this.aliasResponse.getPanGuid();
		if (aliasUiInfoType == AliasUiInfoType.PRESENT) {
			// Only the PRESENT branch looks up the stored card, because the other two branches
			// have no GUID to look it up by.
			PaymentInstrument paymentInstrument = receiveMoneyRepository.getCard(panGuid);
			// A nickname, when present, is inserted after "Visa" with the decoded delimiter, so
			// nickname N and digits 4321 give "Visa" + delimiter + "N ...4321".
			cardName = "Visa" + (paymentInstrument.cardNickname != null ? decode("\u7267\ube58").intern() + paymentInstrument.cardNickname : "") + " ..." + accountNumberLastFour;
		} else if (aliasUiInfoType == AliasUiInfoType.UNKNOWN) {
			cardName = "Visa ..." + accountNumberLastFour;
		} else { // NO_ALIAS_PRESENT
			cardName = stringResourceProvider.getString(R.string.receive_money_no_alias_present_card_name);
		}
		aliasUiInfo.setCardName(cardName);
		aliasUiInfo.setCardHint(resolveCardHint());
		String description = (aliasUiInfoType == AliasUiInfoType.UNKNOWN) ? stringResourceProvider.getString(R.string.receive_money_unknown_card_description) :
				stringResourceProvider.getString(R.string.receive_money_card_description);
		aliasUiInfo.setReceiveMoneyDesciption(description);
		// The GUID is exposed only for PRESENT, so the UI can tell a confirmed linked card from a
		// guess.
		aliasUiInfo.setCardPanGuid((aliasUiInfoType == AliasUiInfoType.PRESENT) ? this.aliasResponse.getPanGuid() : null);
		aliasUiInfoMutableLiveData.setValue(aliasUiInfo);
		// UNKNOWN and NO_ALIAS_PRESENT show a fixed drawable through the unknown-icon stream; only
		// PRESENT resolves real card art.
		if (aliasUiInfoType == AliasUiInfoType.UNKNOWN) {
			cardIconUnknownLiveData.setValue(R.drawable.ic_unknown_card);
		} else if (aliasUiInfoType == AliasUiInfoType.NO_ALIAS_PRESENT) {
			cardIconUnknownLiveData.setValue(R.drawable.ic_warning_dark);
		} else {
			loadCardArt(this.aliasResponse.getPanGuid());
		}

	}

	/**
	 * Shows loading, then attaches the repository LiveData to the mediator; onAliasResponse
	 * detaches the source held in the field and clears loading.
	 */
	public void getAliasResponse(String alias) {
		loadingStateLiveData.setValue(true);
		getAliasResponseLiveData = receiveMoneyRepository.getAlias(alias);
		aliasResponseMutableLiveData.addSource(getAliasResponseLiveData, new ReceiveMoneyStateObserver(this));
	}

	/**
	 * Keeps the first token whole and masks the second to its first letter. Tokens "Ana" and
	 * "Lopez" give "Ana" + delimiter + "L***". Tokens after the second are dropped, one token is
	 * returned unchanged, and an empty second token gives "".
	 */
	private static String maskName(String name) {
		String userName = "";
		if (name==null || name.matches("^[\\ ]*$")) {
			return userName;
		} else {
			// Trimming first keeps leading or trailing delimiters from producing empty first or
			// last tokens.
			String[] splitedCardName = name.trim().split(decode("\u7267\ube58").intern());
			if (splitedCardName[0] != null && (!splitedCardName[0].equalsIgnoreCase(""))) {
				if (splitedCardName.length > 1) {
					if (!"".equalsIgnoreCase(splitedCardName[1])) {
						userName = splitedCardName[0] + decode("\u7267\ube58").intern() + splitedCardName[1].charAt(0) + "***";
					}

				} else if (splitedCardName.length == 1) {
					return splitedCardName[0];
				}
			}
		}
		return userName;
	}

	/**
	 * Takes the first letter of up to two tokens and upper-cases them, so "ana lopez" split into
	 * two tokens gives "AL"; a single token gives one letter, blank input gives "".
	 */
	private static String computeInitials(String name) {
		String userInitials = "";
		if (name==null || name.matches("^[\\ ]*$")) {
			return userInitials;
		} else {
			String[] splitedCardName = name.trim().split(decode("\u7267\ube58").intern());
			if (splitedCardName[0] != null && !splitedCardName[0].equalsIgnoreCase("")) {
				userInitials = splitedCardName[0].charAt(0) + "";
				if (splitedCardName.length > 1 && (!"".equalsIgnoreCase(splitedCardName[1]))) {
					userInitials += splitedCardName[1].charAt(0);
				}
			}
		}
		return userInitials.toUpperCase();
	}

	/**
	 * Depends on aliasUiInfoType, so it returns a correct hint only after initViewModel has run.
	 */
	private String resolveCardHint() {
		String cardHint;
		if (aliasUiInfoType == AliasUiInfoType.PRESENT) {
			cardHint = stringResourceProvider.getString(R.string.receive_money_alias_present_card_hint);
		} else if (aliasUiInfoType == AliasUiInfoType.UNKNOWN) {
			cardHint = stringResourceProvider.getString(R.string.receive_money_alias_unknown_card_hint);
		} else { // No alias Present
			cardHint = stringResourceProvider.getString(R.string.receive_money_no_alias_present_card_hint);
		}
		return cardHint;
	}

	/**
	 * Cards whose art file name is not valid fall back to the bundled default image; otherwise the
	 * whole instrument is posted so the UI can load its art.
	 */
	private void loadCardArt(String panGuid) {
		PaymentInstrument paymentInstrument = receiveMoneyRepository.getCard(panGuid);
		if (!paymentInstrument.isCardArtFileNameValid()) {
			cardIconDefaultLiveData.setValue(R.drawable.img_default_card_art);
		} else {
			cardIconUrlLiveData.setValue(paymentInstrument);
		}
	}

	/**
	 * All three checks short-circuit, so a null account ID posts the error without touching the
	 * repository, and the card-level check runs only when the app-wide feature is on.
	 */
	public void linkCardToMobile(String accountId) {
		if (accountId != null && FeaturesUtil.isFeatureSupported(AppFeatures.RECEIVE_PAYMENT) && receiveMoneyRepository.getCard(accountId).isCardFeatureSupported(AppFeatures.RECEIVE_PAYMENT)) {
			primaryButtonLoadingState.setValue(true);
			CreateAliasRequest createAliasRequest = new CreateAliasRequest();
			// The phone identifiers come from the response stored by initViewModel, not from the
			// selected card.
			createAliasRequest.setPhoneGuid(aliasResponse.getPhoneGuid());
			createAliasRequest.setPhoneLastThree(aliasResponse.getPhoneLastThreeNumber());

			createAliasResponseLiveData = receiveMoneyRepository.createAlias(createAliasRequest, accountId);
			// onCreateAliasResponse removes this source again, which depends on the field still
			// holding the same LiveData.
			flowNavigationLiveData.addSource(createAliasResponseLiveData, new ReceiveMoneyResourceObserver(this));
		} else {
			gsmError.setValue(stringResourceProvider.getString(R.string.receive_money_link_card_error));
		}
	}

	/**
	 * Passes the current classification and response on so the card picker can open with the same
	 * context.
	 */
	public void onSelectCardClicked() {
		AliasInfoWrapperWithResponse wrapper = new AliasInfoWrapperWithResponse();
		wrapper.setAliasUiInfoType(aliasUiInfoType);
		wrapper.setGetAliasResponse(aliasResponse);
		onSelectCardClickUpdateLiveData.setValue(wrapper);
	}

	public MutableLiveData<AliasUiInfo> observeOnReceiveMoneyUI() {
		return aliasUiInfoMutableLiveData;
	}

	public MutableLiveData<Integer> observeOnCardIconDefaultLiveData() {
		return cardIconDefaultLiveData;
	}

	public MutableLiveData<Integer> observeOnCardIconUnknownLiveData() {
		return cardIconUnknownLiveData;
	}

	public MutableLiveData<PaymentInstrument> observeOnCardIconUrlLiveData() {
		return cardIconUrlLiveData;
	}

	public MediatorLiveData<String> observeOnFlowNavigationLiveData() {
		return flowNavigationLiveData;
	}

	public MutableLiveData<AliasInfoWrapperWithResponse> observeOnSelectCardClickUpdateLiveData() {
		return onSelectCardClickUpdateLiveData;
	}

	/**
	 * RESULT_OK with data rebuilds the card UI for the picked GUID while keeping the name, phone
	 * and original type. Result code 102 posts the unlink-success message as navigation, and any
	 * other code or null data changes nothing.
	 */
	public void onActivityResult(int resultCode, Intent data) {
		String cardName;
		String description;
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				MutableLiveData<AliasUiInfo> aliasUiInfoMutableLiveData = this.aliasUiInfoMutableLiveData;
				String accountIdSelected = data.getStringExtra("KEY_PAN_GUID");
				AliasUiInfo aliasUiInfo = new AliasUiInfo();

				aliasUiInfo.setCardUserName(maskName(aliasResponse.getNameOnCard()));
				aliasUiInfo.setCardUserNameInitials(computeInitials(aliasResponse.getNameOnCard()));
				String phoneNumber = aliasResponse.getPhoneLastThreeNumber();
				String phoneNumberInfo = phoneNumber != null && !phoneNumber.matches("^[\\ ]*$") ? "xxx xxx xxx " + phoneNumber : "";
				aliasUiInfo.setPhoneNumberText(phoneNumberInfo);

				PaymentInstrument paymentInstrument = receiveMoneyRepository.getCard(accountIdSelected);
				// Unlike initViewModel, the last four digits come from the picked card rather than
				// the alias response.
				cardName = "Visa" + ((paymentInstrument.cardNickname != null) ? decode("\u7267\ube58").intern() + paymentInstrument.cardNickname : "") + " ..." + paymentInstrument.accountNumberLastFourDigits;
				aliasUiInfo.setCardName(cardName);
				description = (aliasUiInfoType ==  AliasUiInfoType.UNKNOWN) ?
						stringResourceProvider.getString(R.string.receive_money_unknown_card_description) : stringResourceProvider.getString(R.string.receive_money_card_description) ;
				aliasUiInfo.setReceiveMoneyDesciption(description);
				aliasUiInfo.setCardHint(resolveCardHint());

				aliasUiInfo.setCardPanGuid(accountIdSelected);
				aliasUiInfoMutableLiveData.setValue(aliasUiInfo);
				loadCardArt(data.getStringExtra("KEY_PAN_GUID"));
			}
		} else if (resultCode == 102) {
			flowNavigationLiveData.setValue(stringResourceProvider.getString(R.string.receive_money_unlink_card_success));
		}
	}

	/**
	 * Detaches the creation source and clears the button spinner before reading the result, so
	 * repeated emissions are not handled. Success without data navigates to the settings step, an
	 * error goes to the shared handler, and any other result only stops the spinner.
	 */
	public static void onCreateAliasResponse(ReceiveMoneyViewModel receiveMoneyViewModel, Resource<Void> voidResource) {
		receiveMoneyViewModel.flowNavigationLiveData.removeSource(receiveMoneyViewModel.createAliasResponseLiveData);
		receiveMoneyViewModel.primaryButtonLoadingState.setValue(false);
		if (voidResource.status == Resource.Status.SUCCESS && voidResource.data == null) {
			// a successful response without data leads to the settings step
			receiveMoneyViewModel.flowNavigationLiveData.setValue(receiveMoneyViewModel.stringResourceProvider.getString(R.string.receive_money_alias_link_success_settings));
			return;
		}
		if (voidResource.status == Resource.Status.ERROR) {
			receiveMoneyViewModel.handleErrorInResponse(voidResource.exception);
		}
	}

	public LiveData<Boolean> observeLoadingState() {
		return loadingStateLiveData;
	}

	public LiveData<String> observeForGetAliasError() {
		return getAliasErrorLiveData;
	}

	public MutableLiveData<GetAliasResponse> observeOnAliasResponseMutableLiveData() {
		return aliasResponseMutableLiveData;
	}

	// Decodes an encoded string: the first char is the seed, each following char is XORed with its position times the seed and the key.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		char seed = chars[0];
		char[] result = new char[chars.length - 1];
		for (int i = 1; i < chars.length; i++) {
			// Because * binds tighter than ^, the position times the seed is XORed with the
			// character first, then with the key; the cast to char keeps only the low 16 bits. An
			// empty input has no seed character and fails at chars[0].
			result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ STRING_KEY);
		}
		return new String(result);
	}

	/**
	 * Detaches the lookup source and clears loading first. Success publishes the data as received,
	 * and an error publishes the exception's localized message; any other status changes nothing.
	 */
	public static void onAliasResponse(ReceiveMoneyViewModel receiveMoneyViewModel, Resource<GetAliasResponse> getAliasResponseResource) {
		receiveMoneyViewModel.aliasResponseMutableLiveData.removeSource(receiveMoneyViewModel.getAliasResponseLiveData);
		receiveMoneyViewModel.loadingStateLiveData.setValue(false);
		if (getAliasResponseResource.status == Resource.Status.SUCCESS) {
			receiveMoneyViewModel.aliasResponseMutableLiveData.setValue(getAliasResponseResource.data);
		} else if (getAliasResponseResource.status == Resource.Status.ERROR) {
			receiveMoneyViewModel.getAliasErrorLiveData.setValue(getAliasResponseResource.exception.getLocalizedMessage());
		}
	}
}
