/*
 * Manages payment tokens on the device: it stores a provisioned token, builds replenish,
 * acknowledgement, lifecycle and provision-ack requests, applies replenishment, ODA and
 * re-personalization responses, changes token status, and handles passcodes and enrollment
 * certificates. Each public method reaches verifyAndCheckSDK before any other work, then goes
 * through the inherited tokenDao, tvlDao, settingsDao and cryptoServiceProvider. Encrypted key
 * material from server responses passes through cryptoServiceProvider.importEncryptedData before
 * it is persisted. ODA certificates are rewritten from Base64 to hex inside the response objects
 * themselves. Whenever the data of the currently selected card changes,
 * preProcessSelectedCardTokenInfo is rerun; deletions and resumes are signalled to the app's own
 * service through package-restricted intents.
 */
package com.pelvinex.cbp.sdk;

import android.content.Context;
import android.content.Intent;

import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.aam.Signature;
import com.pelvinex.cbp.external.common.Base64;
import com.pelvinex.cbp.external.common.CardMetadataUpdateResponse;
import com.pelvinex.cbp.external.common.DeviceInfo;
import com.pelvinex.cbp.external.common.DynParams;
import com.pelvinex.cbp.external.common.EnrollDeviceCerts;
import com.pelvinex.cbp.external.common.Hex;
import com.pelvinex.cbp.external.common.NullAndEmptyValueValidator;
import com.pelvinex.cbp.external.common.ODAData;
import com.pelvinex.cbp.external.common.ReplenishODAData;
import com.pelvinex.cbp.external.common.ReplenishODAResponse;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.UpdateReason;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.ProvisioningStatus;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;
import com.pelvinex.cbp.sdk.keys.DynamicKeyData;
import com.pelvinex.cbp.sdk.storage.database.model.ApiInfo;
import com.pelvinex.cbp.sdk.storage.TokenRepository;
import com.pelvinex.cbp.sdk.facade.activeaccountmanagement.RequestMapperUtil;
import com.pelvinex.cbp.sdk.facade.data.KeyType;
import com.pelvinex.cbp.sdk.facade.data.NotificationAction;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.data.TokenType;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;
import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.CryptoException;
import com.pelvinex.cbp.sdk.facade.exception.DeviceIDValidationException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidInputException;
import com.pelvinex.cbp.sdk.facade.exception.InvalidInputForReplenishmentException;
import com.pelvinex.cbp.sdk.facade.exception.TokenInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.TokenKeyInvalidException;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKException;
import com.pelvinex.cbp.sdk.facade.util.MiscUtils;
import com.pelvinex.cbp.sdk.facade.util.SchedulerUtil;
import com.pelvinex.cbp.sdk.facade.util.StoreAndRetrieveKeys;
import com.pelvinex.cbp.sdk.facade.util.Utils;
import com.pelvinex.cbp.sdk.facade.util.Validator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Base implementation of the token-management operations of the SDK.
 */
public abstract class AbstractTokenSdk extends BaseSdk { // NOPMD

	/** Class simple name used for logging. */
	private static final String TAG = AbstractTokenSdk.class.getSimpleName();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized EnrollDeviceCerts getCerts(final Context context)
			throws IOException {
		// The SDK check runs before the device id is read, so an unverified SDK fails here rather
		// than inside getDeviceId.
		verifyAndCheckSDK(context);
		String deviceId = null;
		try {
			// A DeviceIDValidationException is swallowed, so the certificate data is still
			// returned, with a null device id.
			deviceId = getDeviceId(context);

		} catch (DeviceIDValidationException e) {
			//default deviceId to null
		}
		
		return getCerts(context, deviceId);
	}
	
