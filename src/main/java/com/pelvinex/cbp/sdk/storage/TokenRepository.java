/*
 * Declares how tokens are stored and read back. A token is created from a provisioning response
 * and later changed by reperso, replenishment, status and metadata updates. Its fields are read
 * one by one through its TokenKey, and the token is finally cleared or deleted. Extending
 * CacheMaintenance adds reset, compaction and expiry cleanup to every repository. Some methods
 * need a Context while others take none, so callers must pass one wherever the signature asks.
 */
package com.pelvinex.cbp.sdk.storage;

import android.content.Context;

import com.pelvinex.cbp.external.common.CardMetadataUpdateResponse;
import com.pelvinex.cbp.external.common.DynParams;
import com.pelvinex.cbp.external.common.ODAData;
import com.pelvinex.cbp.external.common.ReplenishODAData;
import com.pelvinex.cbp.external.enp.ProvisionResponse;
import com.pelvinex.cbp.external.enp.RepersoTokenResponse;
import com.pelvinex.cbp.sdk.facade.data.TokenData;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;
import com.pelvinex.cbp.sdk.facade.data.TokenType;
import com.pelvinex.cbp.sdk.keys.DynamicKeyData;
import com.pelvinex.cbp.sdk.storage.database.model.ApiInfo;
import com.pelvinex.cbp.sdk.storage.database.model.StoredToken;

import java.util.List;

public interface TokenRepository extends CacheMaintenance {
  /**
   * Unlike the other apply methods, it takes no TokenKey, so the token to change is not passed
   * separately.
   */
  boolean applyCardMetadata(CardMetadataUpdateResponse metadata);
  boolean applyRepersoResponse(TokenKey tokenKey, RepersoTokenResponse response, DynamicKeyData keyData);
  boolean applyReplenishOda(TokenKey tokenKey, ReplenishODAData response);
  int countTokenRows(Context context, TokenKey tokenKey);
  int countTokens(Context context);
  int getTokenStatus(Context context, TokenKey tokenKey);
  boolean clearTokenData(Context context, TokenKey tokenKey);
  boolean deleteToken(Context context, TokenKey tokenKey);
  DynParams getDynParams(Context context, TokenKey tokenKey);
  /**
   * Maps a string token id back to the TokenKey that the other methods expect.
   */
  TokenKey findTokenKey(String tokenId);
  byte[] getEncryptedInfo(TokenKey tokenKey);
  byte[] getIccPrivateKey(TokenKey tokenKey);
  long getTokenTimestamp(TokenKey tokenKey);
  TokenData getTokenData(TokenKey tokenKey);
  ODAData getOdaData(TokenKey tokenKey);
  TokenType getTokenType(TokenKey tokenKey);
  String getTokenRequester(TokenKey tokenKey);
  DynamicKeyData getTokenInfo(TokenKey tokenKey);
  boolean hasOdaData(TokenKey tokenKey);
  boolean isTokenActive(TokenKey tokenKey);
  boolean isReady();
  int removeTokenRow(Context context, TokenKey tokenKey);
  /**
   * Returns the TokenKey for the new token, which is the key every later per-token call takes.
   */
  TokenKey createToken(ProvisionResponse response, byte[] tokenBytes, DynamicKeyData keyData, String requester);
  boolean saveDynParams(Context context, TokenKey tokenKey, ApiInfo info, DynParams dynParams);
  int updateTokenStatus(Context context, TokenKey tokenKey, int status);
  boolean saveSecureData(TokenKey tokenKey, DynamicKeyData keyData, byte[] encryptedData);
  boolean saveTokenPreferences(Context context, TokenKey tokenKey, ApiInfo info);
  /**
   * Comes in a plain form and a form that also receives DynamicKeyData along with the new string.
   */
  boolean updateTokenString(TokenKey tokenKey, String tokenString);
  boolean updateTokenStringSecure(TokenKey tokenKey, String tokenString, DynamicKeyData keyData);
  ApiInfo getPreferenceHolder(Context context, TokenKey tokenKey);
  List<StoredToken> listTokenRecords();
  StoredToken getTokenRecord(TokenKey tokenKey);
  StoredToken getTokenRecordForKey(TokenKey tokenKey);
  List<TokenData> getAllTokens();
  List<TokenData> listAllTokenData();

}
