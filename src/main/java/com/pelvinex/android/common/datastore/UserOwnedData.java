package com.pelvinex.android.common.datastore;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.pelvinex.android.common.CommonModuleManager;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrumentSortingAccNo;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.customfeatures.CustomFeature;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.enums.VerificationStatus;
import com.pelvinex.android.common.rest.model.prepaid.PrepaidContacts;
import com.pelvinex.android.common.rest.model.transactionhistory.TransactionHistoryDetails;
import com.pelvinex.android.common.rest.model.vctc.controls.TransactionControlDetails;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-user cache of contacts, cards and per-card data, mostly keyed by card guid (panGuid). Card,
 * contact and token maps keep insertion order, and getPrimaryCard, getFirstProvisionedCardInMap
 * and getAllProvisionedCards return results in that order.
 */
public class UserOwnedData implements Serializable {

    /**
     * "UNDEFINED" means no user is set, and isSessionValid treats it as having no session.
     */
    private String userGuid = "UNDEFINED";

    private String userName = "UNDEFINED";


    /**
     * Keyed by contact guid and rebuilt on every setUser call.
     */
    private Map<String, Contact> emails = new LinkedHashMap<>();

    private Map<String, Contact> phoneNumbers = new LinkedHashMap<>();

    private Map<String, Contact> verifiedContacts = new LinkedHashMap<>();

    private Map<String, PaymentInstrument> cards = new LinkedHashMap<>();

    private PaymentInstrument userPrefilledCardDetails;

    /**
     * Maps card guid to provisioned token id; iteration follows insertion order.
     */
    private LinkedHashMap<String, String> provisionedCardsMap = new LinkedHashMap<>();

    private Vuser user;

    private Map<String, AlertsPreference> alerts = new LinkedHashMap<>();

    private List<Itinerary> itineraryList;

    private SimpleArrayMap<String, PaymentInstrumentAccountBalances> cardAccountDetails = new
            SimpleArrayMap<>();

    private SimpleArrayMap<String, TransactionHistoryDetails> cardTransactionDetails = new
            SimpleArrayMap<>();

    private SimpleArrayMap<String, CardStatus> cardStatusDetails = new
            SimpleArrayMap<>();

    private SimpleArrayMap<String, PaymentInstrumentAccountBalances> accountDetailsForDebit = new
            SimpleArrayMap<>();

    // Store all the Location Match Alerts enabled cards in this Set;
    private Set<String> mlcEnrolledCards = new HashSet<>();

    // Store all the Advanced Card Controls enabled cards in this Map;
    private SimpleArrayMap<String, TransactionControlDetails> advCardControlsMap = new
            SimpleArrayMap<>();

    private String loggedUser = "UNDEFINED";

    /**
     * Read-only view that reflects later changes to the map; the Contact objects inside are
     * shared, not copied.
     */
    public Collection<Contact> getEmails() {
        return Collections.unmodifiableCollection(this.emails.values());

    }

    public Collection<Contact> getPhoneNumbers() {
        return Collections.unmodifiableCollection(this.phoneNumbers.values());
    }

    public Collection<Contact> getVerifiedContacts() {
        return Collections.unmodifiableCollection(this.verifiedContacts.values());
    }

    /**
     * class method to create a temporary payment instrument with user
     * entered last four digit card number and expiration date.
     */
    public void setUserEnteredCardData(final String lastFourDigitCardNumber, final String
            expDate) {

        // Replaces any earlier prefilled instrument; only the account number and expiry are set on
        // it.
        this.userPrefilledCardDetails = new PaymentInstrument();

        this.userPrefilledCardDetails.setAccountNumber(lastFourDigitCardNumber);
        this.userPrefilledCardDetails.setCardExpiration(expDate);

    }

    /**
     * getter method for the user prefilled PI object.
     */
    public PaymentInstrument getUserPrefilledCardDetails() {
        return userPrefilledCardDetails;
    }

    /**
     * getter method to reset the user prefilled PI object to null.
     */
    public void clearUserPrefilledCardDetails() {
        this.userPrefilledCardDetails = null;
    }

