/*
 * Holds the dashboard state for one payment card. initManager stores the card and builds its
 * menu-item list from feature flags at both app level and card level. The two fetch methods call
 * the status and balance REST managers, cache the results in this object, and then forward them to
 * the caller's listener. initManager must run first, because the menu list, both fetches and most
 * getters read the stored card or its pan GUID. The suspended flag and the controls flag stay
 * false until a status fetch completes.
 */
package com.pelvinex.android.vmcp.mainmenu.manager;

import android.content.Context;
import android.text.TextUtils;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.customfeatures.CustomFeature;
import com.pelvinex.android.common.rest.model.customfeatures.CustomFeatureMetaData;
import com.pelvinex.android.common.rest.model.enums.CardStatusType;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.mainmenu.listener.CardBalanceListener;
import com.pelvinex.android.vmcp.mainmenu.listener.CardStatusListener;
import com.pelvinex.android.vmcp.mainmenu.model.DashBoardMenuItem;
import com.pelvinex.android.vmcp.rest.controller.AccountsBalancesManager;
import com.pelvinex.android.vmcp.rest.controller.CardStatusManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

public class MainMenuDataManagerImpl implements MainMenuDataManager {
    private static final String TAG = MainMenuDataManagerImpl.class
            .getSimpleName();
    /**
     * Built by initManager and null until then.
     */
    private List<DashBoardMenuItem> menuItems;
    private PaymentInstrument paymentInstrument;
    /**
     * Holds the last status received from either fetch, because the balance callback also
     * overwrites it.
     */
    private CardStatus mCardStatus;
    /**
     * Formatted balance lines, which each successful balance fetch sets.
     */
    private String balanceOne;
    private String balanceTwo;
    /**
     * Position of the account in the list that getBalanceLine reads from, whatever line index the
     * caller requests.
     */
    private static final int PRIMARY_ACCOUNT_INDEX = 0;
    /**
     * Recomputed only when a status fetch returns a non-null status type. Otherwise it keeps its
     * previous value, which starts as false.
     */
    private boolean isSuspendedOrExpired = false;
    private boolean vctcControlEnabled = false;

    public MainMenuDataManagerImpl() {
        super();
    }


    @Override
    public void initManager(PaymentInstrument pi) {
        // Calling this again replaces the card and builds a new list, so menu items from an
        // earlier call are not duplicated.
        paymentInstrument = pi;

        menuItems = new ArrayList<>();
        // Runs only after paymentInstrument is assigned, because every item is keyed by
        // getPanGuid().
        addDashBoardMenuItems();

        //Always add "Card Detail" menu at the end
        menuItems.add(new DashBoardMenuItem("EDIT_CARD", getPanGuid()));
    }

    @Override
    public List<DashBoardMenuItem> getDashBoardMenuItems() {
        return menuItems;
    }

    @Override
    public String getDisplayCardName() {
        // Reads the stored card, so it throws NullPointerException if called before initManager.
        return paymentInstrument.getCardDetailSmallText();
    }

    @Override
    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    @Override
    public boolean isCardSuspendedOrExpired() {
        return isSuspendedOrExpired;
    }

    @Override
    public String getPanGuid() {
        return paymentInstrument.panGuid;
    }

    @Override
    public boolean isVctcControlEnabled() {
        return vctcControlEnabled;
    }

    @Override
    public boolean isCardVerified() {
        // Both conditions are required: the app-wide verification feature and the card's own
        // verification flag. A verified card reports false while the feature is off.
        return FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrument.isCardOwnerVerificationDone();
    }


    @Override
    public void fetchCardStatus(final CardStatusListener cardStatusListener) {
        // The callback stores the status and controls flag on this object before passing the same
        // values on. Getters therefore already return fresh data inside the listener's onComplete.
        CardStatusManager.getCardStatus(getPanGuid(), new CardStatusManager.GetCardStatusListener() {
            @Override
            public void onComplete(CardStatus cardStatus, boolean vctcControls) {

                mCardStatus = cardStatus;
                vctcControlEnabled = vctcControls;
                // A null status, or a null status type, leaves isSuspendedOrExpired unchanged from
                // the previous fetch.
                if (mCardStatus != null && mCardStatus.getCardStatusType() != null){
                    // A suspended, expired or OTHER type gives true, and any other type resets the
                    // flag to false.
                    isSuspendedOrExpired = mCardStatus.getCardStatusType().equals(CardStatusType.CARD_SUSPEND)
                            || mCardStatus.getCardStatusType().equals(CardStatusType.CARD_EXPIRED)
                            || mCardStatus.getCardStatusType().equals(CardStatusType.OTHER);
                }
                cardStatusListener.onComplete(cardStatus, vctcControls);
            }

            @Override
            public void onFailure(RetrofitError error) {
                // Leaves all cached fields untouched.
                cardStatusListener.onError(error);
            }
        });
    }

