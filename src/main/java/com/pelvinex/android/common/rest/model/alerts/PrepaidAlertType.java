/*
 * Maps backend alert offering codes onto the prepaid alert types the app shows, each with a title
 * resource, a description resource and a place in the list. Each type owns several accepted code
 * strings. getType scans them to turn an incoming code into a type, and isSupported wraps that as
 * a yes-or-no check. getSortedAlerts uses the resolved types to order a list of service offerings
 * by each type's sort order.
 */
package com.pelvinex.android.common.rest.model.alerts;

import com.pelvinex.android.common.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Enumeration for prepaid alert types
 */
public enum PrepaidAlertType {

    //Unusual activity
    UNUSUAL_CARD_ACTIVITY(new String[]{"0000_11_0000"},R.string.prepaid_alert_unusual_activity_title,R.string.prepaid_alert_unusual_activity_info,0),
    //Daily account balance
    DAILY_BALANCE(new String[]{"1083_1_2001","1083_0000_0000", "0000_1_0000", "0000_0000_2001","1083_1_0000", "1083_0000_2001", "0000_1_2001","1083_1", "1083_0000", "0000_1"},R.string.prepaid_alert_daily_balance_title,R.string.prepaid_alert_daily_balance,1),
    //Daily approved pending transactions
    APPROVED_PENDING_TRANSACTIONS(new String[]{"1084_2_2002","1084_0000_0000", "0000_2_0000", "0000_0000_2002","1084_2_0000", "1084_0000_2002", "0000_2_2002","1084_2", "1084_0000", "0000_2"},R.string.prepaid_alert_approved_daily_balance_title,R.string.prepaid_alert_approved_daily_balance,2),
    //Daily declined transactions
    DECLINED_TRANSACTIONS(new String[]{"1085_3_2003","1085_0000_0000", "0000_3_0000", "0000_0000_2003","1085_3_0000", "1085_0000_2003", "0000_3_2003","1085_3", "1085_0000", "0000_3"},R.string.prepaid_alert_declined_transaction_title,R.string.prepaid_alert_declined_transaction,3),
    //Value load
    VALUE_LOAD(new String[]{"1086_4_2004","1086_0000_0000", "0000_4_0000", "0000_0000_2004","1086_4_0000", "1086_0000_2004", "0000_4_2004","1086_4", "1086_0000", "0000_4"},R.string.prepaid_alert_value_load_title,R.string.prepaid_alert_value_load,4),
    //Change of cardholder status
    CHANGE_OF_CARD_STATUS(new String[]{"1087_5_2005","1087_0000_0000", "0000_5_0000", "0000_0000_2005","1087_5_0000", "1087_0000_2005", "0000_5_2005","1087_5", "1087_0000", "0000_5"},R.string.prepaid_alert_change_of_card_status_title,R.string.prepaid_alert_change_of_card_status,5),
    //Low Balance
    LOW_BALANCE(new String[]{"1088_6_2006","1088_0000_0000", "0000_6_0000", "0000_0000_2006","1088_6_0000", "1088_0000_2006", "0000_6_2006","1088_6", "1088_0000", "0000_6"},R.string.prepaid_alert_low_balance_title,R.string.prepaid_alert_low_balance,6),
    //Funds transfer requested
    FUNDS_TRANSFER_REQUESTED(new String[]{"1089_7_2007","1089_0000_0000", "0000_7_0000", "0000_0000_2007","1089_7_0000", "1089_0000_2007", "0000_7_2007","1089_7", "1089_0000", "0000_7"},R.string.prepaid_alert_funds_transfer_requested_title,R.string.prepaid_alert_funds_transfer_requested,7),
    //Updated profile data uploaded
    PROFILE_DATA_UPDATED(new String[]{"1090_8_2008","1090_0000_0000", "0000_8_0000", "0000_0000_2008","1090_8_0000", "1090_0000_2008", "0000_8_2008","1090_8", "1090_0000", "0000_8"},R.string.prepaid_alert_profile_data_uploaded_title,R.string.prepaid_alert_profile_data_uploaded,8),
    //Pending funds / Deposits
    PENDING_DEPOSIT(new String[]{"1106_10_2010","1106_0000_0000", "0000_10_0000", "0000_0000_2010","1106_10_0000", "1106_0000_2010", "0000_10_2010","1106_10", "1106_0000", "0000_10"},R.string.prepaid_alert_value_pending_deposit_title,R.string.prepaid_alert_value_pending_deposit,9);

