package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Payments area of the backend replacement: recipient and merchant lookup, send money and scan to
 * pay (a payment is posted to the card's account that CardsApi keeps, and listed in its history), the mobile-number
 * alias that receives money, cardless ATM codes (generated, expiring, cancelled), travel
 * itineraries, the country list, the custom feature's signed payload and the checkout enrolment.
 * Everything lives in memory and answers from what the app sent.
 */
public final class PaymentsApi {

    private static final String APP = "/dps/apps/[^/]+";
    private static final String USER = APP + "/users/([^/]+)";
    private static final String CARD = USER + "/paymentInstruments/([^/]+)";
    private static final long ATM_CODE_LIFETIME_MS = 30 * 60 * 1000L;
    /** The checkout terms the issuer offers. */
    private static final String VCO_TERMS = "vco-terms-1";

    private PaymentsApi() {
    }

    /** Another customer or a merchant that push payments can reach. */
    static final class Recipient {
        final String name;
        final String lastFour;
        final String city;
        final String countryCode;
        final String accountNumber;
        /** The customer's card that the money reaches (none for a merchant). */
        final CardsApi.Card card;

        Recipient(String name, String accountNumber, String city, String countryCode, CardsApi.Card card) {
            this.name = name;
            this.accountNumber = accountNumber;
            this.lastFour = accountNumber.substring(accountNumber.length() - 4);
            this.city = city;
            this.countryCode = countryCode;
            this.card = card;
        }
    }

    public static void register(Backend b) {
        b.route("POST", USER + "/recipientDetails", req -> recipientDetails(b, req));
        b.route("POST", CARD + "/sendMoney", req -> pay(b, req, false));
        b.route("POST", CARD + "/scanToPay", req -> pay(b, req, true));
        b.route("GET", CARD + "/directTransactionHistory", req -> {
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            history(b, req.group(2)).forEach(list::add);
            body.add("directTransactionHistoryList", list);
            return Backend.Response.ok(body);
        });
        b.route("GET", CARD + "/alias", req -> getAlias(b, req.group(1)));
        b.route("POST", CARD + "/alias", req -> linkAlias(b, req));
        b.route("DELETE", CARD + "/alias", req -> {
            Map<String, JsonObject> aliases = aliases(b);
            JsonObject alias = aliases.get(req.group(1));
            if (alias == null || !req.group(2).equals(alias.get("panGuid").getAsString())) {
                return CardsApi.error(404, "ALIAS_NOT_FOUND", "This card does not receive money for your number");
            }
            aliases.remove(req.group(1));
            return Backend.Response.empty(204);
        });
        b.route("GET", CARD + "/atm", req -> atmCode(b, req.group(2)));
        b.route("POST", CARD + "/atm", req -> {
            JsonObject code = new JsonObject();
            code.addProperty("otpId", "otp-" + System.nanoTime());
            code.addProperty("otp", String.format(Locale.US, "%06d", new Random().nextInt(1000000)));
            code.addProperty("otpExpiryDateTime", utc(System.currentTimeMillis() + ATM_CODE_LIFETIME_MS));
            code.addProperty("otpStatus", "ACTIVE");
            atmCodes(b).put(req.group(2), code);
            return Backend.Response.ok(code);
        });
        b.route("DELETE", CARD + "/atm", req -> {
            JsonObject code = atmCodes(b).get(req.group(2));
            if (code == null || !"ACTIVE".equals(atmStatus(code))) {
                return CardsApi.error(404, "ATM_CODE_NOT_FOUND", "There is no code to cancel");
            }
            code.addProperty("otpStatus", "DELETED");
            return Backend.Response.empty(204);
        });
        b.route("GET", USER + "/travel/itinerary", req -> {
            JsonObject body = new JsonObject();
            JsonArray list = new JsonArray();
            itineraries(b, req.group(1)).values().forEach(list::add);
            body.add("itineraries", list);
            return Backend.Response.ok(body);
        });
        b.route("POST", USER + "/travel/itinerary", req -> {
            JsonObject itinerary = req.json().getAsJsonObject("travelItinerary");
            String id = "trip-" + System.nanoTime();
            itinerary.addProperty("itineraryID", id);
            itineraries(b, req.group(1)).put(id, itinerary);
            JsonObject body = new JsonObject();
            body.addProperty("itineraryId", id);
            return Backend.Response.ok(body);
        });
        b.route("PUT", USER + "/travel/itinerary/([^/]+)", req -> {
            Map<String, JsonObject> trips = itineraries(b, req.group(1));
            if (!trips.containsKey(req.group(2))) {
                return CardsApi.error(404, "ITINERARY_NOT_FOUND", "This trip does not exist");
            }
            JsonObject itinerary = req.json().getAsJsonObject("travelItinerary");
            itinerary.addProperty("itineraryID", req.group(2));
            trips.put(req.group(2), itinerary);
            JsonObject body = new JsonObject();
            body.add("travelItinerary", itinerary);
            return Backend.Response.ok(body);
        });
        b.route("DELETE", USER + "/travel/itinerary/([^/]+)", req -> itineraries(b, req.group(1)).remove(req.group(2)) == null
                ? CardsApi.error(404, "ITINERARY_NOT_FOUND", "This trip does not exist")
                : Backend.Response.empty(204));
        b.route("GET", CARD + "/dynamicResources/([^/]+)", req -> {
            String payload = "{\"panGuid\":\"" + req.group(2) + "\",\"featureGuid\":\"" + req.group(3)
                    + "\",\"issuedAt\":\"" + utc(System.currentTimeMillis()) + "\"}";
            Backend.Response response = new Backend.Response(200, payload);
            response.headers.put("Content-Type", "text/plain");
            response.headers.put("X-AUTHENTICATED-MESSAGE", sha256(req.group(1) + ":" + payload));
            return response;
        });
        b.route("GET", APP + "/features/VCO/terms", req -> {
            JsonArray terms = new JsonArray();
            JsonObject term = new JsonObject();
            term.addProperty("guid", VCO_TERMS);
            terms.add(term);
            return Backend.Response.ok(terms);
        });
        b.route("POST", USER + "/provision/vco/saml", req -> {
            JsonObject sent = req.json();
            // the terms offered above, and cards the user holds
            JsonArray cards = sent.getAsJsonArray("panGuids");
            JsonArray accepted = sent.getAsJsonArray("termGuidList");
            if (cards == null || cards.size() == 0 || accepted == null || !accepted.contains(new com.google.gson.JsonPrimitive(VCO_TERMS))) {
                return CardsApi.error(400, "TERMS_NOT_ACCEPTED", "Choose a card and accept the terms");
            }
            for (JsonElement card : cards) {
                if (!CardsApi.cardsOf(b, req.group(1)).containsKey(card.getAsString())) {
                    return CardsApi.error(404, "CARD_NOT_FOUND", "This card is not on your profile");
                }
            }
            String assertion = "<Assertion user=\"" + req.group(1) + "\" cards=\"" + sent.getAsJsonArray("panGuids") + "\"/>";
            JsonObject body = new JsonObject();
            body.addProperty("samlResponse", java.util.Base64.getEncoder().encodeToString(assertion.getBytes(StandardCharsets.UTF_8)));
            return Backend.Response.ok(body);
        });
    }

    /** Merchants, reachable by merchant PAN or alias. */
    static Map<String, Recipient> directory(Backend b) {
        return b.state("payments.directory", () -> {
            Map<String, Recipient> directory = new LinkedHashMap<>();
            directory.put("MERCHANT:MERCHANT_ID:4111111111111111", new Recipient("Corner Cafe", "4111111111111111", "Seattle", "US", null));
            directory.put("MERCHANT:ALIAS:CAFE42", new Recipient("Corner Cafe", "4111111111111111", "Seattle", "US", null));
            return directory;
        });
    }

    /**
     * The recipient of what the app typed or scanned: a merchant of the directory, or a customer
     * of the backend by a mobile number on the profile (matched on its last nine digits, with or
     * without the country code; the money goes to the card linked to it, else the customer's
     * primary card) or by card number.
     */
    static Recipient find(Backend b, String businessType, String infoType, String value) {
        String sent = value == null ? "" : value.replaceAll("[^0-9A-Za-z]", "");
        if (sent.isEmpty()) {
            return null;
        }
        if ("MERCHANT".equals(businessType)) {
            return directory(b).get(businessType + ":" + infoType + ":" + sent);
        }
        synchronized (SignInApi.state(b)) {
            for (SignInApi.User user : SignInApi.state(b).users.values()) {
                Map<String, CardsApi.Card> cards = CardsApi.cardsOf(b, user.guid);
                CardsApi.Card card = null;
                if ("ALIAS".equals(infoType) && sent.length() >= 9 && hasMobile(user, sent.substring(sent.length() - 9))) {
                    JsonObject alias = aliases(b).get(user.guid);
                    card = alias == null ? null : cards.get(alias.get("panGuid").getAsString());
                    for (CardsApi.Card c : cards.values()) {
                        card = card == null && c.instrument.get("primary").getAsBoolean() ? c : card;
                    }
                } else if ("PAN".equals(infoType)) {
                    card = cards.values().stream().filter(c -> sent.equals(CardsApi.str(c.instrument, "accountNumber"))).findFirst().orElse(null);
                }
                if (card != null && !user.deleted()) {
                    JsonObject address = card.instrument.getAsJsonObject("billingAddress");
                    return new Recipient((user.firstName + " " + user.lastName).trim(), CardsApi.str(card.instrument, "accountNumber"),
                            CardsApi.str(address, "city"), address == null ? "US" : CardsApi.str(address, "countryCode"), card);
                }
            }
        }
        return null;
    }

    /** Whether a phone on the user's profile ends in these digits. */
    private static boolean hasMobile(SignInApi.User user, String lastNine) {
        for (JsonElement c : user.contacts()) {
            JsonObject contact = c.getAsJsonObject();
            if ("PHONE_NUMBER".equals(CardsApi.str(contact, "contactType"))
                    && CardsApi.str(contact, "contactValue").replaceAll("[^0-9]", "").endsWith(lastNine)) {
                return true;
            }
        }
        return false;
    }

    private static Backend.Response recipientDetails(Backend b, Backend.Request req) {
        JsonObject sent = req.json();
        JsonObject alias = sent.getAsJsonObject("aliasRequest");
        Recipient recipient = find(b, sent.get("businessType").getAsString(), alias.get("recipientInfoType").getAsString(),
                alias.get("recipientInfoValue").getAsString());
        if (recipient == null) {
            return CardsApi.error(404, "RECIPIENT_NOT_FOUND", "We could not find anyone to pay with these details");
        }
        JsonObject body = new JsonObject();
        body.addProperty("recipientName", recipient.name);
        body.addProperty("lastFourDigits", recipient.lastFour);
        body.addProperty("merchantAccountNumber", recipient.accountNumber);
        body.addProperty("city", recipient.city);
        body.addProperty("cardIssuerCountryCode", recipient.countryCode);
        body.addProperty("billingCurrencyCode", "840");
        body.addProperty("billingCurrencyCodeMinorDigits", "2");
        body.addProperty("walletPaymentIndicator", "Y");
        return Backend.Response.ok(body);
    }

    /**
     * Accepts a payment to a known recipient that the card's first account covers: it is posted
     * to that account, lowering its balance, and listed in the card's history. Otherwise it is
     * declined, and listed as such.
     */
    private static Backend.Response pay(Backend b, Backend.Request req, boolean merchant) {
        CardsApi.Card card = CardsApi.cardsOf(b, req.group(1)).get(req.group(2));
        if (card == null) {
            return CardsApi.error(404, "CARD_NOT_FOUND", "This card is not on your profile");
        }
        JsonObject sent = req.json();
        BigDecimal amount = new BigDecimal(sent.get("amount").getAsBigInteger(), 2);
        if (amount.signum() <= 0) {
            return CardsApi.error(400, "INVALID_AMOUNT", "Enter an amount above zero");
        }
        Recipient recipient = null;
        if (merchant) {
            String account = sent.has("merchantAccountNumber") ? sent.get("merchantAccountNumber").getAsString() : "";
            recipient = directory(b).values().stream().filter(r -> r.accountNumber.equals(account)).findFirst().orElse(null);
        } else if (sent.has("recipientType") && sent.has("recipientValue")) {
            recipient = find(b, "CONSUMER", sent.get("recipientType").getAsString(), sent.get("recipientValue").getAsString());
        }
        String aliasId = card.accounts.get(0).get("aliasId").getAsString();
        List<JsonObject> history = history(b, card.panGuid());
        JsonObject response = new JsonObject();
        String id = String.valueOf(100000 + history.size());
        response.addProperty("transactionId", id);
        String status = "DECLINED";
        if (recipient == null) {
            response.addProperty("errorCode", "RECIPIENT_NOT_FOUND");
        } else if (available(card).compareTo(amount) < 0) {
            response.addProperty("errorCode", "INSUFFICIENT_FUNDS");
        } else {
            status = "ACCEPTED";
            CardsApi.post(card, aliasId, amount.negate(), "Payment to " + recipient.name);
            if (recipient.card != null) {
                SignInApi.User sender = AlertsApi.user(b, req.group(1));
                CardsApi.post(recipient.card, recipient.card.accounts.get(0).get("aliasId").getAsString(), amount,
                        "Payment from " + (sender == null ? "" : (sender.firstName + " " + sender.lastName).trim()));
            }
        }
        response.addProperty("transactionStatus", status);
        JsonObject entry = new JsonObject();
        entry.addProperty("transactionId", id);
        entry.addProperty("recipientName", recipient != null ? recipient.name : null);
        entry.addProperty("status", status);
        entry.addProperty("currencyCode", sent.has("transactionCurrencyCode") ? sent.get("transactionCurrencyCode").getAsString() : "840");
        entry.addProperty("transactionAmount", amount);
        entry.addProperty("localDateTime", sent.get("localTransactionDateTime").getAsString());
        history.add(0, entry);
        return Backend.Response.ok(response);
    }

    /** What the card's first account can pay: its balance, or what is left of a credit line. */
    static BigDecimal available(CardsApi.Card card) {
        JsonObject account = card.accounts.get(0);
        BigDecimal balance = card.balance(account.get("aliasId").getAsString());
        return "CRD".equals(account.get("type").getAsString()) ? CardsApi.CREDIT_LINE.add(balance) : balance;
    }

    /** The card's push payments, newest first. */
    public static List<JsonObject> history(Backend b, String panGuid) {
        return b.state("payments.history." + panGuid, () -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The user's mobile number alias: which card receives money sent to it, by user id. */
    public static Map<String, JsonObject> aliases(Backend b) {
        return b.state("payments.aliases", LinkedHashMap::new);
    }

    /** The mobile number on the user's profile (SignInApi keeps it), or null. */
    private static JsonObject mobile(Backend b, String userId) {
        for (SignInApi.User user : SignInApi.state(b).users.values()) {
            if (user.guid.equals(userId)) {
                for (JsonElement c : user.contacts()) {
                    if (!"EMAIL".equals(c.getAsJsonObject().get("contactType").getAsString())) {
                        return c.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static Backend.Response getAlias(Backend b, String userId) {
        JsonObject phone = mobile(b, userId);
        if (phone == null) {
            return CardsApi.error(404, "NO_MOBILE_NUMBER", "Add a mobile number to your profile first");
        }
        String number = phone.get("contactValue").getAsString().replaceAll("[^0-9]", "");
        JsonObject body = new JsonObject();
        body.addProperty("phoneGuid", phone.get("guid").getAsString());
        body.addProperty("phoneLastThree", number.substring(Math.max(0, number.length() - 3)));
        JsonObject alias = aliases(b).get(userId);
        if (alias != null) {
            body.addProperty("panLastFour", alias.get("panLastFour").getAsString());
            body.addProperty("nameOnCard", alias.get("nameOnCard").getAsString());
            if (CardsApi.cardsOf(b, userId).containsKey(alias.get("panGuid").getAsString())) {
                body.addProperty("panGuid", alias.get("panGuid").getAsString());
            }
        }
        return Backend.Response.ok(body);
    }

    private static Backend.Response linkAlias(Backend b, Backend.Request req) {
        JsonObject sent = req.json();
        JsonObject phone = mobile(b, req.group(1));
        CardsApi.Card card = CardsApi.cardsOf(b, req.group(1)).get(req.group(2));
        if (phone == null || !phone.get("guid").getAsString().equals(sent.has("phoneGuid") ? sent.get("phoneGuid").getAsString() : null)) {
            return CardsApi.error(400, "PHONE_NOT_FOUND", "This mobile number is not on your profile");
        }
        if (card == null) {
            return CardsApi.error(404, "CARD_NOT_FOUND", "This card is not on your profile");
        }
        JsonObject alias = new JsonObject();
        alias.addProperty("panGuid", card.panGuid());
        alias.addProperty("panLastFour", card.instrument.get("accountNumberLastFourDigits").getAsString());
        alias.addProperty("nameOnCard", card.instrument.has("nameOnCard") ? card.instrument.get("nameOnCard").getAsString() : "");
        aliases(b).put(req.group(1), alias);
        return Backend.Response.empty(204);
    }

    public static Map<String, JsonObject> atmCodes(Backend b) {
        return b.state("payments.atmCodes", LinkedHashMap::new);
    }

    /** A code past its expiry time reads as EXPIRED. */
    private static String atmStatus(JsonObject code) {
        String status = code.get("otpStatus").getAsString();
        if ("ACTIVE".equals(status) && code.get("otpExpiryDateTime").getAsString().compareTo(utc(System.currentTimeMillis())) <= 0) {
            return "EXPIRED";
        }
        return status;
    }

    private static Backend.Response atmCode(Backend b, String panGuid) {
        JsonObject code = atmCodes(b).get(panGuid);
        JsonObject body = new JsonObject();
        if (code == null) {
            body.addProperty("otpStatus", "NOT_EXISTS");
            return Backend.Response.ok(body);
        }
        body = code.deepCopy();
        body.addProperty("otpStatus", atmStatus(code));
        return Backend.Response.ok(body);
    }

    public static Map<String, JsonObject> itineraries(Backend b, String userId) {
        return b.state("payments.itineraries." + userId, LinkedHashMap::new);
    }

    private static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte d : digest) {
            hex.append(String.format("%02x", d));
        }
        return hex.toString();
    }
}
