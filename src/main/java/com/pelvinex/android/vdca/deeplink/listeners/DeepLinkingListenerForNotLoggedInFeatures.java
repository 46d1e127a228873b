/*
 * Callback set that DeepLinkUtils.mapNotLoggedInFeatures calls for the "about" and "locator"
 * names.
 */
package com.pelvinex.android.vdca.deeplink.listeners;

public interface DeepLinkingListenerForNotLoggedInFeatures {

  void aboutUs();

  void locator();
}