	/**
	 * Builds the enrollment certificate bundle from four stored key files plus the certificate ids
	 * that the crypto provider reports. The returned object always carries both certificate ids,
	 * whether or not onboarding is reported as successful.
	 */
	public EnrollDeviceCerts getCerts(final Context context, String deviceId)
			throws IOException {
		verifyAndCheckSDK(context);

		StoreAndRetrieveKeys storeAndRetrieveKeysConfidentiality = new StoreAndRetrieveKeys(
				context, "issuer_enc");

		StoreAndRetrieveKeys storeAndRetrieveKeysConfidentialityAlias = new StoreAndRetrieveKeys(
				context, "issuer_enc_cert");

		StoreAndRetrieveKeys storeAndRetrieveKeysIntegrity = new StoreAndRetrieveKeys(
				context, "issuer_sign");

		StoreAndRetrieveKeys storeAndRetrieveKeysIntegrityAlias = new StoreAndRetrieveKeys(
				context, "issuer_sign_cert");

		EnrollDeviceCerts enrollDeviceCerts = new EnrollDeviceCerts();
		enrollDeviceCerts.setDeviceId(deviceId);

		// Onboarding counts as successful only when both confidentiality files exist and the two
		// integrity files are either both present or both absent. When the check fails, no keys
		// are set and only the device id and certificate ids are returned.
		if (storeAndRetrieveKeysConfidentialityAlias.fileExists()
				&& storeAndRetrieveKeysConfidentiality.fileExists()
				&& storeAndRetrieveKeysIntegrityAlias.fileExists() == storeAndRetrieveKeysIntegrity
						.fileExists()) {
			enrollDeviceCerts.setOnBoardDeviceSuccessful(true);
			// The stored alias file holds a PEM-style certificate; removeHeadings turns it into
			// raw decoded bytes.
			byte[] confKey = removeHeadings(storeAndRetrieveKeysConfidentialityAlias.readFileToBytes());
			enrollDeviceCerts.setConfidentialityKey(confKey); 
			// Both integrity files may be absent while the outer check still passes, so the
			// integrity key is set only when its alias file is actually present.
			if (storeAndRetrieveKeysIntegrityAlias.fileExists()) {
				byte[] iKey = removeHeadings(storeAndRetrieveKeysIntegrityAlias.readFileToBytes());
				enrollDeviceCerts.setIntegrityKey(iKey); 
			}
		}
		// Throws IllegalArgumentException if the provider returns null or an empty TLV. Either id
		// is null in the result when its type never appears.
		HashMap<String, String> certificateIds = getCertIDs(cryptoServiceProvider
				.getCertIdTlv(context));;
		enrollDeviceCerts.setVisaConfidentialityCertId(certificateIds.get("CONFIDENTIALITY"));
		enrollDeviceCerts.setVisaIntegrityCertId(certificateIds.get("INTEGRITY"));		
		return enrollDeviceCerts;
	}

