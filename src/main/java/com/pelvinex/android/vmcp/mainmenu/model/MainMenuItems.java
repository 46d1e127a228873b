/*
 * Keeps a static registry from menu item keys to their MainMenuItem resources, and records which
 * keys may be disabled. The map is filled once by the static initializer when the class loads.
 * Callers then read it by key, for example through Utilities.menuItemLookup. canBeDisabledMenuItem
 * checks a key against a fixed list using exact, case-sensitive matching.
 */
package com.pelvinex.android.vmcp.mainmenu.model;

import com.pelvinex.android.vmcp.R;

import java.util.HashMap;
import java.util.Map;

public final class MainMenuItems {

    /**
     * get returns null for any key that is not put below. Keys match case-sensitively, so "alerts"
     * does not find "ALERTS". The field is a public, unwrapped HashMap, so other code can add or
     * replace entries after the static initializer runs.
     */
    public static final Map<String, MainMenuItem> menuItems = new HashMap<>();

    static {
        menuItems.put("PUSH_PAYMENTS_TRANSACTIONS", new MainMenuItem(R.string.push_payments_transactions_title, R.drawable.ic_transactions_push_payments, R.id.mainmenu_push_payments_transactions));
        menuItems.put("PERSON_TO_PERSON", new MainMenuItem(R.string.send_money_title, R.drawable.ic_person, R.id.mainmenu_send_money));
        menuItems.put("PERSON_TO_MERCHANT", new MainMenuItem(R.string.scan_to_pay_icon_title, R.drawable.ic_scan_to_pay, R.id.mainmenu_scan_to_pay));
        menuItems.put("PAY_IN_STORE", new MainMenuItem(R.string.cbp_skittle_payinstore, R.drawable.icon_pay_in_store, R.id.mainmenu_paywave));
        menuItems.put("ADD_FUNDS", new MainMenuItem(R.string.add_fund_title, R.drawable.icon_add_funds, R.id.mainmenu_add_funds));
        menuItems.put("LOAD_CHECKS", new MainMenuItem(R.string.load_checks, R.drawable.icon_load_checks, R.id.mainmenu_load_checks));
        menuItems.put("CARD_CONTROLS", new MainMenuItem(R.string.ctc_card_controls_title, R.drawable.icon_card_controls, R.id.mainmenu_card_controls));
        menuItems.put("ALERTS", new MainMenuItem(R.string.alerts_title_text, R.drawable.icon_alerts, R.id.mainmenu_alerts));
        menuItems.put("ATM_CODE", new MainMenuItem(R.string.cardless_atm_title, R.drawable.ic_cardless_atm, R.id.mainmenu_cardless_atm));
        menuItems.put("LOCATION_MATCH", new MainMenuItem(R.string.location_match, R.drawable.icon_location_match, R.id.mainmenu_location_match));
        menuItems.put("ONE_TIME_TRANSFER", new MainMenuItem(R.string.unload_fund_title, R.drawable.icon_one_time_transfer, R.id.mainmenu_one_time_transfer));
        menuItems.put("TRANSACTION", new MainMenuItem(R.string.th_title, R.drawable.icon_transactions, R.id.mainmenu_transactions));
        menuItems.put("EDIT_CARD", new MainMenuItem(R.string.edit_card_label, R.drawable.icon_edit_card, R.id.mainmenu_manage_card));
        menuItems.put("TRANSFER_FUNDS", new MainMenuItem(R.string.transfer_fund_title, R.drawable.icon_transfer_funds, R.id.mainmenu_transfer_funds));
        menuItems.put("REWARDS", new MainMenuItem(R.string.rewards, R.drawable.ic_rewards, R.id.mainmenu_rewards));
        menuItems.put("CARD_PAYMENT", new MainMenuItem(R.string.ez_payments_title, R.drawable.ic_payments, R.id.mainmenu_payments));
        menuItems.put("VTNS", new MainMenuItem(R.string.vtns_travel_notices, R.drawable.ic_vtns, R.id.mainmenu_travel_notices));
        menuItems.put("VISA_CHECKOUT", new MainMenuItem(R.string.nav_visa_checkout, R.drawable.ic_visa_checkout, R.id.mainmenu_vco));
        // CUSTOM_FEATURE uses the same drawable name as IC_CUSTOM_FEATURE_ICON_REFERENCE_1 as its
        // default icon.
        menuItems.put("CUSTOM_FEATURE", new MainMenuItem(R.string.custom_feature, R.drawable.ic_customfeatureiconreferenceid_1, R.id.mainmenu_custom_feature));
    }

    /**
     * Lists nine of the nineteen registered keys. Keys such as ALERTS, TRANSACTION and
     * CUSTOM_FEATURE are not listed, so canBeDisabledMenuItem always reports them as not
     * disableable.
     */
    private static final String[] DISABLED_MENU_ITEM_LIST = {
            "PAY_IN_STORE",
            "ATM_CODE",
            "ADD_FUNDS",
            "ONE_TIME_TRANSFER",
            "LOAD_CHECKS",
            "TRANSFER_FUNDS",
            "PERSON_TO_MERCHANT",
            "PERSON_TO_PERSON",
            "PUSH_PAYMENTS_TRANSACTIONS"
    };

    /**
     * The private constructor leaves the static members as the only way to use the class.
     */
    private MainMenuItems() {
        // Prevent instantiation
    }

    /**
     * This method checks whether the requested menu item is one that can be disabled
     *
     * @param menuItem -menu item to check
     * @return true if this menuItem is in the list of items that can be disabled
     */
    public static boolean canBeDisabledMenuItem(String menuItem) {
        // Scans the list in order and stops at the first equal entry. For example, "ATM_CODE"
        // returns true at the second entry, while "atm_code" returns false. A null menuItem also
        // returns false, because item.equals(null) is false.
        boolean canBeDisabledMenuItem = false;
        for (String item : DISABLED_MENU_ITEM_LIST) {
            if (item.equals(menuItem)) {
                canBeDisabledMenuItem = true;
                break;
            }
        }

        return canBeDisabledMenuItem;
    }
}
