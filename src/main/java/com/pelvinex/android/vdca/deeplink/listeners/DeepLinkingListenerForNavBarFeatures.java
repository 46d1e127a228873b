/*
 * Callback set that DeepLinkUtils.mapNavBarFeature calls when it routes a stored feature name.
 */
package com.pelvinex.android.vdca.deeplink.listeners;

public interface DeepLinkingListenerForNavBarFeatures {

  void locator();

  void helpActivity();

  void addCard();

  void termsAndPrivacy();

  void aboutUs();

  void visaCheckoutRequest();

  void settings();
}
