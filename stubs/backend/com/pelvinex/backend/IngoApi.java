package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Check deposit: the app's RDC terms and session calls (/dps/..., Retrofit 1) and the embedded
 * check-deposit SDK's server at res/raw/ingo_config's server_url: its JSON API
 * (POST .../SpykeMobileService2.svc/json/{Method}), its web API (.../partners, .../customers,
 * lower-cased by the SDK) and its REST API (.../MobileServices.svc/...).
 *
 * The SDK's wire fields carry what the SDK puts in them, whatever their names say (e.g. the card
 * id travels in Card.token, its limit in Card.cardId, a transaction's id in
 * TransactionResponse.transactionStatus); this server reads and writes them the same way.
 * State is in memory: a customer per app user, an SSO token per RDC session, sessions, legal
 * documents accepted, cards and deposits with their photos; fees are computed from the amount, a
 * large check must be franked, a first large deposit waits for an identity question, a processed
 * deposit is in the history.
 */
public final class IngoApi {
    static final String JSON = "(?i)/ingo/SpykeMobileService2\\.svc/json/(\\w+)";
    static final String REST = "(?i)/ingo/+MobileServices\\.svc/+";
    /** Smallest deposit, in pennies, for funds in days and in minutes. */
    static final long MIN_DAYS = 500, MIN_MINUTES = 1000;
    /** Deposits above this many pennies must be franked (a photo of the voided check). */
    static final long FRANKING_ABOVE = 50000;
    /** A customer's first deposit above this many pennies needs an identity question answered. */
    static final long KYC_ABOVE = 100000;
    /** Largest deposit per card, in pennies. */
    static final long CARD_LIMIT = 250000;

    /** The legal documents a customer accepts before the first deposit: key -> title, text. */
    static final Map<String, String[]> LEGAL = new LinkedHashMap<>();

    static {
        LEGAL.put("DepositAgreement", new String[] {"Check Deposit Agreement",
            "<p>Checks you deposit are reviewed before their funds are made available on your card.</p>"});
        LEGAL.put("PrivacyNotice", new String[] {"Privacy Notice",
            "<p>The photos of your checks are used only to process your deposits.</p>"});
    }

    private IngoApi() {
    }

    static final class Customer {
        String id;
        String userId;
        boolean termsAccepted;
        boolean identityVerified;
        final List<String> acceptedDocuments = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<Deposit> deposits = new ArrayList<>();
    }

    static final class Deposit {
        String id;
        String cardId;
        long amount;
        int mode;
        int status = 1000;
        final List<String> attempts = new ArrayList<>();
        /** "side/type" -> the photo as uploaded. */
        final Map<String, byte[]> images = new LinkedHashMap<>();
        boolean franked;
        long createdAt = System.currentTimeMillis();
    }

    static final class State {
        final AtomicLong ids = new AtomicLong(1000);
        /** By app user id. */
        final Map<String, Customer> customers = new LinkedHashMap<>();
        /** SSO token issued by an RDC session -> customer. */
        final Map<String, Customer> ssoTokens = new LinkedHashMap<>();
        /** SDK session id -> customer (null for a partner-only session). */
        final Map<String, Customer> sessions = new LinkedHashMap<>();
        final List<String> rdcTermsAccepted = new ArrayList<>();
        /** The customers' ratings of their deposits. */
        final List<JsonObject> feedback = new ArrayList<>();

        String next(String prefix) {
            return prefix + ids.incrementAndGet();
        }
    }