    @Override
    public void fetchCardBalances(boolean userTriggered, final CardBalanceListener cardBalanceListener){
        // Looked up once before the request, and the callback writes the balances into this
        // captured object.
        final UserOwnedData userOwnedData = VmcpAppData.getInstance().getUserOwnedData();
        // Passes true as the first argument and forwards userTriggered unchanged.
        AccountsBalancesManager.getAccountsBalances(true, getPanGuid(), userTriggered, new AccountsBalancesManager.AccountsBalancesListener() {
            @Override
            public void onComplete(PaymentInstrumentAccountBalances balances) {
                // Stores the balances in the shared user data, keyed by this card's pan GUID.
                userOwnedData.setCardsAccountBalances(getPanGuid(), balances);
                // Replaces the cached status but does not recompute isSuspendedOrExpired, which
                // only a status fetch updates.
                mCardStatus = balances.getCardStatus();
                // Indexes 0 and 1 both select lines from the first card account, as getBalanceLine
                // shows.
                balanceOne = getBalanceLine(balances.getCardAccounts(), 0, VmcpApplication
                        .getContext());
                balanceTwo = getBalanceLine(balances.getCardAccounts(), 1, VmcpApplication
                        .getContext());

                CardAccountDetail primaryCardAccountDetail = balances.getPrimaryAccount();
                // With no primary account the listener gets an empty list rather than null, so it
                // can iterate without a null check.
                if (primaryCardAccountDetail == null) {
                    cardBalanceListener.onSuccess(new ArrayList<AccountBalance>());
                } else {
                    cardBalanceListener.onSuccess(primaryCardAccountDetail.getBalances());
                }


            }

            @Override
            public void onFailure(RetrofitError error) {
                cardBalanceListener.onError(error);
            }
        });
    }