    /**
     * Every code string this type accepts; any one of them resolves to this type in getType.
     */
    private String[] alertOfferingCode;
    private int titleResource;
    private int descriptionResource;
    /**
     * Position of the type in the sorted alert list, from 0 for UNUSUAL_CARD_ACTIVITY up to 9 for
     * PENDING_DEPOSIT. getSortedAlerts compares these as Integer values.
     */
    private Integer sortOrder;

    PrepaidAlertType(String[] alertOfferingCode,
                     int titleResource,
                     int descriptionResource,
                     Integer sortOrder) {

        this.alertOfferingCode = alertOfferingCode;
        this.titleResource = titleResource;
        this.descriptionResource = descriptionResource;
        this.sortOrder = sortOrder;
    }

    public int getDescriptionResource() {
        return descriptionResource;
    }

    public String[] getAlertOfferingCode() {
        return alertOfferingCode;
    }

    /**
     * A code is supported exactly when getType finds a type for it, so an unknown or null code
     * gives false.
     */
    public static boolean isSupported(String alertOfferingCode) {
        return getType(alertOfferingCode) != null;
    }

    /**
     * Scans the types in declaration order and returns the first one whose code array contains the
     * given string by exact, case-sensitive equality, or null when none does. For example,
     * "1088_6" is in LOW_BALANCE's array and yields LOW_BALANCE, while "1088_7" matches nothing
     * and yields null. A null argument matches no entry because every stored code is non-null.
     */
    public static PrepaidAlertType getType(String alertOfferingCode) {
        for(PrepaidAlertType prepaidAlertType : PrepaidAlertType.values()) {
            List<String> offeringCodes = Arrays.asList(prepaidAlertType.getAlertOfferingCode());
            if (offeringCodes.contains(alertOfferingCode)) {
                return prepaidAlertType;
            }
        }

        return null;
    }

    public int getTitleResource() {
        return titleResource;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    /**
     * Sorts the given list in place and returns that same list, so the caller's own list is
     * reordered. Each offering's type is resolved again from its code through getPrepaidAlertType
     * on every comparison.
     */
    public static List<ServiceOffering> getSortedAlerts(List<ServiceOffering> serviceOfferings) {
        Collections.sort(serviceOfferings, new Comparator<ServiceOffering>() {
            @Override
            public int compare(ServiceOffering lhs, ServiceOffering rhs) {
                PrepaidAlertType lhsAlertType = lhs.getPrepaidAlertType();
                PrepaidAlertType rhsAlertType = rhs.getPrepaidAlertType();
                //if both are supported then sort it based on order
                if (lhsAlertType != null && rhsAlertType != null) {
                    // For two supported offerings, such as LOW_BALANCE (6) against DAILY_BALANCE
                    // (1), compareTo returns a positive value, so DAILY_BALANCE moves ahead.
                    return lhsAlertType.getSortOrder().compareTo(rhsAlertType.getSortOrder());
                }
                //an unsupported lhs sorts before a supported rhs
                else if (lhsAlertType == null && rhsAlertType != null) {
                    return -1;
                }
                //anything else lower order
                else {
                    // Reached when both types are null or when only rhs is null; in both cases lhs
                    // is reported as the greater one.
                    return 1;
                }
            }
        });
        return serviceOfferings;
    }

}