	/**
	 * Strips the BEGIN and END CERTIFICATE marker lines and Base64-decodes what remains. Any other
	 * surrounding text would be left in the string passed to the decoder.
	 */
	private byte[] removeHeadings(byte[] rawKey) {
		byte[] keys = null;
		String certStr = new String(rawKey);
		
		certStr = certStr.replace("-----BEGIN CERTIFICATE-----", "");
		certStr = certStr.replace("-----END CERTIFICATE-----", "");
		
		keys = Base64.decode(certStr);		
		
		return keys;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized TokenKey storeProvisionedToken(final Context context, final ProvisionResponse provisionResponse, String deviceId) {

		// A null response is only logged, and the method returns a null TokenKey. No row is
		// created and the scheduler is not touched.
		verifyAndCheckSDK(context);
		TokenKey result = null;
		if (provisionResponse == null) {

			SdkLogger.error(TAG, "provisionResponse cannot be null");
		} else {

			// This is the ApiInfo built from the response's dynamic parameters, encrypted with
			// cryptoServiceProvider.encrypt. It is computed before any field of the response is
			// rewritten below.
			byte[] secureTokenInfoEncryptedBytes = getSecureTokenInfoEncryptedBytes(
					context, provisionResponse);

			DynamicKeyData tokenInfo = new DynamicKeyData();
			String encKeyInfo = "";

			// Encrypt sensitive data when storing token to database
			final TokenInfo provisionTokenInfo = provisionResponse
					.getTokenInfo();
			// The payment account reference is copied from the payment instrument into the token
			// info so that it is stored with the token record.
			provisionTokenInfo.setPaymentAccountReference(provisionResponse
					.getPaymentInstrument().getPaymentAccountReference());

			encKeyInfo = provisionTokenInfo.getHceData().getDynParams()
					.getEncKeyInfo();
			byte[] encTokenInfo = null;
			byte[] encKeyInfoBytes = null;
			
			ODAData odaData = provisionResponse.getODAData();
			// ODA data is optional. When it is present, the encrypted ICC private key is imported
			// into the key record, and the three certificate fields are converted in place from
			// Base64 to hex strings.
			if(odaData != null) {
				String enciccPrivateKey = odaData.getEnciccPrivateKey();
				encKeyInfoBytes = cryptoServiceProvider.importEncryptedData(context,
						enciccPrivateKey.getBytes());
				tokenInfo.setIccPrivKey(encKeyInfoBytes);
				provisionResponse.getODAData().getIccPubKeyCert().setCertificate(new String(Hex.encode(Base64.decode(odaData.getIccPubKeyCert().getCertificate()))));
				provisionResponse.getODAData().getTokenBinPubKeyCert().setCertificate(new String(Hex.encode(Base64.decode(odaData.getTokenBinPubKeyCert().getCertificate()))));
				provisionResponse.getODAData().getTokenBinPubKeyCert()
						.setRemainder(new String(Hex.encode(Base64.decode(odaData.getTokenBinPubKeyCert().getRemainder()))));
				// The encrypted private key is cleared only after it has been imported, so the
				// response handed to createToken no longer carries it.
				provisionResponse.getODAData().setEnciccPrivateKey(null);
			}

			// encKeyInfoBytes is reused here for the dynamic key. The ICC private key was already
			// copied into tokenInfo, so overwriting the variable does not affect it.
			encKeyInfoBytes = cryptoServiceProvider.importEncryptedData(context,
					encKeyInfo.getBytes());


			encTokenInfo = cryptoServiceProvider.importEncryptedData(context, provisionTokenInfo
					.getEncTokenInfo().getBytes());



			tokenInfo.setDynamicKey(encKeyInfoBytes);
			tokenInfo.setEncTokenInfo(encTokenInfo);
			// The response, the encrypted ApiInfo, the imported keys and the device id all go to
			// createToken together. The returned key is the method's result.
			result = tokenDao.createToken(provisionResponse, secureTokenInfoEncryptedBytes,
					tokenInfo, deviceId);
			
			
			// Setup replenish scheduler
			SchedulerUtil.setupReplenishmentScheduler(context, true);			
		}

		return result;
	}

	/**
	 * Builds an ApiInfo from the token's dynamic parameters, serializes it and encrypts it. The
	 * method returns null and logs when the response is null.
	 */
	private byte[] getSecureTokenInfoEncryptedBytes(Context context,
			ProvisionResponse provisionResponse) {
		byte[] secureTokenInfoEncryptedBytes = null;
        if (provisionResponse == null) {

            SdkLogger.error(TAG, "provisionResponse cannot be null");
        } else {

            // Encrypt sensitive data when storing token to database
            final TokenInfo provisionTokenInfo = provisionResponse
                    .getTokenInfo();
            final DynParams dynParams = provisionTokenInfo.getHceData()
                    .getDynParams();

            ApiInfo apiInfo = new ApiInfo(dynParams);
            byte[] apiInfoAsByteArray = apiInfo.toBytes();

            secureTokenInfoEncryptedBytes = cryptoServiceProvider
                    .encrypt(context, apiInfoAsByteArray);
        }
        return secureTokenInfoEncryptedBytes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized String getEnrollPANTemplate(final Context context) {
		verifyAndCheckSDK(context);
		// The template contains percent-delimited placeholders such as %ccnum% and %exp_month%,
		// which the caller must substitute. This method itself only returns the fixed text.
		final String enrollPANTemplate = "{\n"
				+ "  \"paymentInstrument\": {\n"
				+ "    \"accountNumber\": \"%ccnum%\",\n"
				+ "    \"name\": \"%name%\",\n"
				+ "    \"cvv2\": \"%cvv2%\",\n"
				+ "    \"expirationDate\": {\n"
				+ "      \"month\": \"%exp_month%\",\n"
				+ "      \"year\": \"%exp_year%\"\n"
				+ "    },\n"
				+ "    \"billingAddress\": {\n"
				+ "      \"line1\": \"%addr_line1%\",\n"
				+ "      \"line2\": \"%addr_line2%\",\n"
				+ "      \"city\": \"%addr_city%\",\n"
				+ "      \"state\": \"%addr_state%\",\n"
				+ "      \"country\": \"%addr_country%\",\n"
				+ "      \"postalCode\": \"%addr_pcode%\"\n" + "    }\n"
				+ "  }\n" + "}\n" + "";

		return enrollPANTemplate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized ReplenishRequest constructReplenishRequest(
			final Context context, final TokenKey tokenKey) {
		verifyAndCheckSDK(context);
		// The token id must be positive and the stored status must be exactly the string "ACTIVE".
		// Any other status, or a missing row, raises the same TokenKeyInvalidException.
		if (tokenKey == null || tokenKey.getTokenId() <= 0) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		} else {
			TokenData tokenData = tokenDao.getTokenData(tokenKey);
			if (tokenData == null
					|| !tokenData.getTokenStatus().equals("ACTIVE")) {
				throw new TokenKeyInvalidException(
						SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
			}
		}
		final TokenInfo tokenInfo = RequestMapperUtil
				.trimTokenInfoForRequest(context, tokenKey, tokenDao);

		// Assemble TVLs from database table into list of strings
		final List<TvlEntry> tvls = tvlDao.getTvlEntries(tokenKey);
		final List<String> tvlStrings = new ArrayList<String>();

		for (TvlEntry tvlEntry : tvls) {
			tvlStrings.add(tvlEntry.getTvlLogString());
		}
		tokenInfo.getHceData().getDynParams().setTvls(tvlStrings);

		ReplenishRequest replenishRequest = new ReplenishRequest();
		replenishRequest.setTokenInfo(tokenInfo);
		replenishRequest.setSignature(getSignature(context, tokenKey,
				tokenDao, tvls));
		return replenishRequest;

	}

	/**
	 * Computes the request MAC. It sorts the TVL entries by ATC in descending order, builds the
	 * MAC input from the stored api value, the version and the highest-ATC TVL log string, and
	 * MACs it with the token's dynamic key. The result is returned as hex.
	 */
	private Signature getSignature(Context context, TokenKey tokenKey,
			TokenRepository tokenRepository, List<TvlEntry> tvls) {
		Signature signature;

		// The comparator puts higher ATC values first; for ATCs 3, 7 and 5 the order becomes 7, 5,
		// 3. Equal ATCs compare as 0, so Collections.sort, which is stable, keeps their original
		// relative order.
		Collections.sort(tvls, new Comparator<TvlEntry>() { // NOPMD
			public int compare(TvlEntry o1, TvlEntry o2) {
				return compareByAtc(o1, o2);
			}

			public int compareByAtc(TvlEntry o1, TvlEntry o2) {
				if (o1.getAtc() > o2.getAtc()) {
					return -1;
				} else if (o1.getAtc() == o2.getAtc()) {
					return 0;
				} else {
					return 1;
				}
			}
		});

		String tvlString = "";
		// With no TVL entries, the MAC covers only the api and version strings.
		if (tvls.size() > 0) {
			tvlString = tvls.get(0).getTvlLogString();
		}
		ApiInfo apiInfo = tokenRepository.getPreferenceHolder(context,
				tokenKey);

		String macString = apiInfo.getApi() + apiInfo.getVersion()
				+ tvlString;
		String encMacString = new String(
				Hex.encode(macString.getBytes()));
		
		// The hex form is capped at 254 characters (127 bytes). For example, a 200-character MAC
		// input encodes to 400 hex characters and is cut to 254.
		if(encMacString.length() > 254){
			encMacString = encMacString.substring(0, 254);
		}

		// Converting the possibly truncated hex back to bytes yields at most 127 bytes of MAC
		// input, taken from the start of the string.
		byte[] macStringBytes = Utils.hexToByteArray(encMacString);

		DynamicKeyData dynamicKeyData = tokenRepository
				.getTokenInfo(tokenKey);
		// The dynamic key stored at provisioning or the latest replenishment is the MAC key, so a
		// signature built before a replenishment differs from one built after it.
		byte[] macKeyBytes = dynamicKeyData.getDynamicKey();

		byte[] authCode = cryptoServiceProvider.computeMac(context,
				macKeyBytes, macStringBytes);
		signature = new Signature();
		signature.setMac(new String(Hex.encode(authCode)));
		return signature;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized ReplenishAckRequest constructReplenishAcknowledgementRequest(Context context,
			TokenKey tokenKey) {
		verifyAndCheckSDK(context);
		// The same validation as in the replenish request: the token id must be positive and the
		// token must be ACTIVE. Only the trimmed token info is sent, with no TVLs and no
		// signature.
		if (tokenKey == null || tokenKey.getTokenId() <= 0) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		} else {
			TokenData tokenData = tokenDao.getTokenData(tokenKey);
			if (tokenData == null
					|| !tokenData.getTokenStatus().equals("ACTIVE")) {
				throw new TokenKeyInvalidException(
						SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
			}
		}
		final TokenInfo tokenInfo = RequestMapperUtil.trimTokenInfoForRequest(
				context, tokenKey, tokenDao);
		ReplenishAckRequest replenishAckRequest = new ReplenishAckRequest();
		replenishAckRequest.setTokenInfo(tokenInfo);
		return replenishAckRequest;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean processReplenishmentResponse(
			Context context, TokenKey tokenKey, TokenInfo tokenInfo) {
		verifyAndCheckSDK(context);
		// This throws TokenInvalidException for a null or inactive key, so tokenKey is known to be
		// non-null when it is compared below.
		boolean status = processReplenishmentResponseData(context, tokenKey, tokenInfo);

		// The selected card's prepared data is refreshed only when the replenishment was committed
		// and this token is the selected one.
		if (status && (getSelectedCard(context).getTokenId() == tokenKey.getTokenId())) {
			preProcessSelectedCardTokenInfo(context, tokenKey);
		}
		return status;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized LcmTokenRequest constructLcmRequest(Context context,
			final UpdateReason lcmParams) {
		verifyAndCheckSDK(context);
		// Only the reason code is required; the description may be null and is copied as given. A
		// new UpdateReason is built, so the request does not share the caller's object.
		if ((lcmParams == null) || lcmParams.getReasonCode() == null) {
			throw new InvalidInputException(
					SDKErrorType.INVALID_INPUT_FOR_LCM_FORMAT_REQUEST);
		}
		LcmTokenRequest lcmTokenRequest = new LcmTokenRequest();
		UpdateReason updateReason = new UpdateReason();
		updateReason.setReasonCode(lcmParams.getReasonCode());
		updateReason.setReasonDesc(lcmParams.getReasonDesc());
		lcmTokenRequest.setUpdateReason(updateReason);
		return lcmTokenRequest;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized DeviceInfo getDeviceInfo(Context context, String deviceId) {

		verifyAndCheckSDK(context);
		DeviceInfo deviceInfo =  new DeviceInfo();

		deviceInfo.init(context, deviceId);
		return deviceInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized void deleteAllTokensLocally(final Context context) {
		verifyAndCheckSDK(context);
		// With zero tokens nothing happens, and no intent is sent. This method itself does not
		// remove any token rows; it resets the selection to the -1 sentinel and leaves the rest to
		// the service that receives the intent.
		if (tokenDao.countTokens(context) > 0) {
			// Clear selected card
			TokenKey selectedTokenKey = new TokenKey(-1L);
			settingsDao.setSelectedCard(selectedTokenKey);

			// Intent with extras for the SDK service to pick up and process
			final Intent intent = new Intent(
					"com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION");
			intent.putExtra("com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION",
					NotificationAction.ACTION_DELETED_ALL_TOKENS.getCode());
			// Setting the package keeps the intent inside the host app.
			intent.setPackage(context.getPackageName());
			context.startService(intent);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized TokenData getTokenData(Context context, final TokenKey tokenKey) {
		verifyAndCheckSDK(context);
		// A null key or a non-positive id is rejected before any lookup. A valid id with no row
		// yields whatever the DAO returns for a missing token.
		if (tokenKey == null || tokenKey.getTokenId() <= 0) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}

		return tokenDao.getTokenData(tokenKey);
	}
	
	@Override
	public synchronized List<TokenData> getAllTokenData(Context context) {
		verifyAndCheckSDK(context);
		return tokenDao.listAllTokenData();
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized ProvisionAckRequest constructProvisionAck(
			final Context context, final TokenKey tokenKey) {
		// The two-argument form is the non-reperso case, so the reperso field stays unset.
		return constructProvisionAck(context, tokenKey, false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized ProvisionAckRequest constructProvisionAck(
			final Context context, final TokenKey tokenKey, boolean reperso) {
		verifyAndCheckSDK(context);

		// The ack needs a valid token key and a stored ApiInfo; failing either check raises the
		// same TokenKeyInvalidException.
		if (!Validator.isTokenKeyValid(context, tokenDao, tokenKey)) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}
		ApiInfo apiInfo = tokenDao.getPreferenceHolder(context, tokenKey);
		if (apiInfo == null) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}
		ProvisionAckRequest ackRequest = new ProvisionAckRequest();

		ackRequest.setApi(apiInfo.getApi());
		// Provisioning status is always SUCCESS here. A failure ack cannot be built through this
		// method.
		ackRequest.setProvisioningStatus(ProvisioningStatus.SUCCESS.toString());
		// Reperso is sent as the string "true" only when requested; otherwise the field is left
		// unset rather than set to "false".
		if (reperso) {
			ackRequest.setReperso("true");
		}
		return ackRequest;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean updateCardMetaData(final Context context,final CardMetadataUpdateResponse cardMetadataUpdateResponse) {
		verifyAndCheckSDK(context);

		return tokenDao.applyCardMetadata(cardMetadataUpdateResponse);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized TokenKey getTokenKeyForProvisionedToken(final Context context,
			final String provisionedToken) {
		verifyAndCheckSDK(context);
		TokenKey tokenKey = null;
		// A null token string returns null without querying the DAO.
		if ( null != provisionedToken ) {
			tokenKey = tokenDao.findTokenKey(provisionedToken);
		}
		return tokenKey;
	}
	
    /**
     * Asks the host app's replenish service to replenish one token. The key is wrapped in an
     * ArrayList because the intent extra "TOKENS" carries a list of keys.
     */
    private void callReplenish(final Context context, final TokenKey tokenKey) {
        ArrayList<TokenKey> tokenKeys = new ArrayList<TokenKey>();
        tokenKeys.add(tokenKey);
        final Intent intent = new Intent("com.pelvinex.cbp.action.REPLENISH");
        intent.putExtra("TOKENS",
                tokenKeys);
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }	
	
	
	/**
	 * Parses a TLV list in which each entry is a 1-byte type, a 2-byte little-endian length and
	 * the value bytes. For example, 01 03 00 41 42 43 gives type 1, length 3, and "ABC" stored as
	 * CONFIDENTIALITY. Type 0 maps to INTEGRITY, other types are skipped, and a repeated type
	 * overwrites the earlier value.
	 */
	private HashMap<String, String> getCertIDs(byte[] tlv) throws IOException {

		InputStream inputStream = null;
		HashMap<String, String> certIDs = new HashMap<String, String>();
		byte[] intBytes;
		try {
			// A null or empty TLV raises IllegalArgumentException. The finally block still runs,
			// and it has no stream to close.
			if (tlv != null && tlv.length > 0) {
				inputStream = new ByteArrayInputStream(tlv);
				while (inputStream.available() > 0) {
					int type = 0;
					int length = 0;
					byte[] readBytes;
					// Fetching type
					readBytes = new byte[1];
					inputStream.read(readBytes, 0,
							readBytes.length);
					type = MiscUtils.byteArrayToInt(readBytes);
					KeyType.values();

					// Fetching length
					readBytes = new byte[2];
					inputStream.read(readBytes, 0, 2);
					// The length field arrives low byte first, which is why a separate two-byte
					// decoder is used here instead of MiscUtils.byteArrayToInt.
					length = byteArraytoInt(readBytes);
					intBytes = new byte[length];
					// Fetching value
					inputStream.read(intBytes, 0, intBytes.length);
					switch (type) {
					case 0:
						certIDs.put("INTEGRITY", new String(intBytes));
						break;
					case 1:
						certIDs.put("CONFIDENTIALITY", new String(intBytes));
						break;
					default:
						break;
					}
				}
			} else {
				throw new IllegalArgumentException("Invalid TLV");
			}

		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				SdkLogger.error(TAG, "IO error");
			}
		}
		return certIDs;
	}
	
	/**
	 * Decodes two bytes as a little-endian unsigned value by swapping them and parsing the hex
	 * text. For example, bytes 10 02 become 02 10, then "0210", then 528. Only b[0] and b[1] are
	 * read, and the result ranges from 0 to 65535.
	 */
	private int byteArraytoInt(byte[] b) {
		byte[] swapped = new byte[2];
		swapped[1] = b[0];
		swapped[0] = b[1];
		return Integer.parseInt(new String(Hex.encode(swapped)), 16);

	}



	@Override
	public synchronized byte[] getSignature(Context context, String message) {

		verifyAndCheckSDK(context);
		// Null and empty messages are rejected before the crypto provider is called.
		if ((message == null) || message.isEmpty()) {
			throw new InvalidInputException(
					SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG,
					"Input data is wrong. Input parameters must not be null or Empty.");
		}
		byte[] response = null;

		response = cryptoServiceProvider.sign(context, message);
		
		return response;
	}	

	@Override
	public synchronized void processODAReplenishResponse(Context context,
			TokenKey tokenKey, ReplenishODAResponse replenishODAResponse)
			throws UnsupportedEncodingException {
		verifyAndCheckSDK(context);
		// The annotation-driven null and empty check runs before the token check, so a malformed
		// response fails first even for an unknown token.
		NullAndEmptyValueValidator.processAnnotations(replenishODAResponse);
		if (!tokenDao.isTokenActive(tokenKey)) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}

		// Only the ICC public key certificate is converted from Base64 to hex here. The caller's
		// response object is modified in place before it is stored.
		String certificate = new String(Hex.encode(Base64
				.decode(replenishODAResponse.getODAData().getIccPubKeyCert()
						.getCertificate())));
		replenishODAResponse.getODAData().getIccPubKeyCert()
		.setCertificate(certificate);

		ReplenishODAData odaData = replenishODAResponse.getODAData();
		
		tokenDao.applyReplenishOda(tokenKey, odaData);
		TokenKey selectedCardTokenKey = getSelectedCard(context);

		// Refreshing the selected card after the ODA data has been written keeps its prepared data
		// in step with the new certificate.
		if (selectedCardTokenKey.getTokenId() == tokenKey.getTokenId()) {
			preProcessSelectedCardTokenInfo(context, tokenKey);
		}
	}

	@Override
	public synchronized long getODAExpirationTime(Context context,
			TokenKey tokenKey ){
		verifyAndCheckSDK(context);
		// The result is -1 for any active token that is not of type ODA; inactive tokens throw
		// instead.
		long expirationTimeStamp = -1;
		if (!tokenDao.isTokenActive(tokenKey)) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}
		TokenType tokenType = tokenDao.getTokenType(tokenKey);
		if(tokenType == TokenType.ODA) {
			expirationTimeStamp = tokenDao.getTokenTimestamp(tokenKey);
		}
		return expirationTimeStamp;
	}


	@Override
	public synchronized void processRepersoTokenResponse(Context context, TokenKey tokenKey,
			RepersoTokenResponse repersoTokenResponse) throws UnsupportedEncodingException {
		verifyAndCheckSDK(context);
		// A null response gets its own error type before the annotation validator runs.
		if (repersoTokenResponse == null) 
		{			
			throw new InvalidInputException(
					SDKErrorType.INVALID_INPUT_FOR_REPERSO_TOKEN_RESPONSE);
		}

		NullAndEmptyValueValidator.processAnnotations(repersoTokenResponse);

		if (!tokenDao.isTokenActive(tokenKey)) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}
		ODAData aidODAData;
		String enciccPrivateKey;
		byte[] encKeyInfoODA = null;
	
		// The existing key record is loaded first, so only the ICC private key is replaced. The
		// dynamic key and other fields are passed back to applyRepersoResponse as they are.
		final DynamicKeyData tokenInfoODA = tokenDao.getTokenInfo(tokenKey);

		// Only the first AID entry's ODA data is read and converted. The payment account reference
		// is copied only when AID info is present.
		if(repersoTokenResponse.getTokenInfo().getHceData().getStaticParams().getAidInfo()!=null) {
			repersoTokenResponse.getTokenInfo().setPaymentAccountReference(
					repersoTokenResponse.getPaymentInstrument().getPaymentAccountReference());
			aidODAData = repersoTokenResponse.getTokenInfo().getHceData()
					.getStaticParams().getAidInfo().get(0).getODAData();
			
			if(aidODAData != null) {
				enciccPrivateKey = aidODAData.getEnciccPrivateKey();
				encKeyInfoODA = cryptoServiceProvider.importEncryptedData(context,
						enciccPrivateKey.getBytes());
				tokenInfoODA.setIccPrivKey(encKeyInfoODA);

				// These chained getters reach the same ODA object as aidODAData, so the
				// Base64-to-hex rewrites land in the response that is stored below.
				repersoTokenResponse.getTokenInfo().getHceData().getStaticParams()
						.getAidInfo().get(0).getODAData()
						.getIccPubKeyCert().setCertificate(new String(Hex.encode(Base64.decode(
								aidODAData.getIccPubKeyCert().getCertificate()))));
				
				repersoTokenResponse.getTokenInfo().getHceData().getStaticParams()
				.getAidInfo().get(0).getODAData()
				.getTokenBinPubKeyCert().setCertificate(new String(Hex.encode(Base64.decode(
						aidODAData.getTokenBinPubKeyCert().getCertificate()))));
				
				repersoTokenResponse.getTokenInfo().getHceData().getStaticParams()
				.getAidInfo().get(0).getODAData()
				.getTokenBinPubKeyCert().setRemainder(new String(Hex.encode(Base64.decode(
						aidODAData.getTokenBinPubKeyCert().getRemainder()))));
				
				
				// The encrypted private key is cleared after it has been imported into the key
				// record and before the response is applied.
				aidODAData.setEnciccPrivateKey(null);
				}
		}

		tokenDao.applyRepersoResponse(tokenKey, repersoTokenResponse,
				tokenInfoODA);
		
		TokenKey selectedCardTokenKey = getSelectedCard(context);

		// As with replenishment, the selected card is re-prepared only when it is the
		// re-personalized token.
		if (selectedCardTokenKey.getTokenId() == tokenKey.getTokenId()) {
			preProcessSelectedCardTokenInfo(context, tokenKey);
		}
	}		
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized void setPasscode(Context context, String passcode) {
		verifyAndCheckSDK(context);
		// Lengths 4 to 20 inclusive are accepted; for example, "1234" passes and "123" is
		// rejected. Only the hash is saved.
		if (!(passcode.length() >= 4 && passcode.length() <= 20)) {
			throw new InvalidInputException(
					SDKErrorType.INVALID_INPUT_EXCEPTION_CUSTOM_MSG,
					"Passcode length should be between 4 and 20");
		}	

		String hashedPasscode = Utils.hashPassocde(passcode);
		settingsDao.saveHashedPasscode(context, hashedPasscode);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized boolean verifyPasscode(Context context, String passcode) {
		verifyAndCheckSDK(context);
		
		// The entered passcode is hashed the same way as in setPasscode and compared with the
		// stored hash. A null stored hash compares unequal, so the result is false.
		String hashedPasscodeEntered = Utils.hashPassocde(passcode);
		String hashedPasscodeInDatabase = settingsDao.getHashedPasscode(context);
		return hashedPasscodeEntered.equals(hashedPasscodeInDatabase);
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized List<TvlEntry> getTvlLog(Context context, TokenKey tokenKey) {
		verifyAndCheckSDK(context);
		if (tokenKey == null || tokenKey.getTokenId() <= 0) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}
		
		return tvlDao.getTvlEntries(tokenKey);
	}

	/**
	 * Applies a replenishment inside one DAO transaction. It checks that the token is active and
	 * that the api value has changed, imports the new dynamic key, saves the key, saves the
	 * dynamic parameters and marks the token ACTIVE. The transaction is marked successful only
	 * when all three writes report true; otherwise the method returns false.
	 */
	private boolean processReplenishmentResponseData(final Context context, final TokenKey tokenKey,
			final TokenInfo replenishResponse) {
		verifyAndCheckSDK(context);
		boolean status = false;

		if (tokenKey == null || tokenKey.getTokenId() <= 0) {
			throw new TokenInvalidException(
					SDKErrorType.TOKEN_INVALID_EXCEPTION);
		} else {
			TokenData tokenData = tokenDao.getTokenData(tokenKey);
			if (tokenData == null
					|| !tokenData.getTokenStatus().equals("ACTIVE")) {
				throw new TokenInvalidException(
						SDKErrorType.TOKEN_INVALID_EXCEPTION);
			}
		}

		try {
			tokenDao.beginTransaction();

			final DynParams dynParams = replenishResponse.getHceData()
					.getDynParams();

			final ApiInfo preferenceHolder = tokenDao.getPreferenceHolder(context,tokenKey);
			// A missing stored ApiInfo, or an api value equal to the stored one, rejects the
			// response; for example, stored "12" and received "12" fail. Non-numeric values also
			// throw, from isNewApiValid.
			if (preferenceHolder == null 
					|| !isNewApiValid(preferenceHolder.getApi(), dynParams.getApi())) {
				throw new InvalidInputForReplenishmentException (
						SDKErrorType.INVALID_INPUT_FOR_REPLENISH_API_VALUE,
						 ReasonCode.INVALID_INPUT_ERROR);
			}

			byte[] encKeyInfoBytes = cryptoServiceProvider.importEncryptedData(context,
					dynParams.getEncKeyInfo().getBytes());
			final DynamicKeyData tokenInfo = new DynamicKeyData();
			tokenInfo.setDynamicKey(encKeyInfoBytes);
			boolean statusUpdateKeyInfo = tokenDao.updateTokenStringSecure(tokenKey, dynParams.getDki(),
					tokenInfo);
			boolean statusSaveTokenTlvList = tokenDao.saveDynParams(context,tokenKey, preferenceHolder,dynParams);
			// updateTokenStatus runs within this open transaction and catches its own exceptions,
			// so a failure there shows up only as false.
			final boolean statusUpdateTokenActive = updateTokenStatus(context,tokenKey, TokenStatus.ACTIVE);

			if (statusUpdateTokenActive && statusUpdateKeyInfo
					&& statusSaveTokenTlvList) {
				tokenDao.setTransactionSuccessful();
				status = true;
			}

		} catch (InvalidInputForReplenishmentException iie) {
			throw iie;
		} catch (CryptoException ce) {
			throw new CryptoException(ce, SDKErrorType.CRYPTO_EXCEPTION, ReasonCode.SDK_EXCEPTION);
		} catch (Exception e) {
			throw new VisaPaymentSDKException(
					SDKErrorType.REPLENISHMENT_EXCEPTION, ReasonCode.REPLENISH_ERROR);
		} finally {
			// endTransaction runs on every path, including a failure to mark the transaction
			// successful, so the transaction is never left open.
			tokenDao.endTransaction(); 
		}

		return status;
	}
	

	@Override
	public boolean updateTokenStatus(Context context,TokenKey tokenKey,
			TokenStatus tokenStatus) {
		verifyAndCheckSDK(context);
		boolean status = false;
		// Unlike the checks elsewhere, this one requires the row to exist but not the ACTIVE
		// status, so inactive tokens can still change status.
		if (tokenKey == null || tokenKey.getTokenId() <= 0
				|| tokenDao.getTokenData(tokenKey) == null) {
			throw new TokenKeyInvalidException(
					SDKErrorType.TOKEN_KEY_INVALID_EXCEPTION);
		}
		try {
			// DELETED and NOT_FOUND both clear the token's data. On success, an intent tells the
			// service which token went away, with a separate action when it was the selected card.
			if ( tokenStatus == TokenStatus.DELETED || tokenStatus == TokenStatus.NOT_FOUND ) {
				status = tokenDao.clearTokenData(context,tokenKey);
				if (status)
				{
					SdkLogger.info(TAG, "successful update token status with token ID: " + tokenKey);
					final Intent intent = new Intent(
							"com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION");

					TokenKey selectedTokenKey = settingsDao.getSelectedCardKey();
					// A deleted selected card also resets the selection to the -1 sentinel, so
					// later getSelectedCard comparisons do not match the removed id.
					if (selectedTokenKey != null && tokenKey.getTokenId() == selectedTokenKey.getTokenId()) {

						// Clear selected card
						TokenKey cardTokenKey = new TokenKey(-1L);
						settingsDao.setSelectedCard(cardTokenKey);

						// Intent with extras for the SDK service to pick up and
						// process
						intent.putExtra(
								"com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION",
								NotificationAction.ACTION_SELECTED_CARD_DELETED
										.getCode());
					} else {
						// Intent with extras for the SDK service to pick up and
						// process
						intent.putExtra(
								"com.pelvinex.cbp.action.VISA_SDK_NOTIFICATION_ACTION",
								NotificationAction.ACTION_TOKEN_DELETED.getCode());
					}

					intent.putExtra("TOKEN_KEY",
							tokenKey);

					intent.setPackage(context.getPackageName());
					context.startService(intent);

				} 
			} else if ( tokenStatus == TokenStatus.RESUME ) {
				// RESUME is stored as ACTIVE and followed by a replenish request. If that update
				// fails, the method tries to write the literal string "RESUME" instead.
				status = tokenDao.updateTokenString(tokenKey, TokenStatus.ACTIVE.toString());
				
				if ( status ) {
				   callReplenish(context, tokenKey);
				} else {
					status = tokenDao.updateTokenString(tokenKey, tokenStatus.toString());
				}							
			} else {
				status = tokenDao.updateTokenString(tokenKey, tokenStatus.toString());
			}
		} catch (Exception e) {
			status = false;
		}

		if (status) {
			SdkLogger.info(TAG, "successful update token status with token ID: "
					+ tokenKey);
		} else {
			SdkLogger.warn(TAG,
					"- unsuccessful!! update token status with token ID: "
							+ tokenKey);
		}
		return status;
	}
	
	/**
	 * Returns true only when both api strings parse as longs and differ; for example, "5" and "6"
	 * give true, while "5" and "05" give false. If either string is null, both values stay 0 and
	 * the result is false.
	 */
	private boolean isNewApiValid(String oldApiString, String newApiString) {
		long newApi = 0;
		long oldApi = 0;
		if(oldApiString != null && newApiString != null) {
			try {
				newApi = Long.valueOf(newApiString);			
				oldApi = Long.valueOf(oldApiString);
			} catch (Exception e) {
				throw new InvalidInputForReplenishmentException (
						SDKErrorType.INVALID_INPUT_EXCEPTION_FOR_REPLENISH_API_VALUE,
						 ReasonCode.INVALID_INPUT_ERROR);
			}
		}
		return !(newApi == oldApi);
	}		
	

}