    /**
     * Add Dash Board Item, depending on user features supported or not
     */
    private void addDashBoardMenuItems() {
        // Each item needs its feature enabled both app-wide and on this card. Items are listed in
        // the order they are added here, and initManager then appends the card-detail item after
        // them.
        if (FeaturesUtil.isPaymentsSupported()
                && paymentInstrument.isCardFeatureSupported(AppFeatures.NFC_PAYMENTS)) {
            menuItems.add(new DashBoardMenuItem("PAY_IN_STORE", getPanGuid()));
        }

        // Person-to-merchant and person-to-person entries also require card owner verification,
        // both app-wide and on the card.
        if (FeaturesUtil.isFeatureSupported(AppFeatures.PERSON_TO_MERCHANT)
                && FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.PERSON_TO_MERCHANT)) {
            menuItems.add(new DashBoardMenuItem("PERSON_TO_MERCHANT", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.PERSON_TO_PERSON)
                && FeaturesUtil.isFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.CARD_OWNER_VERFICATION)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.PERSON_TO_PERSON)) {
            menuItems.add(new DashBoardMenuItem("PERSON_TO_PERSON", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.LOAD_FUNDS)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.LOAD_FUNDS)) {
            menuItems.add(new DashBoardMenuItem("ADD_FUNDS", getPanGuid()));
        }

        // Remote deposit also requires the app to be eligible for the feature, not just to support
        // it.
        if (FeaturesUtil.isFeatureSupported(AppFeatures.REMOTE_DEPOSIT_CAPTURE)
                && FeaturesUtil.isAppEligibleForFeature(AppFeatures.REMOTE_DEPOSIT_CAPTURE)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.REMOTE_DEPOSIT_CAPTURE)) {
            menuItems.add(new DashBoardMenuItem("LOAD_CHECKS", getPanGuid()));
        }

        // A single CARD_CONTROLS entry covers suspend, resume and Vctc. Any one of them enabled on
        // both the app and the card is enough to add it.
        if ((FeaturesUtil.isFeatureSupported(AppFeatures.CARD_SUSPEND)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.CARD_SUSPEND))
                || (FeaturesUtil.isFeatureSupported(AppFeatures.CARD_RESUME)
                && paymentInstrument
                .isCardFeatureSupported(AppFeatures.CARD_RESUME))
                || (FeaturesUtil.isFeatureSupported(AppFeatures.VCTC)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.VCTC))) {
            menuItems.add(new DashBoardMenuItem("CARD_CONTROLS", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.ALERT_NOTIFICATIONS)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.ALERT_NOTIFICATIONS)) {
            menuItems.add(new DashBoardMenuItem("ALERTS", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.CARDLESS_ATM)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.CARDLESS_ATM)) {
            menuItems.add(new DashBoardMenuItem("ATM_CODE", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.VISA_CHECKOUT)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.VISA_CHECKOUT)) {
            menuItems.add(new DashBoardMenuItem("VISA_CHECKOUT", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.TRAVEL_NOTICES)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.TRAVEL_NOTICES)) {
            menuItems.add(new DashBoardMenuItem("VTNS", getPanGuid()));
        }

        // Location match, like remote deposit, also checks app eligibility.
        if (FeaturesUtil.isAppEligibleForFeature(AppFeatures.LOCATION_MATCH)
                && FeaturesUtil.isFeatureSupported(AppFeatures.LOCATION_MATCH)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.LOCATION_MATCH)) {
            menuItems.add(new DashBoardMenuItem("LOCATION_MATCH", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.UNLOAD_FUNDS)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.UNLOAD_FUNDS)) {
            menuItems.add(new DashBoardMenuItem("ONE_TIME_TRANSFER", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.TRANSFER_FUNDS)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.TRANSFER_FUNDS)) {
            menuItems.add(new DashBoardMenuItem("TRANSFER_FUNDS", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.TRANSACTION_HISTORY)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.TRANSACTION_HISTORY)) {
            menuItems.add(new DashBoardMenuItem("TRANSACTION", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.REWARDS)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.REWARDS)) {
            menuItems.add(new DashBoardMenuItem("REWARDS", getPanGuid()));
        }

        if (FeaturesUtil.isFeatureSupported(AppFeatures.CARD_PAYMENT)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.CARD_PAYMENT)) {
            menuItems.add(new DashBoardMenuItem("CARD_PAYMENT", getPanGuid()));
        }

        // This transactions entry needs no owner verification. Support for either
        // person-to-merchant or person-to-person on both the app and the card is enough.
        if ((FeaturesUtil.isFeatureSupported(AppFeatures.PERSON_TO_MERCHANT)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.PERSON_TO_MERCHANT))
                || (FeaturesUtil.isFeatureSupported(AppFeatures.PERSON_TO_PERSON)
                && paymentInstrument.isCardFeatureSupported(AppFeatures.PERSON_TO_PERSON))) {
            menuItems.add(new DashBoardMenuItem("PUSH_PAYMENTS_TRANSACTIONS", getPanGuid()));
        }

        // Add Custom Features
        if (FeaturesUtil.supportedCustomFeatures(getPanGuid()) != null
                && FeaturesUtil.supportedCustomFeatures(getPanGuid()).size() > 0) {
            // A custom feature is listed only if both its localized name and its URL resolve to
            // non-empty text. The resolved values are then set on the feature object before it is
            // wrapped in a menu item.
            for (CustomFeature customFeature : FeaturesUtil.supportedCustomFeatures(getPanGuid())) {
                String customFeatureName = getCustomFeatureText(customFeature, true);
                String customFeatureURLString = getCustomFeatureText(customFeature, false);
                if (customFeatureName != null && !customFeatureName.isEmpty() && customFeatureURLString != null &&
                        !customFeatureURLString.isEmpty()) {
                    customFeature.setName(customFeatureName);
                    customFeature.setFeatureUrl(customFeatureURLString);
                    menuItems.add(new DashBoardMenuItem("CUSTOM_FEATURE", getPanGuid(), customFeature));
                }
            }
        }
    }

    /**
     * Returns empty text when the list fails Utility.isListValid or when its first entry is null.
     * Otherwise it asks the first account for its balance line at index, so index picks a line
     * within one account, not an account.
     */
    private static String getBalanceLine(List<CardAccountDetail> cardAccountDetails, int index, Context context) {
        if (!Utility.isListValid(cardAccountDetails)) {
            return "";
        }

        CardAccountDetail cardAccountDetail = cardAccountDetails.get(PRIMARY_ACCOUNT_INDEX);
        if (cardAccountDetail == null) {
            return "";
        }

        return cardAccountDetail.getBalanceLineAtIndex(context, index);
    }

    /**
     * Resolves a feature's name (isName true) or its URL (isName false) from metadata keyed by
     * feature code. It prefers the app's remembered language and falls back to the "default"
     * entry. It returns empty text when the code has no metadata, and null when neither key holds
     * a value.
     */
    private static String getCustomFeatureText(CustomFeature feature, boolean isName) {
        String displayValue = "";
        String customFeatureCode = feature.getFeatureCode();
        Map<String, CustomFeatureMetaData> customFeaturesMetaDataMap = VmcpAppData.getInstance().getCustomFeatureMetaDataMap();
        if (customFeaturesMetaDataMap.containsKey(customFeatureCode)) {
            Map<String, String> nameMap;
            String name = "";
            if (isName) {
                nameMap = customFeaturesMetaDataMap.get(customFeatureCode).getFeatureNameMap();
            } else {
                nameMap = customFeaturesMetaDataMap.get(customFeatureCode).getFeatureURLMap();
            }
            String language = RememberedData.getDefaultAppLanguage();
            // For example, if the remembered language is "fr" and its entry is empty, the value
            // for "default" is used. A language missing from the map also uses "default".
            if (nameMap.containsKey(language)) {
                name = nameMap.get(language);
                if (name == null || TextUtils.isEmpty(name)) {
                    name = nameMap.get("default");
                }
            } else {
                name = nameMap.get("default");
            }
            displayValue = name;
        }
        return displayValue;
    }
}
