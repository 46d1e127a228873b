/*
 * Callback set that DeepLinkUtils.mapSettingsFragmentFeature calls for the four settings names.
 */
package com.pelvinex.android.vdca.deeplink.listeners;

public interface DeepLinkingListenerForSettingsFragmentFeatures {

  void userProfile();

  void deleteProfile();

  void messageLanguage();

  void quickAccess();
}
