/*
 * Static helpers built around the shared DeepLinkStateHandler singleton.
 * setInfoFromDeepLinkFeature must run first, because it stores the feature name, the mapped
 * AppFeatures value and the from-app-link flag. The map methods then switch on that stored name
 * and call one method of the listener they receive. They also push a DEEP_LINK_STATUS dimension
 * and call updateAppLinkVisit, passing true up front and false for names they don't handle. The
 * remaining checks read the same state to decide whether the pending link is still usable and
 * supported.
 */
package com.pelvinex.android.vdca.deeplink.util;

import android.text.TextUtils;

import com.pelvinex.android.common.datastore.DeepLinkStateHandler;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.applinking.MapUriToFeature;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.FingerprintAuthHelper;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForFragmentFeatures;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForNavBarFeatures;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForNotLoggedInFeatures;
import com.pelvinex.android.vdca.deeplink.listeners.DeepLinkingListenerForSettingsFragmentFeatures;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;

public class DeepLinkUtils {

  /**
   * Map the the feature names for Navigating from Bottom Tab Menu
   */
  public static void mapNavBarFeature(DeepLinkingListenerForNavBarFeatures listener) {
    // The visit and status values are set to true up front; the unmapped and settings-redirect
    // branches below set both back to false.
    DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
    TagManagerHelper
      .pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), String.valueOf(true));
    // A Java string switch throws NullPointerException on a null name, so
    // setInfoFromDeepLinkFeature has to run before this.
    switch (DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI()) {
      case "about":
        listener.aboutUs();
        break;
      case "add-card":
        listener.addCard();
        break;
      case "help":
        listener.helpActivity();
        break;
      case "locator":
        listener.locator();
        break;
      case "terms-privacy":
        listener.termsAndPrivacy();
        break;
      case "vco":
        listener.visaCheckoutRequest();
        break;
      // None of these three names has its own nav-bar callback, so each opens settings while both
      // the status and the visit are recorded as false.
      case "user-profile":
      case "delete-profile":
      case "set-message-lang":
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(false); //Error Scenario
        listener.settings();
        break;
      case "quick-access":
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(false); //Error Scenario
        listener.settings();
        break;
      // If fingerprint capability is missing, no listener is called, yet both values stay true
      // from the top of the method.
      case "use-touch-id":
        if (RememberedData.isAppCapableForFingerPrint()
          && FingerprintAuthHelper.isFingerprintSupportedByDevice()) {
          listener.settings();
        }
        break;
      // An unsupported link is stored as "unsupported-feature", and that name matches no case in
      // any map method, so it always lands in a default branch like this one.
      default:
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(false); //Error Scenario Unmapped Feature
    }
  }

  /**
   * Map the the feature names for Navigating between the main menus
   */
  public static void mapCardCarouselFeature(DeepLinkingListenerForFragmentFeatures listener) {
    // The status is pushed before updateAppLinkVisit here, the reverse of the other map methods.
    TagManagerHelper
      .pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), String.valueOf(true));
    DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
    switch (DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI()) {
      // Three link names lead to the same screen; for example, "suspend-card" calls
      // cardControls().
      case "card-controls":
      case "suspend-card":
      case "reactivate-card":
        listener.cardControls();
        break;
      case "alerts":
        listener.alerts();
        break;
      case "atm-code":
        listener.cardlessATM();
        break;
      case "edit-card":
        listener.editCard();
        break;
      case "location-match":
        listener.locationMatch();
        break;
      case "trx-history":
        listener.transaction();
        break;
      // Both pay-in-store branches report status false but still call the listener, and they leave
      // the visit value true.
      case "pay-in-store":
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        listener.payInStore();
        break;
      // Both spellings are accepted and call the same callback.
      case "SETUP_PAY_IN_STORE":
      case "setup-pay-in-store":
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        listener.payInStoreSetup();
        break;
      case "travel":
        listener.travelNotices();
        break;
      case "add-funds":
        listener.addFunds();
        break;
      case "load-checks":
        listener.loadChecks();
        break;
      default:
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(false); //Error Scenario Unmapped Feature
    }
  }

  /**
   * Map the the feature names for Navigating from Settings Fragment Tab Menu
   */
  public static void mapSettingsFragmentFeature(
    DeepLinkingListenerForSettingsFragmentFeatures listener) {
    // Reached, for example, after mapNavBarFeature routes "quick-access" to settings; this switch
    // then calls quickAccess().
    DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
    TagManagerHelper
      .pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), String.valueOf(true));
    switch (DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI()) {
      case "user-profile":
        listener.userProfile();
        break;
      case "delete-profile":
        listener.deleteProfile();
        break;
      case "set-message-lang":
        listener.messageLanguage();
        break;
      case "quick-access":
        listener.quickAccess();
        break;
      default:
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(false); //Error Scenario
    }
  }

  /**
   * Map the the feature names for Not Logged In members
   */
  public static void mapNotLoggedInFeatures(DeepLinkingListenerForNotLoggedInFeatures listener) {
    // Unlike the other map methods, status true is pushed only in the "about" branch; "locator"
    // pushes no status.
    DeepLinkStateHandler.getInstance().updateAppLinkVisit(true);
    switch (DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI()) {
      case "about":
        TagManagerHelper
          .pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), String.valueOf(true));
        listener.aboutUs();
        break;
      case "locator":
        listener.locator();
        break;
      default:
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(),
          String.valueOf(false));
        DeepLinkStateHandler.getInstance().updateAppLinkVisit(false); //Error Scenario Unmapped Feature
    }
  }

  /**
   * Set the value of the deep link info into the Deep Link State Handler
   */
  public static void setInfoFromDeepLinkFeature(String featureFromURI) {

    // Resolves the raw path segment to an AppFeatures value, which the support checks below read
    // back through getDeepLinkMappedFeature.
    AppFeatures feature = MapUriToFeature.getFeature(featureFromURI);

    // The status starts as false here; the map methods overwrite it once they route the link.
    TagManagerHelper
      .pushToDataLayer(GTM.CustomDimensions.DEEP_LINK_STATUS.getName(), String.valueOf(false));

    // Only the stored name is replaced; the mapped feature stays UNSUPPORTED.
    if (feature.equals(AppFeatures.UNSUPPORTED)) {
      featureFromURI = "unsupported-feature";
    }

    DeepLinkStateHandler deepLinkStateHandler = DeepLinkStateHandler.getInstance();
    deepLinkStateHandler.setFromAppLink(true);
    deepLinkStateHandler.setDeepLinkMappedFeature(feature);
    // The visit value starts as false, which is one of the conditions isAppLinkSessionAlive
    // requires.
    deepLinkStateHandler.updateAppLinkVisit(false);
    deepLinkStateHandler.setFeatureNameInDeepLinkURI(featureFromURI);
  }

  /**
   * True if the Deep Link Feature Requires that the card is loaded
   */
  public static boolean isCardStatusRequired(String feature) {
    boolean value;

    // For example, "pay-in-store" gives true and "alerts" gives false. A null argument throws
    // NullPointerException from the string switch.
    switch (feature) {
      case "add-funds":
      case "load-checks":
      case "setup-pay-in-store":
      case "pay-in-store":
        value = true;
        break;
      default:
        value = false;
    }

    return value;
  }

  /**
   * Verify the App Link has not timed out or set to true from the web page
   */
  public static boolean isAppLinkSessionAlive() {

    // All four conditions must hold: the current time is at or before the expiry time, no visit is
    // recorded, the feature name is non-empty, and the from-app-link flag is set. A link whose
    // expiry time has passed therefore returns false.
    boolean isAppLinkSessionAlive = System.currentTimeMillis() <=
      DeepLinkStateHandler.getInstance().getExpiryTime() &&
      !DeepLinkStateHandler.getInstance().hasUserVisitedDeepLinkUri() &&
      !TextUtils.isEmpty(DeepLinkStateHandler.getInstance().getFeatureNameInDeepLinkURI())
      && DeepLinkStateHandler.getInstance().isFromAppLink();

    // Every false result clears the handler through reset(), so a later check starts from the
    // reset state rather than the stale link.
    if (!isAppLinkSessionAlive && DeepLinkStateHandler.getInstance() != null) {
      DeepLinkStateHandler.getInstance().reset();
    }

    return isAppLinkSessionAlive;
  }

  /**
   * Determine if the Card and the App supports the Deep Link Feature
   */
  public static boolean isFeatureSupportedByCardAndApp(String PI) {
    AppFeatures feature = DeepLinkStateHandler.getInstance().getDeepLinkMappedFeature();
    // && binds tighter than ||, so FEATURE_WITHOUT_BACK_END_CODE returns true even for an empty
    // PI. Any other feature needs a non-empty PI, card support and app support all at once.
    return !StringUtils.isEmpty(PI) && FeaturesUtil.isCardFeatureSupported(PI, feature) &&
      FeaturesUtil.isFeatureSupported(feature) ||
      feature.equals(AppFeatures.FEATURE_WITHOUT_BACK_END_CODE);
  }

  /**
   * Verify the Mobile App Version Supports the Deep Link Feature
   */
  public static boolean isFeatureSupportedByApp() {
    AppFeatures feature = DeepLinkStateHandler.getInstance().getDeepLinkMappedFeature();
    // Same check as above without the card test; FEATURE_WITHOUT_BACK_END_CODE passes regardless
    // of what isFeatureSupported returns.
    return FeaturesUtil.isFeatureSupported(feature) ||
      feature.equals(AppFeatures.FEATURE_WITHOUT_BACK_END_CODE);
  }
}