    public static void register(Backend b) {
        // The app's own calls (Retrofit 1, VMCP base URL).
        String features = "/dps/apps/[^/]+/users/([^/]+)/features/([^/]+)/";
        b.route("GET", features + "terms", req -> {
            JsonArray terms = new JsonArray();
            if (!state(b).rdcTermsAccepted.contains(req.group(1) + "/" + req.group(2))) {
                JsonObject term = new JsonObject();
                term.addProperty("guid", "RDC-TERMS-" + req.group(2));
                term.addProperty("tncType", "RDC");
                term.addProperty("url", "https://card-service.example/terms/rdc.html");
                terms.add(term);
            }
            return Backend.Response.ok(terms);
        });
        b.route("POST", features + "acceptTerms", req -> {
            JsonArray accepted = req.json().getAsJsonArray("userTermsAndConditionList");
            boolean current = false;
            for (int i = 0; accepted != null && i < accepted.size(); i++) {
                current |= ("RDC-TERMS-" + req.group(2)).equals(str(accepted.get(i).getAsJsonObject(), "guid"));
            }
            if (!current) {
                return CardsApi.error(400, "TERMS_NOT_CURRENT", "These are not the current check deposit terms");
            }
            state(b).rdcTermsAccepted.add(req.group(1) + "/" + req.group(2));
            return Backend.Response.ok(new JsonObject());
        });
        b.route("POST", "/dps/apps/[^/]+/users/([^/]+)/paymentInstruments/([^/]+)/rdc", req -> {
            State s = state(b);
            CardsApi.Card held = CardsApi.cardsOf(b, req.group(1)).get(req.group(2));
            if (held == null) {
                return CardsApi.error(404, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardNotFound", "No such card");
            }
            Customer customer = s.customers.computeIfAbsent(req.group(1), user -> {
                Customer c = new Customer();
                c.id = s.next("C");
                c.userId = user;
                return c;
            });
            // The card whose tile started the session is the customer's card for deposits.
            if (customer.cards.stream().noneMatch(k -> k.get("token").getAsString().equals(req.group(2)))) {
                // its nickname, expiration and masked number as the card service holds them (in registercard's slots)
                String year = CardsApi.str(held.instrument, "expirationYear");
                JsonObject card = new JsonObject();
                card.addProperty("token", req.group(2));
                card.addProperty("cardType", CardsApi.str(held.instrument, "cardNickname"));
                card.addProperty("lastFour", String.format("%02d%s", Integer.parseInt(CardsApi.str(held.instrument, "expirationMonth")),
                        year.substring(year.length() - 2)));
                card.addProperty("nameOnCard", "•••• " + CardsApi.str(held.instrument, "accountNumberLastFourDigits"));
                card.addProperty("bankName", "art-" + req.group(2));
                card.addProperty("expiryMonth", 1);
                card.addProperty("cardId", CARD_LIMIT);
                customer.cards.add(card);
            }
            String token = s.next("SSO-");
            s.ssoTokens.put(token, customer);
            JsonObject params = new JsonObject();
            params.addProperty("customerId", customer.id);
            params.addProperty("cardId", req.group(2));
            params.addProperty("ssoToken", token);
            return Backend.Response.ok(params);
        });

        // The SDK's servers.
        b.route("GET", "(?i)/ingo/IsSystemAvailable", req -> Backend.Response.ok("{}"));
        b.route("POST", JSON, req -> Backend.Response.ok(method(b, req.group(1), req)));
        b.route("GET", "(?i)/ingo/+partners/([^/]+)/sponsorbank", req -> {
            JsonObject r = ok();
            r.addProperty("sponsorBankName", "Deposits are made by the card's issuing bank.");
            return Backend.Response.ok(r);
        });
        // Legal documents: each must be accepted once; the SDK calls an accepted one "required".
        b.route("GET", "(?i)/ingo/+customers/([^/]+)/legaldocumentsummary", req -> {
            Customer c = customer(b, req);
            if (c == null || !c.id.equalsIgnoreCase(req.group(1))) {
                return Backend.Response.ok(status(11103, "Your session has ended."));
            }
            JsonArray docs = new JsonArray();
            for (Map.Entry<String, String[]> doc : LEGAL.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("documentName", doc.getValue()[0]);
                d.addProperty("documentUrl", doc.getKey());
                d.addProperty("required", c.acceptedDocuments.contains(doc.getKey()));
                docs.add(d);
            }
            JsonObject r = ok();
            r.add("legalDocuments", docs);
            return Backend.Response.ok(r);
        });
        b.route("GET", "(?i)/ingo/+legaldocuments/([^/]+)", req -> {
            String[] doc = LEGAL.get(req.group(1));
            if (doc == null) {
                return Backend.Response.json(404, status(40402, "No such document."));
            }
            JsonObject r = ok();
            r.addProperty("documentTitle", req.group(1));
            r.addProperty("documentVersion", doc[0]);
            r.addProperty("documentBody", doc[1]);
            return Backend.Response.ok(r);
        });
        b.route("POST", "(?i)/ingo/+customers/([^/]+)/legaldocuments/([^/]+)/accept", req -> {
            Customer c = customer(b, req);
            if (c == null || !c.id.equalsIgnoreCase(req.group(1)) || !LEGAL.containsKey(req.group(2))) {
                return Backend.Response.json(400, status(40003, "This document can't be accepted."));
            }
            c.acceptedDocuments.add(req.group(2));
            return Backend.Response.ok(ok());
        });
        b.route("GET", REST + "Cards", req -> {
            Customer c = customer(b, req);
            if (c == null) {
                return Backend.Response.ok(status(11103, "Your session has ended."));
            }
            JsonObject r = ok();
            r.add("cards", cards(c));
            return Backend.Response.ok(r);
        });
        b.route("GET", REST + "Cards/CardArt/([^/]+)", req -> Backend.Response.bytes("image/png", cardArt(req.group(1))));
        b.route("GET", REST + "Customers/([^/]+)/CampaignRewards", req -> {
            JsonObject r = ok();
            r.add("campaignRewards", new JsonArray());
            return Backend.Response.ok(r);
        });
        b.route("GET", REST + "Partner/SurveyUrl", req -> {
            JsonObject r = ok();
            r.addProperty("stringValue", "");
            return Backend.Response.ok(r);
        });
        b.route("POST", REST + "CustomerExperience", req -> {
            state(b).feedback.add(req.json());
            return Backend.Response.ok(ok());
        });
        b.route("POST", REST + "Transaction/([^/]+)/(Image|FrankedImage)", req -> {
            Customer c = customer(b, req);
            Deposit d = c == null ? null : deposit(c, req.group(1));
            if (d == null || req.raw.length == 0) {
                return Backend.Response.ok(status(50100, "The image could not be stored."));
            }
            if ("FrankedImage".equalsIgnoreCase(req.group(2))) {
                d.franked = true;
            } else {
                d.images.put(req.query.get("imageSide") + "/" + req.query.get("imageType"), req.raw);
            }
            return Backend.Response.ok(ok());
        });
        b.route("GET", REST + "Transaction/([^/]+)/Image", req -> {
            Customer c = customer(b, req);
            Deposit d = c == null ? null : deposit(c, req.group(1));
            byte[] image = d == null ? null : d.images.get(req.query.get("imageSide") + "/" + req.query.get("imageType"));
            return image == null ? Backend.Response.json(404, status(40403, "This image was not found."))
                    : Backend.Response.bytes("image/jpeg", image);
        });
    }

    private static State state(Backend b) {
        return b.state("ingo", State::new);
    }

    private static Customer customer(Backend b, Backend.Request req) {
        String session = req.headers.get("sessionid");
        return session == null ? null : state(b).sessions.get(session);
    }

    private static JsonObject ok() {
        return status(0, "Success");
    }

    private static JsonObject status(int code, String description) {
        JsonObject r = new JsonObject();
        r.addProperty("statusCode", code);
        r.addProperty("statusDescription", description);
        return r;
    }

    private static Object method(Backend b, String name, Backend.Request req) {
        State s = state(b);
        JsonObject in = req.json();
        if (req.headers.get("iovationblackbox") == null) {
            return status(50300, "This device could not be verified.");
        }
        if ("AuthenticatePartnerSso".equalsIgnoreCase(name)) {
            // The SDK sends the RDC session's SSO token as nonce and the partner id as state.
            if (!s.ssoTokens.containsKey(str(in, "nonce"))) {
                return status(11101, "We could not sign you in to check deposit.");
            }
            String session = s.next("P-");
            s.sessions.put(session, null);
            JsonObject r = ok();
            r.addProperty("userId", session);
            r.addProperty("sessionToken", "Card Services");
            r.addProperty("mobileNumber", str(in, "state"));
            return r;
        }
        if ("GetApplicationProperties".equalsIgnoreCase(name)) {
            JsonObject r = ok();
            JsonArray pairs = new JsonArray();
            pair(pairs, "MinCheckAmountInDays", String.valueOf(MIN_DAYS));
            pair(pairs, "MinCheckAmountInMinutes", String.valueOf(MIN_MINUTES));
            pair(pairs, "MinCheckAmountMessage", "The smallest check you can deposit is %s.");
            pair(pairs, "MinCheckAmountInDaysMessage", "Checks under %s can't be deposited.");
            pair(pairs, "MinCheckAmountInMinutesMessage", "Checks under %s can't be funded in minutes.");
            pair(pairs, "IsA2iAEnabled", "false");
            pair(pairs, "IsA2iaAutoCaptureEnabled", "false");
            r.add("keyValuePairs", pairs);
            return r;
        }
        if ("AuthenticateCustomerSSO".equalsIgnoreCase(name)) {
            // The SDK sends the customer id as "ssoToken" and the SSO token as "customerId".
            Customer c = s.ssoTokens.get(str(in, "customerId"));
            if (c == null || !c.id.equals(str(in, "ssoToken"))) {
                return status(11102, "We could not sign you in to check deposit.");
            }
            String session = s.next("S-");
            s.sessions.put(session, c);
            JsonObject r = ok();
            r.addProperty("userId", session);
            r.addProperty("active", !c.termsAccepted);
            r.addProperty("authenticated", true);
            r.add("customer", customerJson(b, c));
            return r;
        }
        Customer c = customer(b, req);
        if (c == null) {
            return status(11103, "Your session has ended. Please sign in again.");
        }
        switch (name.toLowerCase()) {
            case "signout":
                s.sessions.remove(req.headers.get("sessionid"));
                return ok();
            case "getcustomerprofile": {
                JsonObject r = ok();
                r.add("customer", customerJson(b, c));
                return r;
            }
            case "gettermsandconditions": {
                JsonObject r = ok();
                // The SDK shows "termsTitle" as the page and sends "termsText" and "termsVersion" back
                // as the terms id and the customer id.
                r.addProperty("termsVersion", c.id);
                r.addProperty("termsTitle", "<p>Deposits are reviewed before funds are made available.</p>");
                r.addProperty("termsText", "1");
                return r;
            }
            case "accepttermsandconditions":
                c.termsAccepted = true;
                return ok();
            case "getaboutinfo": {
                JsonObject r = ok();
                r.addProperty("aboutInfo", "<p>Deposit checks to your card by taking photos of them.</p>");
                return r;
            }
            case "isbinallowed": {
                JsonObject r = binAllowed(str(in, "bin"))
                        ? ok() : status(0, "Cards with this number can't receive check deposits.");
                r.addProperty("value", binAllowed(str(in, "bin")));
                return r;
            }
            case "registercard": {
                // The SDK sends the card number in "nickname", its expiration in "cardNumber",
                // the nickname in "billingZip" and the name on the card in "postalCode".
                String number = str(in, "nickname").replaceAll("\\D", "");
                if (number.length() < 15 || !luhn(number)) {
                    return status(20101, "Please check the card number.");
                }
                if (!binAllowed(number)) {
                    return status(20102, "Cards with this number can't receive check deposits.");
                }
                JsonObject card = new JsonObject();
                card.addProperty("token", s.next("K"));
                card.addProperty("cardType", str(in, "billingZip"));
                card.addProperty("lastFour", str(in, "cardNumber"));
                card.addProperty("nameOnCard", "•••• " + number.substring(number.length() - 4));
                card.addProperty("bankName", "art-" + number.substring(0, 6));
                card.addProperty("expiryMonth", number.startsWith("4") ? 1 : 2);
                card.addProperty("cardId", CARD_LIMIT);
                c.cards.add(card);
                JsonObject r = ok();
                r.add("cards", cards(c));
                return r;
            }
            case "updatecardnickname":
            case "updatecardexpiration":
            case "deletecard": {
                JsonObject card = null;
                for (JsonObject k : c.cards) {
                    if (k.get("token").getAsString().equals(str(in, "cardId"))) {
                        card = k;
                    }
                }
                if (card == null) {
                    return status(20103, "This card is not registered.");
                }
                if (name.equalsIgnoreCase("deletecard")) {
                    c.cards.remove(card);
                } else if (name.equalsIgnoreCase("updatecardnickname")) {
                    card.addProperty("cardType", str(in, "nickname"));
                } else {
                    card.addProperty("lastFour", str(in, "expirationDate"));
                }
                return ok();
            }
            case "createtransaction": {
                Deposit d = new Deposit();
                d.id = s.next("T");
                d.attempts.add(s.next("A"));
                c.deposits.add(d);
                JsonObject r = ok();
                r.addProperty("transactionStatus", d.id);
                r.addProperty("transactionId", d.attempts.get(0));
                return r;
            }
            case "createtransactionattempt": {
                Deposit d = deposit(c, str(in, "transactionId"));
                if (d == null) {
                    return status(30101, "This deposit was not found.");
                }
                d.attempts.add(s.next("A"));
                JsonObject r = ok();
                r.addProperty("transactionAttemptId", d.attempts.get(d.attempts.size() - 1));
                return r;
            }
            case "storeocrdata":
            case "uploadkycdocument":
            case "acceptprivacypolicy":
                return ok();
            case "validateimages": {
                // imageId is the current attempt; both sides' photos must have been uploaded.
                Deposit d = null;
                for (Deposit k : c.deposits) {
                    if (k.attempts.contains(str(in, "imageId"))) {
                        d = k;
                    }
                }
                if (d == null) {
                    return status(30102, "These check images were not found.");
                }
                boolean valid = d.images.containsKey("0/0") && d.images.containsKey("1/0");
                JsonObject r = ok();
                r.addProperty("imagesValid", valid);
                if (!valid) {
                    d.attempts.add(s.next("A"));
                    d.images.clear();
                    r.addProperty("validationMessage", d.attempts.get(d.attempts.size() - 1));
                }
                return r;
            }
            case "persisttransactionandgetfees": {
                Deposit d = deposit(c, str(in, "transactionId"));
                long amount = in.has("amount") ? in.get("amount").getAsLong() : 0;
                if (d == null) {
                    return status(30101, "This deposit was not found.");
                }
                if (amount < MIN_DAYS) {
                    return status(30103, "This check is below the smallest amount you can deposit.");
                }
                d.amount = amount;
                JsonObject r = ok();
                r.addProperty("persistedAt", amount);
                JsonArray fees = new JsonArray();
                // Funds in days (processing mode 200) are free; in minutes (100) cost 5%, at least $5.
                fees.add(fee(200, amount, 0));
                if (amount >= MIN_MINUTES) {
                    fees.add(fee(100, amount, Math.max(500, amount / 20)));
                }
                r.add("processingFees", fees);
                return r;
            }
            case "processtransaction": {
                // cardId carries the transaction id and transactionId the card's id.
                Deposit d = deposit(c, str(in, "cardId"));
                int mode = in.has("processingMode") ? in.get("processingMode").getAsInt() : 0;
                if (d == null || d.amount == 0) {
                    return status(30101, "This deposit was not found.");
                }
                if (mode != 200 && !(mode == 100 && d.amount >= MIN_MINUTES)) {
                    return status(30104, "Please choose when you want the funds.");
                }
                if (d.amount > KYC_ABOVE && !c.identityVerified) {
                    return identityQuestion(c);
                }
                d.cardId = str(in, "transactionId");
                d.mode = mode;
                d.status = d.amount > FRANKING_ABOVE ? 1014 : 1101;
                JsonObject r = ok();
                r.addProperty("questionsRequired", false);
                r.addProperty("processingMessage", "Your check is being reviewed.");
                return r;
            }
            case "canceltransaction": {
                Deposit d = deposit(c, str(in, "transactionId"));
                if (d != null && d.mode == 0) {
                    c.deposits.remove(d);
                }
                return ok();
            }
            case "getreviewstatus": {
                Deposit d = deposit(c, str(in, "transactionId"));
                if (d == null) {
                    return status(30101, "This deposit was not found.");
                }
                if (d.status == 1014 && d.franked) {
                    d.status = 1101;
                }
                JsonObject r = ok();
                r.add("transactionData", transactionData(c, d));
                r.add("reviewSteps", new JsonArray());
                return r;
            }
            case "gettransactionhistory": {
                JsonObject r = ok();
                JsonArray list = new JsonArray();
                for (Deposit d : c.deposits) {
                    if (d.mode != 0) {
                        list.add(transactionData(c, d));
                    }
                }
                r.add("transactions", list);
                return r;
            }
            case "validatecustomerkycquestions": {
                // The first answer comes in "answerOne", the id of its question in "phoneNumber".
                boolean right = "KYC-CARD".equals(str(in, "phoneNumber"))
                        && c.cards.stream().anyMatch(k -> k.get("cardType").getAsString().equals(str(in, "answerOne")));
                c.identityVerified |= right;
                JsonObject r = ok();
                r.addProperty("value", right);
                return r;
            }
            default:
                return status(40400, "Unknown method " + name);
        }
    }

    /** A card's art: a plain card-shaped PNG, its colour taken from the art id. */
    private static byte[] cardArt(String artId) throws java.io.IOException {
        java.awt.image.BufferedImage art = new java.awt.image.BufferedImage(86, 54, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = art.createGraphics();
        g.setColor(new java.awt.Color(0x1A1F71 ^ (artId.hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, 86, 54);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(art, "png", out);
        return out.toByteArray();
    }

    /**
     * The question only the customer can answer here: which of five names is one of their cards'
     * nicknames. The SDK shows "hint" as the question and answer, questionId, label, questionText
     * and placeholder as the choices; "answerType" is the question's id.
     */
    private static JsonObject identityQuestion(Customer c) {
        List<String> choices = new ArrayList<>(java.util.Arrays.asList("Travel", "Savings", "Payroll", "Household"));
        choices.add(1, c.cards.isEmpty() ? "None of these" : c.cards.get(0).get("cardType").getAsString());
        JsonObject q = new JsonObject();
        q.addProperty("answerType", "KYC-CARD");
        q.addProperty("hint", "Which of these is the nickname of a card you deposit to?");
        String[] slots = {"answer", "questionId", "label", "questionText", "placeholder"};
        for (int i = 0; i < slots.length; i++) {
            q.addProperty(slots[i], choices.get(i));
        }
        JsonArray questions = new JsonArray();
        questions.add(q);
        JsonObject r = ok();
        r.addProperty("questionsRequired", true);
        r.add("kycQuestions", questions);
        return r;
    }

    private static Deposit deposit(Customer c, String id) {
        for (Deposit d : c.deposits) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** A deposit as the SDK's TransactionData: state in "quantity", status in "responseCode". */
    private static JsonObject transactionData(Customer c, Deposit d) {
        JsonObject t = new JsonObject();
        boolean done = d.status == 1101;
        t.addProperty("transactionId", d.id);
        t.addProperty("amountCents", d.amount);
        t.addProperty("amount", d.amount);
        t.addProperty("statusType", d.mode);
        t.addProperty("statusCode", d.status);
        t.addProperty("secondaryStatusCode", done ? 1011 : 0);
        t.addProperty("quantity", done ? 4 : 3);
        t.addProperty("responseCode", d.status);
        t.addProperty("tipPercent", done ? 1011 : d.status);
        t.addProperty("feeCount", d.mode);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The deposit's date, and the date its funds are available (in days: ten days later).
        t.addProperty("referenceNumber", iso.format(new java.util.Date(d.createdAt)));
        t.addProperty("merchantName", iso.format(new java.util.Date(d.createdAt + (d.mode == 200 ? 10L * 24 * 3600 * 1000 : 0))));
        t.addProperty("createdAt", d.createdAt);
        // the header: the card's nickname and masked number, as the card list shows them
        String card = d.cardId;
        for (JsonObject k : c.cards) {
            if (k.get("token").getAsString().equals(d.cardId)) {
                card = k.get("cardType").getAsString() + " " + k.get("nameOnCard").getAsString();
            }
        }
        t.addProperty("cardLast4", card);
        return t;
    }

    private static JsonObject fee(int mode, long amount, long fee) {
        JsonObject f = new JsonObject();
        f.addProperty("minimumCents", fee);
        f.addProperty("maximumCents", amount - fee);
        f.addProperty("amountCents", fee);
        f.addProperty("flatCents", 0);
        JsonArray list = new JsonArray();
        list.add(f);
        JsonObject p = new JsonObject();
        p.addProperty("feeCount", mode);
        p.add("fees", list);
        return p;
    }

    private static JsonArray cards(Customer c) {
        JsonArray list = new JsonArray();
        c.cards.forEach(list::add);
        return list;
    }

    /** The customer, named as the app's user is. */
    private static JsonObject customerJson(Backend b, Customer c) {
        SignInApi.User user = AlertsApi.user(b, c.userId);
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", c.id);
        customer.addProperty("firstName", user == null ? "" : user.firstName);
        customer.addProperty("lastName", user == null ? "" : user.lastName);
        return customer;
    }

    /** Visa (4) and Mastercard (51-55) debit and prepaid BINs can receive deposits. */
    static boolean binAllowed(String bin) {
        String digits = bin == null ? "" : bin.replaceAll("\\D", "");
        return digits.startsWith("4") || digits.matches("5[1-5].*");
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static void pair(JsonArray pairs, String key, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("key", key);
        p.addProperty("value", value);
        pairs.add(p);
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }
}
