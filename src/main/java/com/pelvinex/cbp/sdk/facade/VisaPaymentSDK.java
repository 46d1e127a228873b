package com.pelvinex.cbp.sdk.facade;

import android.content.Context;
import android.os.Bundle;

import com.pelvinex.cbp.external.aam.ReplenishAckRequest;
import com.pelvinex.cbp.external.aam.ReplenishRequest;
import com.pelvinex.cbp.external.common.CardMetadataUpdateResponse;
import com.pelvinex.cbp.external.common.DeviceInfo;
import com.pelvinex.cbp.external.common.EncDevicePersoData;
import com.pelvinex.cbp.external.common.EnrollDeviceCerts;
import com.pelvinex.cbp.external.common.ReplenishODAResponse;
import com.pelvinex.cbp.external.common.TokenInfo;
import com.pelvinex.cbp.external.common.UpdateReason;
import com.pelvinex.cbp.external.enp.ProvisionAckRequest;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.external.lcm.LcmTokenRequest;
import com.pelvinex.cbp.sdk.facade.data.ApduResponse;
import com.pelvinex.cbp.sdk.facade.data.CvmMode;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenStatus;
import com.pelvinex.cbp.sdk.facade.data.TvlEntry;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * The payment SDK as the app sees it: device onboarding, token storage and upkeep, card
 * selection, cardholder verification and the contactless payment itself.
 */
public interface VisaPaymentSDK {

    void init(Context context);

    void reset(Context context);

    String getDeviceId(Context context);

    void onBoardDevicePerso(Context context, EncDevicePersoData encDevicePersoData);

    EnrollDeviceCerts getCerts(Context context) throws IOException;

    DeviceInfo getDeviceInfo(Context context, String deviceId);

    String getEnrollPANTemplate(Context context);

    byte[] getSignature(Context context, String message);

    TokenKey storeProvisionedToken(Context context, ProvisionResponse provisionResponse, String deviceId);

    ProvisionAckRequest constructProvisionAck(Context context, TokenKey tokenKey);

    ProvisionAckRequest constructProvisionAck(Context context, TokenKey tokenKey, boolean reperso);

    TokenKey getTokenKeyForProvisionedToken(Context context, String provisionedToken);

    TokenData getTokenData(Context context, TokenKey tokenKey);

    List<TokenData> getAllTokenData(Context context);

    String getTokenStatus(Context context, TokenKey tokenKey);

    boolean updateTokenStatus(Context context, TokenKey tokenKey, TokenStatus tokenStatus);

    boolean updateCardMetaData(Context context, CardMetadataUpdateResponse cardMetadataUpdateResponse);

    boolean tokensExist(Context context);

    void deleteAllTokensLocally(Context context);

    ReplenishRequest constructReplenishRequest(Context context, TokenKey tokenKey);

    ReplenishAckRequest constructReplenishAcknowledgementRequest(Context context, TokenKey tokenKey);

    boolean processReplenishmentResponse(Context context, TokenKey tokenKey, TokenInfo tokenInfo);

    List<TokenKey> getListOfTokensForReplenishment(Context context);

    List<TokenKey> getListOfODATokensForReplenishment(Context context);

    void processODAReplenishResponse(Context context, TokenKey tokenKey, ReplenishODAResponse replenishODAResponse)
            throws UnsupportedEncodingException;

    long getODAExpirationTime(Context context, TokenKey tokenKey);

    void processRepersoTokenResponse(Context context, TokenKey tokenKey, RepersoTokenResponse repersoTokenResponse)
            throws UnsupportedEncodingException;

    LcmTokenRequest constructLcmRequest(Context context, UpdateReason lcmParams);

    List<TvlEntry> getTvlLog(Context context, TokenKey tokenKey);

    void setPasscode(Context context, String passcode);

    boolean verifyPasscode(Context context, String passcode);

    void selectCard(Context context, TokenKey tokenKey);

    void deselectCard(Context context);

    TokenKey getSelectedCard(Context context);

    TokenKey getSelectedCard();

    void setCvmVerified(Context context, boolean verified);

    boolean isCvmVerified(Context context);

    void setCvmVerificationMode(Context context, CvmMode cvmMode);

    ApduResponse processCommandApdu(Context context, byte[] commandApdu, Bundle extras, boolean cvmVerified);

    boolean processTransactionComplete(Context context, TokenKey tokenKey);
}