    /**
     * class method to get a combined collection of all email and phoneNumbers
     * added by the current user.
     */
    public Collection<Contact> getContacts() {
        // Snapshot in a HashMap, so email and phone order is lost, and a phone whose guid matches
        // an email's guid replaces that email.
        Map<String, Contact> userContacts = new HashMap<>();
        userContacts.putAll(emails);
        userContacts.putAll(phoneNumbers);

        return Collections.unmodifiableCollection(userContacts.values());
    }

    /**
     * Replaces the whole card set. clearCards also drops alerts, status, history, balances, debit
     * details and card controls, but keeps provisioned tokens, MLC enrolment and prefilled
     * details. No arguments or null leaves no cards; a null element throws on panGuid. With a
     * duplicate panGuid the later card wins but keeps the earlier position.
     */
    public void addCards(PaymentInstrument... newCards) {

        clearCards();
        if (newCards != null) {
            for (final PaymentInstrument card : newCards) {
                cards.put(card.panGuid, card);

                // register the card's linked applications with the issuer config
                VmcpAppData.getInstance().getIssuerConfig().populateIssuerCardApps(card
                        .getLinkedAppDetails());
                // from features list, convert item to supported card features
                if (card.getCardFeatures() != null) {
                    // Supported features are recomputed from the raw feature list each time a card
                    // passes through here.
                    card.setSupportedCardFeatures(FeaturesUtil.populateSupportedCardFeatures
                            (card.getCardFeatures()));
                }
                if (card.getCustomFeatures() != null) {
                    // Edits the card's own list in place, so the card keeps the filtered list.
                    ArrayList<CustomFeature> listCardFeatureLocal = card.customFeatures;
                    // drop features that have no feature code
                    Iterator<CustomFeature> itr = listCardFeatureLocal.iterator();
                    while (itr.hasNext()) {
                        CustomFeature cardFeature = itr.next();
                        if (cardFeature == null || cardFeature.getFeatureCode() == null || cardFeature
                                .getFeatureCode().isEmpty()) {
                            itr.remove();
                        }

                    }
                    // Every remaining feature needs a non-null icon reference, or this throws.
                    // "Travel" becomes "ic_travel", and the prefix is added again each time the
                    // same card object goes through here.
                    for (CustomFeature cardFeature : listCardFeatureLocal) {
                        cardFeature.setFeatureIconReference("ic_" + cardFeature
                                .getFeatureIconReference().toLowerCase());
                    }
                    card.setCustomFeatures(listCardFeatureLocal);
                }

            }
        }
    }

    /**
     * The method updates the last viewed payment instrument in the cache.
     *
     * @param paymentInstrument the updated PI object.
     */
    public void updateCacheWithLatestPaymentInstrument(final PaymentInstrument
                                                               paymentInstrument) {
        if (paymentInstrument != null) {
            // Removing before putting moves the card to the end of insertion order; a plain put on
            // an existing key would keep its old position. Unlike addCards, custom features are
            // not processed and per-card caches are kept.
            cards.remove(paymentInstrument.panGuid);
            cards.put(paymentInstrument.panGuid, paymentInstrument);
            // register the card's linked applications with the issuer config
            VmcpAppData.getInstance().getIssuerConfig().populateIssuerCardApps
                    (paymentInstrument.getLinkedAppDetails());
            // from features list, convert item to supported card features
            if (paymentInstrument.getCardFeatures() != null) {
                paymentInstrument.setSupportedCardFeatures
                        (FeaturesUtil.populateSupportedCardFeatures(paymentInstrument
                                .getCardFeatures()));

            }
        }
    }

    /**
     * A null, empty or "UNDEFINED" guid all count as no session.
     */
    public boolean isSessionValid() {
        // value is not empty and not UNDEFINED
        return !TextUtils.isEmpty(userGuid) && !("UNDEFINED".equals(userGuid));
    }

