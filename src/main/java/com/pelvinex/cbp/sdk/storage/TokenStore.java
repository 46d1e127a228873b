/*
 * Declares the settings store: the store key and version, device and account ids, the selected
 * card, the CVM priority and a last-sync time, plus saving and removing named settings. Most
 * setters return a boolean result to the caller.
 */
package com.pelvinex.cbp.sdk.storage;

import android.content.Context;

import com.pelvinex.cbp.sdk.facade.data.CVMPriority;
import com.pelvinex.cbp.sdk.facade.data.IdStore;
import com.pelvinex.cbp.sdk.facade.data.TokenKey;

import com.pelvinex.cbp.sdk.storage.database.model.SecureSettings;
import com.pelvinex.cbp.sdk.storage.database.model.SettingKey;

import java.util.HashMap;

public interface TokenStore {
  boolean hasPendingChanges();
  CVMPriority getCvmPriority();
  long getLastSyncTime();
  boolean setSelectedCard(TokenKey tokenKey);
  /**
   * Checks the given key bytes against the key kept under a SettingKey; getStoreKey, by contrast,
   * takes no SettingKey.
   */
  boolean verifyStoreKey(byte[] keyBytes, SettingKey settingKey);
  byte[] getStoreKey();
  SecureSettings openStore(Context context);
  void saveSetting(Context context, String key);
  int getStoreVersion();
  byte[] loadStoreKey(SettingKey settingKey);
  void setLastSyncTime(long timestamp);
  void setStoreKey(byte[] key);
  void removeSetting(Context context, String key);
  boolean storeCvmPriority(CVMPriority priority);
  boolean isStoreVersionSupported(Context context, int version);
  TokenKey getSelectedCardKey();
  HashMap<IdStore, String> getIds();
  String getDeviceId(Context context);
  String getStoreId();
  boolean storeIds(HashMap<IdStore, String> ids);
}
