/*
 * Maps each supported alert offering code to string resources for its name and description, and to
 * a sort order from 1 to 7. getType and isSupported resolve server codes ignoring case, and
 * AlertsPreference sorts service offerings by getSortOrder.
 */
package com.pelvinex.android.common.rest.model.alerts;

import com.pelvinex.android.common.R;

/**
 * Supported Alert Types
 */

public enum AlertType {
  TRANSACTION_THRESHOLD("Threshold", R.string.vta_alert_threshold, 1, R.string.vta_alert_threshold_description),
  CARD_NOT_PRESENT("CardNotPresent", R.string.vta_alert_card_not_present, 2, R.string.vta_alert_card_not_present_description),
  INTERNATIONAL_TRANSACTION("CrossBorder", R.string.vta_alert_international, 3, R.string.vta_alert_international_description),
  DECLINE("Declined", R.string.vta_alert_decline, 4, R.string.vta_alert_decline_description),
  GASOLINE("Gasoline", R.string.vta_alert_gas_station, 5, R.string.vta_alert_gas_station_description),
  ATM_WITHDRAWAL("CashWithdrawal", R.string.vta_alert_atm_withdrawal, 6, R.string.vta_alert_atm_withdrawal_description),
  LOW_BALANCE_AMOUNT("DLY_LOW_BAL", R.string.vta_alert_low_balance_amount, 7, R.string.vta_alert_low_balance_amount_description);

  private String offeringCode;
  private int sortOrder;
  private int offeringNameResource, descriptionResource;

  AlertType(String offeringCode, int offeringNameResource, int sortOrder, int descriptionResource) {
    this.offeringCode = offeringCode;
    this.sortOrder = sortOrder;
    this.descriptionResource = descriptionResource;
    this.offeringNameResource = offeringNameResource;
  }

  public final String getOfferingCode() {
    return offeringCode;
  }

  public final int getOfferingNameResource() {
    return offeringNameResource;
  }

  /**
   * Boxed so that callers can use compareTo, as the AlertsPreference comparator does.
   */
  public final Integer getSortOrder() {
    return sortOrder;
  }

  public final int getDescriptionResource() {
    return descriptionResource;
  }

  /**
   * True only for codes that getType resolves, so a null or unknown code gives false.
   */
  public static boolean isSupported(String offeringCode) {
    return getType(offeringCode) != null;
  }

  /**
   * Find AlertType for specific offering code
   * @param offeringCode string represents offering code
   */
  public static AlertType getType(String offeringCode) {
    // Linear scan over all constants; equalsIgnoreCase makes "crossborder" resolve to
    // INTERNATIONAL_TRANSACTION, and a null argument never matches.
    for (AlertType eachType : AlertType.values()) {
      if (eachType.getOfferingCode().equalsIgnoreCase(offeringCode)) {
        return eachType;
      }
    }

    // Returning null instead of throwing lets callers such as isSupported test for an unknown
    // code.
    return null;
  }
}
