/*
 * Callback set that DeepLinkUtils.mapCardCarouselFeature calls, one method per recognised
 * card-level feature name.
 */
package com.pelvinex.android.vdca.deeplink.listeners;

public interface DeepLinkingListenerForFragmentFeatures {

  void cardControls();

  void alerts();

  void cardlessATM();

  void locationMatch();

  void transaction();

  void payInStore();

  void payInStoreSetup();

  void editCard();

  void loadChecks();

  void addFunds();

  void travelNotices();
}