    public void clearCards() {
        cards.clear();
        clearAlerts();
        clearCardStatus();
        clearCardsTransactionHistory();
        clearAllCardAccountBalances();
        clearAllDebitAccountDetails();
        clearAdvancedCardControls();
    }

    /**
     * Phone contacts not in verifiedContacts are forced to UNVERIFIED on the preference itself, so
     * call setUser first. A null preference is still stored under the guid. getVmcpContacts must
     * not return null.
     */
    public void setAlerts(String cardGuid, AlertsPreference preference) {
        if (preference != null) {
            for (final Contact contact : preference.getVmcpContacts()) {
                if (contact.isPhone()) {
                    if (!verifiedContacts.containsKey(contact.getGuid())) {
                        contact.setVerificationStatus(VerificationStatus.UNVERIFIED);
                    }
                }
            }
        }
        alerts.put(cardGuid, preference);
    }

    /**
     * Empties the offerings but keeps the preference entry; an unknown guid does nothing.
     */
    public void clearAlerts(String cardGuid) {
        if (alerts.containsKey(cardGuid)) {
            AlertsPreference alertsList = alerts.get(cardGuid);
            if (alertsList != null) {
                alertsList.clearServiceOfferings();
            }
        }
    }

    public void clearAlerts() {
        alerts.clear();
    }

    public AlertsPreference getAlerts(String cardGuid) {
        return alerts.get(cardGuid);
    }

    /**
     * Returns the first case-insensitive match, or null. Each non-null offering must have a
     * non-null code.
     */
    public ServiceOffering getServiceOffering(String cardGuid, String serviceOfferingCode) {
        ServiceOffering offeringFound = null;
        AlertsPreference alertsList = getAlerts(cardGuid);
        if (alertsList != null) {
            List<ServiceOffering> serviceOfferings = alertsList.getServiceOfferings();
            if (Utility.isListValid(serviceOfferings)) {
                for (ServiceOffering offering : serviceOfferings) {
                    if (offering != null && offering.getOfferingCode().equalsIgnoreCase
                            (serviceOfferingCode)) {
                        offeringFound = offering;
                        break;
                    }
                }
            }
        }
        return offeringFound;
    }

    /**
     * Get prepaid contacts for the given cardGuid.
     *
     * @param cardGuid The unique id of the card in review.
     * @return The list of contacts for the given card.
     */
    public List<Contact> getPrepaidCardContacts(final String cardGuid) {
        // When there is no preference, a new empty list is returned; nothing is stored, so adding
        // to it has no effect.
        List<Contact> prepaidContacts;
        final AlertsPreference alertsPreference = getAlerts(cardGuid);
        if (alertsPreference != null) {
            prepaidContacts = alertsPreference.getPrepaidContacts();
        } else {
            prepaidContacts = new ArrayList<>();
        }

        return prepaidContacts;
    }

    /**
     * Get verified prepaid contacts for the given cardGuid.
     *
     * @param cardGuid The unique id of the card in review.
     * @return The list of verified contacts for the given card.
     */
    public List<Contact> getVerifiedPrepaidCardContacts(final String cardGuid) {
        List<Contact> prepaidContacts;
        final AlertsPreference alertsPreference = getAlerts(cardGuid);
        if (alertsPreference != null) {
            prepaidContacts = alertsPreference.getVerifiedPrepaidContacts();
        } else {
            prepaidContacts = new ArrayList<>();
        }

        return prepaidContacts;
    }

    /**
     * The method replaces the existing prepaid contacts with new contacts.
     *
     * @param cardGuid         The unique id of the card in Review.
     * @param prepaidContacts The new prepaid contacts.
     */
    public void updatePrepaidContacts(final String cardGuid, final PrepaidContacts prepaidContacts) {
        // Does nothing when the card has no preference; otherwise prepaidContacts must be
        // non-null.
        AlertsPreference preference = getAlerts(cardGuid);

        if (preference != null) {
            preference.setContacts(prepaidContacts.getContacts());
        }
    }

    public Collection<PaymentInstrument> getCards() {
        return Collections.unmodifiableCollection(this.cards.values());
    }

    public PaymentInstrument getCard(String cardGuid) {
        return cards.get(cardGuid);
    }

    public boolean isAlertsCategoryPrepaid(String cardGuid) {
        AlertsPreference preference = getAlerts(cardGuid);

        return preference != null && preference.isPrepaidCategory();
    }

    /**
     * Returns the first card flagged primary in insertion order. With no flagged card it returns
     * the first card, and with no cards it returns null.
     */
    public PaymentInstrument getPrimaryCard() {
        PaymentInstrument primaryCard = null;
        Iterator<PaymentInstrument> iterator = getCards().iterator();

        while (true) {
            PaymentInstrument paymentInstrument;
            do {
                if (!iterator.hasNext()) {
                    if (getCards().size() > 0) {
                        primaryCard = getCards().iterator().next();
                    }

                    return primaryCard;
                }

                paymentInstrument = iterator.next();
            } while (!paymentInstrument.isPrimaryCard());

            return paymentInstrument;
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    /**
     * user must be non-null. All three contact maps are cleared before they are rebuilt.
     */
    public void setUser(Vuser user) {
        this.user = user;

        emails.clear();
        phoneNumbers.clear();
        verifiedContacts.clear();

        for (Contact contact : user.getContacts()) {
            if (ContactType.EMAIL.equals(contact.getContactType())) {

                emails.put(contact.getGuid(), contact);
            } else if (ContactType.PHONE_NUMBER.equals(contact.getContactType())) {
                // Must run before the isVerified check below so a phone's updated status decides
                // whether it is added.
                contact.updateVerificationStatus();
                phoneNumbers.put(contact.getGuid(), contact);
            }

            // Any contact type, not only email or phone, goes into verifiedContacts when verified.
            if (contact.isVerified()) {
                verifiedContacts.put(contact.getGuid(), contact);
            }
        }
    }

    public Vuser getUser() {
        return this.user;
    }


    public void setCardsAccountBalances(String cardGuid, PaymentInstrumentAccountBalances details) {
        cardAccountDetails.put(cardGuid, details);
    }

    public PaymentInstrumentAccountBalances getCardsAccountBalances(String cardGuid) {
        return cardAccountDetails.get(cardGuid);
    }

    public void clearCardAccountBalances(String cardGuid) {
        cardAccountDetails.remove(cardGuid);
    }

    public void clearAllCardAccountBalances() {
        cardAccountDetails.clear();
    }

    public PaymentInstrumentAccountBalances getAccountDetailsForDebit(String cardGuid) {
        return accountDetailsForDebit.get(cardGuid);
    }

    public void setAccountDetailsForDebit(String cardGuid, PaymentInstrumentAccountBalances
            details) {
        accountDetailsForDebit.put(cardGuid, details);
    }

    public void clearAccountDetailsForDebit(String cardGuid) {
        accountDetailsForDebit.remove(cardGuid);
    }

    public void clearAllDebitAccountDetails() {
        accountDetailsForDebit.clear();
    }

    public TransactionHistoryDetails getCardTransactionDetails(String cardGuid) {
        return cardTransactionDetails.get(cardGuid);
    }

    public void setCardTransactionDetails(String cardGuid, TransactionHistoryDetails details) {
        cardTransactionDetails.put(cardGuid, details);
    }

    public void clearCardsTransactionHistory() {
        cardTransactionDetails.clear();
    }

    public CardStatus getCardStatusDetails(String cardGuid) {
        return cardStatusDetails.get(cardGuid);
    }

    public void setCardStatusDetails(String cardGuid, CardStatus details) {
        cardStatusDetails.put(cardGuid, details);
    }

    public void clearCardStatus() {
        cardStatusDetails.clear();
    }

    /**
     * Goes through getAccountDetails, so it can come from the debit map.
     */
    public CardAccountDetail getPrimaryAccount(String cardGuid) {
        CardAccountDetail detail = null;
        PaymentInstrumentAccountBalances cardBalances = getAccountDetails(cardGuid);
        if (cardBalances != null) {
            detail = cardBalances.getPrimaryAccount();
        }

        return detail;
    }

    /**
     * The method gets the card account details for the given card guid.
     *
     * @param cardGuid The card guid.
     * @return The locally stored card account details, or null if none are stored.
     */
    public PaymentInstrumentAccountBalances getAccountDetails(String cardGuid) {
        // Debit details are read only when the card balance map fails Utility.isMapValid. If that
        // map holds other cards but not this one, the result is null and the debit map is not
        // checked.
        PaymentInstrumentAccountBalances cardAccountDetails = null;

        // Retrieve debit cardAccountDetails if the map has no data.
        if (Utility.isMapValid(this.cardAccountDetails)) {
            cardAccountDetails = this.cardAccountDetails.get(cardGuid);
        } else if (Utility.isMapValid(accountDetailsForDebit)) {
            cardAccountDetails = accountDetailsForDebit.get(cardGuid);
        }
        return cardAccountDetails;
    }

    /**
     * The method returns All provisioned tokens.
     *
     * @return unmodifiableCollection All tokens values
     */
    public Collection<String> getAllProvisionedTokens() {
        return Collections.unmodifiableCollection(this.provisionedCardsMap.values());
    }

    /**
     * The method returns All provisioned pan and tokens.
     *
     * @return unmodifiable map of pan guid to token id
     */
    public Map<String, String> getAllProvisionedPanAndTokens() {
        return Collections.unmodifiableMap(provisionedCardsMap);
    }

    /**
     * The method returns First provisioned card pan in the map.
     *
     * @return panGuid The first provisioned card pan.
     */
    public String getFirstProvisionedCardInMap() {
        // Returns "" rather than null when no card has a token. Only tokens of cards currently in
        // the card map count.
        String panGuid = "";

        for (PaymentInstrument details : getCards()) {
            if (getProvisionedCardVProvisionedTokenId(details.panGuid) != null) {
                panGuid = details.panGuid;
                break;
            }
        }

        return panGuid;
    }

    /**
     * The method allows to fetch all provisioned cards.
     *
     * @return All provisioned cards.
     */
    public List<PaymentInstrument> getAllProvisionedCards() {
        // A stored empty token still counts here, because only null is excluded;
        // isTokenActiveForCard treats an empty token as inactive.
        List<PaymentInstrument> provisionedPaymentIns = new ArrayList<>();
        for (PaymentInstrument details : getCards()) {
            if (getProvisionedCardVProvisionedTokenId(details.panGuid) != null) {
                provisionedPaymentIns.add(details);
            }
        }
        return provisionedPaymentIns;
    }

    /**
     * The method checks if any of the cards have been provisioned.
     *
     * @return Returns true if any of the card has been provisioned and false otherwise.
     */
    public boolean isAnyCardProvisioned() {
        boolean isAnyProvisioned = false;

        for (PaymentInstrument details : getCards()) {
            // Checks the key store, not provisionedCardsMap, so the result can differ from
            // getAllProvisionedCards.
            if (CommonModuleManager.getKeyStoreHelper().containsKey(details.panGuid)) {
                isAnyProvisioned = true;
                break;
            }
        }

        return isAnyProvisioned;
    }

    public void setProvisionedCardVProvisionedTokenId(String cardGuid, String vProvisionedToken) {
        provisionedCardsMap.put(cardGuid, vProvisionedToken);
    }

    /**
     * The method returns the token id using pangUid
     * from existing provisioned token cache map.
     *
     * @param cardPanguid The Card pangUid to get the VProvisionedToken.
     * @return token id of the provisioned card.
     */
    public String getProvisionedCardVProvisionedTokenId(String cardPanguid) {
        return provisionedCardsMap.get(cardPanguid);
    }

    public void clearProvisionedCardVProvisionedTokenId(String cardGuid) {
        provisionedCardsMap.remove(cardGuid);
    }

    public boolean isTokenActiveForCard(final String cardPanguid) {
        return !TextUtils.isEmpty(getProvisionedCardVProvisionedTokenId(cardPanguid));
    }

    public void clearAllProvisionedCardVProvisionedTokenId() {
        provisionedCardsMap.clear();
    }

    /**
     * The method adds the provided card to the list of MLC enrolled cards.
     *
     * @param cardGuid The GUID of the card to be added to the list.
     */
    public void addMlcEnrolledCard(final String cardGuid) {
        mlcEnrolledCards.add(cardGuid);
    }

    /**
     * The method removes the provided card to the list of MLC enrolled cards.
     *
     * @param cardGuid The GUID of the card to be removed from the list.
     */
    public void removeMlcEnrolledCard(final String cardGuid) {
        mlcEnrolledCards.remove(cardGuid);
    }

    /**
     * The method check if the user has enabled MLC service for the provided
     * Card.
     *
     * @param cardGuid The GUID of the card which is to be checked for MLC feature.
     */
    public boolean isCardEnrolledForMlc(final String cardGuid) {
        return mlcEnrolledCards.contains(cardGuid);
    }

    /**
     * The method fetches the list of all Cards Enrolled for MLC.
     *
     * @return The list of all cards enrolled for MLC.
     */
    public Set<String> getMlcEnrolledCards() {
        // Returns the live set, so callers' edits change the enrolment state.
        return mlcEnrolledCards;
    }

    /**
     * The method clears all the list of all Cards Enrolled for MLC.
     */
    public void clearMlcEnrolledCards() {
        this.mlcEnrolledCards.clear();
    }

    /**
     * Acts only when Location Match is both eligible and supported and the card is enrolled.
     * Removing the last enrolled card turns off the remembered service flag; the flag is left
     * alone if the card was not enrolled.
     */
    public void checkIfMlcServiceShouldBeStopped(String cardGuid) {
        // Check if the card is enrolled for Location Match availed by selected
        // Card.
        if (FeaturesUtil.isAppEligibleForFeature(AppFeatures.LOCATION_MATCH) && FeaturesUtil
                .isFeatureSupported(AppFeatures.LOCATION_MATCH)) {
            // Update the card Guid List enrolled for Mobile Location.
            if (isCardEnrolledForMlc(cardGuid)) {
                removeMlcEnrolledCard(cardGuid);

                if (getMlcEnrolledCards().isEmpty()) {
                    // If mlcCardGuidList is empty then stop Mobile Location
                    // Service.
                    RememberedData.setMlaServiceEnabled(false);
                }
            }
        }
    }

    public TransactionControlDetails getAdvancedCardControls(final String cardGuid) {
        return this.advCardControlsMap.get(cardGuid);
    }

    public void setAdvancedCardControls(final String cardGuid, final TransactionControlDetails details) {
        this.advCardControlsMap.put(cardGuid, details);
    }

    public void clearAdvancedCardControl(final String cardGuid) {
        this.advCardControlsMap.remove(cardGuid);
    }

    public void clearAdvancedCardControls() {
        this.advCardControlsMap.clear();
    }

    public String getLoggedUser() {
        return loggedUser;
    }

    public void setLoggedUser(String loggedUser) {
        this.loggedUser = loggedUser;
    }


    /**
     * A remembered default card takes priority. If its guid is not in the card map, this returns
     * null without falling back to another card.
     */
    public PaymentInstrument getPI() {

        // Use the remembered default card; otherwise fall back to the first card
        // in account number order.
        PaymentInstrument pi;
        String panGuid = RememberedData.getDefaultAlwaysOnCard();
        if (!TextUtils.isEmpty(panGuid)) {
            pi = getCard(panGuid);
        } else {
            int size = getCards().size();
            if (size == 0) {
                pi = null;
            } else {
                // Sorts a copy, because getCards is read-only and the stored card order must not
                // change.
                List<PaymentInstrument> sortedCards = new ArrayList<>(getCards());
                Collections.sort(sortedCards, new PaymentInstrumentSortingAccNo());
                pi = sortedCards.get(0);
            }
        }
        return pi;
    }
}
