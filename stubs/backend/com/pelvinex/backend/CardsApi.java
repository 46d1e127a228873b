package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The card calls of the app (JOBS.md section 2.B): card prefix eligibility, payment instruments
 * (add, list, edit, delete, status), card owner verification codes, PIN, transaction controls,
 * balances and accounts, transactions, prepaid load / unload / transfer with their fees, rewards
 * and payment due. Cards, their accounts and their transactions are kept per user in memory and
 * everything answered is computed from them.
 */
public final class CardsApi {

    private static final String USER = "/dps/apps/[^/]+/users/([^/]+)";
    private static final String CARD = USER + "/paymentInstruments/([^/]+)";

    /**
     * The issuer's card ranges: the first digits of an eligible card number and what such a card
     * is. A number in no range is not eligible.
     */
    static final String[][] PRODUCTS = {
            // prefix, product type, account types, card features, owner verification by phone
            {"411111", "CREDIT", "CRD", "TXN_HIST BAL_INQ STATUS CRD_SPND CRD_RSME VCTC REWARDS CARD_PAYMENT", "no"},
            {"422222", "DEBIT", "DDA SAV", "TXN_HIST BAL_INQ STATUS CRD_SPND CRD_RSME VCTC LNK_AC_TRANS VALERTS", "no"},
            {"433333", "PREPAID", "PREPAID", "TXN_HIST BAL_INQ STATUS CRD_SPND CRD_RSME VCTC LD_ULD_FUNDS UNLOADFUNDS", "no"},
            {"444444", "DEBIT", "DDA", "TXN_HIST BAL_INQ STATUS CRD_SPND CRD_RSME VCTC CRD_OWNR_VFN_PHN", "yes"},
    };

    /** Fee of a load from a funding card and of an unload to a bank account, in dollars. */
    static final BigDecimal LOAD_FEE = new BigDecimal("1.50");
    static final BigDecimal UNLOAD_FEE = new BigDecimal("2.00");
    static final BigDecimal MIN_TRANSFER = new BigDecimal("10.00");
    static final BigDecimal MAX_TRANSFER = new BigDecimal("500.00");
    static final BigDecimal CREDIT_LINE = new BigDecimal("5000.00");

    private CardsApi() {
    }

    /** One card of a user, as the server keeps it. */
    public static final class Card {
        public final JsonObject instrument;
        public final String[] product;
        public final List<JsonObject> accounts = new ArrayList<>();
        public final List<JsonObject> transactions = new ArrayList<>();
        public String statusCode = "0";
        public String pin;
        /** The card's security code, as it was issued or added (not listed to the app). */
        public String securityCode;
        public JsonObject controls;

        Card(JsonObject instrument, String[] product) {
            this.instrument = instrument;
            this.product = product;
        }

        public String panGuid() {
            return instrument.get("panGuid").getAsString();
        }

        /** The balance of an account: the sum of its posted transactions. */
        public BigDecimal balance(String aliasId) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject t : transactions) {
                if (aliasId.equals(t.get("aliasId").getAsString())) {
                    sum = sum.add(t.getAsJsonObject("transactionAmount").get("value").getAsBigDecimal());
                }
            }
            return sum;
        }
    }

    /** Cards by user id, in the order they were added. */
    public static Map<String, Map<String, Card>> cards(Backend b) {
        return b.state("cards.cards", LinkedHashMap::new);
    }

    /** Verification codes sent, by user id and contact guid. */
    public static Map<String, String> codes(Backend b) {
        return b.state("cards.codes", LinkedHashMap::new);
    }

    static synchronized Map<String, Card> cardsOf(Backend b, String userId) {
        return cards(b).computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    static String[] product(String pan) {
        if (pan != null && pan.matches("\\d{16}")) {
            for (String[] p : PRODUCTS) {
                if (pan.startsWith(p[0])) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Adds a card the user entered; the answer is an error response when the issuer can't take
     * it, else null.
     */
    public static synchronized Backend.Response addCard(Backend b, String userId, JsonObject sent) {
        String pan = str(sent, "accountNumber");
        String[] product = product(pan);
        if (product == null) {
            return error(400, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardNotEligible", "This card can't be added");
        }
        if (!str(sent, "cvv").matches("\\d{3,4}") || !str(sent, "expirationMonth").matches("0?[1-9]|1[0-2]")
                || !str(sent, "expirationYear").matches("\\d{2}|\\d{4}")) {
            return error(400, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.InvalidCardDetails", "The card details are not valid");
        }
        Map<String, Card> own = cardsOf(b, userId);
        for (Card c : own.values()) {
            if (pan.equals(c.instrument.get("accountNumber").getAsString())) {
                return error(409, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardAlreadyExists", "This card was already added");
            }
        }
        JsonObject card = stored(sent);
        card.remove("cvv");
        String panGuid = UUID.randomUUID().toString();
        card.addProperty("panGuid", panGuid);
        card.addProperty("accountNumberLastFourDigits", pan.substring(12));
        card.addProperty("productBrandCode", "VISA");
        card.addProperty("cardType", "VISA");
        card.addProperty("currencyCode", "USD");
        card.addProperty("productType", product[1]);
        // the issuing bank's id (one per card range); checkout lists only cards that carry one
        card.addProperty("bankIdentifier", Integer.parseInt(product[0]));
        card.addProperty("financialAccountType", product[1] + "_CARD");
        card.addProperty("primary", own.isEmpty());
        card.addProperty("active", true);
        card.addProperty("cardExists", true);
        JsonArray features = new JsonArray();
        for (String code : product[3].split(" ")) {
            JsonObject f = new JsonObject();
            f.addProperty("featureCD", code);
            f.addProperty("featureDescription", code);
            f.addProperty("activeIndicator", true);
            features.add(f);
        }
        card.add("cardFeatures", features);
        boolean verify = "yes".equals(product[4]);
        card.addProperty("cardOwnerVerificationStatus", !verify);
        if (verify) {
            // The mobile number the issuer holds for the card: its guid, and the number masked.
            card.addProperty("cardOwnerVerificationPhoneGuid", "phone-" + panGuid);
            card.addProperty("cardOwnerVerificationPhoneNumber", "(XXX) XXX-" + pan.substring(12));
        }
        Card c = new Card(card, product);
        c.securityCode = str(sent, "cvv");
        int n = 0;
        for (String type : product[2].split(" ")) {
            JsonObject account = new JsonObject();
            account.addProperty("type", type);
            account.addProperty("desc", type);
            account.addProperty("aliasId", panGuid + "-" + n);
            account.addProperty("accountNumber", pan.substring(12 - n, 16 - n));
            account.addProperty("panGuid", panGuid);
            c.accounts.add(account);
            n++;
        }
        own.put(panGuid, c);
        return null;
    }

    public static void register(Backend b) {
        b.route("POST", "/dps/apps/[^/]+/resources/validation", req -> {
            String value = str(req.json(), "resourceValue");
            boolean eligible = false;
            for (String[] p : PRODUCTS) {
                eligible |= value.length() >= 6 && p[0].startsWith(value.substring(0, 6));
            }
            // The app reads 404 as "no eligible range for this prefix".
            return eligible ? Backend.Response.empty(200)
                    : error(404, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardNotEligible", "This card can't be added");
        });

        b.route("POST", USER + "/paymentInstruments", req -> {
            JsonObject body = req.json();
            JsonObject sent = body.has("paymentInstrument") ? body.getAsJsonObject("paymentInstrument") : body;
            Backend.Response refused = addCard(b, req.group(1), sent);
            if (refused != null) {
                return refused;
            }
            Card added = last(cardsOf(b, req.group(1)));
            if (added.instrument.has("cardOwnerVerificationPhoneGuid")) {
                // The issuer texts a code to the mobile number it holds for the card; the app asks for it next.
                sendCode(b, req.group(1), str(added.instrument, "cardOwnerVerificationPhoneGuid"));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("panGuid", added.panGuid());
            answer.addProperty("cardArtImage", "");
            return Backend.Response.ok(answer);
        });

        b.route("GET", USER + "/paymentInstruments", req -> {
            Map<String, Card> own = cardsOf(b, req.group(1));
            if (own.isEmpty()) {
                return Backend.Response.empty(204);
            }
            JsonArray list = new JsonArray();
            for (Card c : own.values()) {
                JsonObject shown = c.instrument.deepCopy();
                shown.remove("accountNumber");
                list.add(shown);
            }
            JsonObject answer = new JsonObject();
            answer.add("paymentInstruments", list);
            return Backend.Response.ok(answer);
        });

        b.route("PATCH", CARD, req -> withCard(b, req, c -> {
            JsonObject sent = stored(req.json());
            // the edit carries the card's security code (none for a digitally issued card in its grace period)
            if (!str(sent, "cvv").isEmpty() && !str(sent, "cvv").equals(c.securityCode)) {
                return error(400, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.InvalidCardDetails", "The card details are not valid");
            }
            for (String field : new String[] {"cardNickname", "nameOnCard", "expirationMonth", "expirationYear"}) {
                if (sent.has(field) && !sent.get(field).isJsonNull()) {
                    c.instrument.add(field, sent.get(field));
                }
            }
            // The app sends only the address lines it changed.
            if (sent.has("billingAddress") && sent.get("billingAddress").isJsonObject()) {
                JsonObject address = c.instrument.has("billingAddress") ? c.instrument.getAsJsonObject("billingAddress") : new JsonObject();
                sent.getAsJsonObject("billingAddress").entrySet().forEach(e -> address.add(e.getKey(), e.getValue()));
                c.instrument.add("billingAddress", address);
            }
            return Backend.Response.ok(new JsonObject());
        }));

        b.route("DELETE", CARD, req -> withCard(b, req, c -> {
            cardsOf(b, req.group(1)).remove(c.panGuid());
            return Backend.Response.empty(204);
        }));

        b.route("PATCH", CARD + "/status", req -> withCard(b, req, c -> {
            String status = str(req.json(), "cardStatus");
            if (!status.equals("CARD_SUSPEND") && !status.equals("CARD_RESUME")) {
                return error(400, "MOBILE_SERVICE.CARD_STATUS.InvalidStatus", "Unknown card status");
            }
            c.statusCode = status.equals("CARD_SUSPEND") ? "3" : "0";
            return Backend.Response.ok(new JsonObject());
        }));

        b.route("POST", USER + "/otvc", req -> {
            sendCode(b, req.group(1), str(req.json(), "guid"));
            return Backend.Response.empty(204);
        });

        b.route("PUT", USER + "/otvc", req -> {
            JsonObject sent = req.json();
            String guid = str(sent, "guid");
            String issued = codes(b).get(req.group(1) + "/" + guid);
            if (issued == null || !issued.equals(str(sent, "verificationCode"))) {
                return error(400, "MOBILE_SERVICE.OTVC.InvalidCode", "The verification code is not correct");
            }
            codes(b).remove(req.group(1) + "/" + guid);
            for (Card c : cardsOf(b, req.group(1)).values()) {
                if (guid.equals(str(c.instrument, "cardOwnerVerificationPhoneGuid"))) {
                    c.instrument.addProperty("cardOwnerVerificationStatus", true);
                }
            }
            AlertsApi.verified(b, req.group(1), guid);
            return Backend.Response.empty(204);
        });

        b.route("GET", CARD + "/pin/settings", req -> withCard(b, req, c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("pinManagementSupported", true);
            answer.addProperty("pinExistsOnCard", c.pin != null);
            answer.addProperty("minLength", 4);
            answer.addProperty("maxLength", 6);
            return Backend.Response.ok(answer);
        }));

        b.route("POST", CARD + "/pin", req -> withCard(b, req, c -> {
            String pin = str(req.json(), "pin");
            if (!pin.matches("\\d{4,6}")) {
                return error(400, "MOBILE_SERVICE.PIN.InvalidPin", "The PIN must have 4 to 6 digits");
            }
            c.pin = pin;
            return Backend.Response.empty(204);
        }));

        b.route("PUT", CARD + "/pin", req -> withCard(b, req, c -> {
            JsonObject sent = req.json();
            if (c.pin == null || !c.pin.equals(str(sent, "currentPin"))) {
                return error(400, "MOBILE_SERVICE.PIN.IncorrectPin", "The current PIN is not correct");
            }
            if (!str(sent, "newPin").matches("\\d{4,6}")) {
                return error(400, "MOBILE_SERVICE.PIN.InvalidPin", "The PIN must have 4 to 6 digits");
            }
            c.pin = str(sent, "newPin");
            return Backend.Response.empty(204);
        }));

        b.route("GET", CARD + "/vctc/v1", req -> withCard(b, req, c -> Backend.Response.ok(controls(c))));

        b.route("PUT", CARD + "/vctc/v1", req -> withCard(b, req, c -> {
            JsonObject sent = req.json();
            JsonObject controls = controls(c);
            for (String list : new String[] {"globalControls", "transactionControls"}) {
                if (sent.has(list) && sent.get(list).isJsonArray()) {
                    controls.add(list, sent.get(list));
                }
            }
            // A global control that declines everything locks the card.
            JsonObject global = controls.getAsJsonArray("globalControls").size() == 0 ? null
                    : controls.getAsJsonArray("globalControls").get(0).getAsJsonObject();
            boolean locked = global != null && "true".equals(str(global, "isControlEnabled")) && "true".equals(str(global, "shouldDeclineAll"));
            c.statusCode = locked ? "3" : "0";
            return Backend.Response.ok(controls);
        }));

        Backend.Handler balances = req -> withCard(b, req, c -> Backend.Response.ok(balances(c)));
        b.route("GET", CARD + "/balances", balances);
        b.route("GET", CARD + "/accounts", balances);

        b.route("GET", CARD + "/transactions", req -> withCard(b, req, c -> {
            // Newest first, of one account when the app names it, within the dates it asks for,
            // one page of rows from indexRow (1-based).
            String alias = req.query.get("accountAliasId");
            String begin = req.query.getOrDefault("beginDate", "");
            String end = req.query.getOrDefault("endDate", "9999");
            List<JsonObject> found = new ArrayList<>();
            for (int i = c.transactions.size() - 1; i >= 0; i--) {
                JsonObject t = c.transactions.get(i);
                String day = str(t, "transactionDate").substring(0, 10);
                if ((alias == null || alias.equals(str(t, "aliasId"))) && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                    found.add(t);
                }
            }
            int from = Math.max(0, Integer.parseInt(req.query.getOrDefault("indexRow", "1")) - 1);
            int rows = Integer.parseInt(req.query.getOrDefault("rowsOnPage", String.valueOf(Math.max(1, found.size()))));
            JsonArray list = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + rows); i++) {
                list.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("transactions", list);
            answer.addProperty("moreRowsInd", from + rows < found.size());
            return Backend.Response.ok(answer);
        }));

        // Loads come from the user's other cards, unloads go to the checking accounts of the user's other cards.
        b.route("GET", CARD + "/load", req -> withCard(b, req, c -> Backend.Response.ok(fundingAccounts(b, req.group(1), c, false))));
        b.route("GET", CARD + "/unload", req -> withCard(b, req, c -> Backend.Response.ok(fundingAccounts(b, req.group(1), c, true))));

        b.route("GET", CARD + "/fees/([^/]+)", req -> withCard(b, req, c -> {
            JsonObject answer = new JsonObject();
            answer.add("amount", amount(LOAD_FEE));
            answer.addProperty("defined", true);
            answer.addProperty("waived", false);
            answer.addProperty("diverted", false);
            answer.addProperty("feeId", req.group(3));
            return Backend.Response.ok(answer);
        }));

        b.route("GET", CARD + "/unloadFees", req -> withCard(b, req, c -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("feeNumber", "UNLOAD-" + c.transactions.size());
            answer.add("feeAmount", amount(UNLOAD_FEE));
            return Backend.Response.ok(answer);
        }));

        b.route("POST", CARD + "/load", req -> withCard(b, req, c -> {
            JsonObject sent = req.json();
            Card from = ownerOfAlias(b, req.group(1), str(sent, "fundingAccountAliasId"));
            BigDecimal value = value(sent, "loadAmount");
            Backend.Response refused = checkTransfer(c, from, value);
            if (refused != null) {
                return refused;
            }
            String fromAlias = str(sent, "fundingAccountAliasId");
            post(from, fromAlias, value.add(LOAD_FEE).negate(), "Load to card ..." + last4(c));
            post(c, alias(c, 0), value, "Load from card ..." + last4(from));
            return Backend.Response.ok(new JsonObject());
        }));

        b.route("POST", CARD + "/unload", req -> withCard(b, req, c -> {
            JsonObject sent = req.json();
            String toAlias = str(sent, "fundingAccountAliasId");
            Card to = ownerOfAlias(b, req.group(1), toAlias);
            BigDecimal value = value(sent, "unloadAmount");
            Backend.Response refused = checkTransfer(c, to, value);
            if (refused != null) {
                return refused;
            }
            if (c.balance(alias(c, 0)).compareTo(value.add(UNLOAD_FEE)) < 0) {
                return error(400, "MOBILE_SERVICE.FUNDS.InsufficientFunds", "The card balance is too low");
            }
            post(c, alias(c, 0), value.add(UNLOAD_FEE).negate(), "Transfer to account ..." + last4(to));
            post(to, toAlias, value, "Transfer from card ..." + last4(c));
            return Backend.Response.ok(new JsonObject());
        }));

        b.route("POST", CARD + "/accountTransfer", req -> withCard(b, req, c -> {
            JsonObject sent = req.json();
            String fromAlias = str(sent, "fromAccountAliasId");
            String toAlias = str(sent, "toAccountAliasId");
            BigDecimal value = value(sent, "amount");
            if (!fromAlias.startsWith(c.panGuid()) || !toAlias.startsWith(c.panGuid()) || fromAlias.equals(toAlias)) {
                return error(400, "MOBILE_SERVICE.FUNDS.InvalidAccounts", "Choose two different accounts of this card");
            }
            if (value.signum() <= 0 || c.balance(fromAlias).compareTo(value) < 0) {
                return error(400, "MOBILE_SERVICE.FUNDS.InsufficientFunds", "The account balance is too low");
            }
            post(c, fromAlias, value.negate(), "Transfer to account ..." + toAlias.substring(toAlias.length() - 1));
            post(c, toAlias, value, "Transfer from account ..." + fromAlias.substring(fromAlias.length() - 1));
            return Backend.Response.ok(new JsonObject());
        }));

        b.route("GET", CARD + "/rewardsInfo", req -> withCard(b, req, c -> {
            // One point per whole dollar spent on the card; a redemption is a credit marked as such.
            long earned = 0;
            for (JsonObject t : c.transactions) {
                BigDecimal v = t.getAsJsonObject("transactionAmount").get("value").getAsBigDecimal();
                if (v.signum() < 0) {
                    earned += v.negate().setScale(0, RoundingMode.DOWN).longValue();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("loyaltyProgramName", "Card Rewards");
            answer.addProperty("rewardsLevel", earned >= 1000 ? "GOLD" : "STANDARD");
            answer.addProperty("availablePoints", String.valueOf(earned));
            answer.addProperty("pointsEarnedYearToDate", String.valueOf(earned));
            answer.addProperty("pointsRedeemedYearToDate", "0");
            answer.addProperty("loyaltyWebsiteUrl", "https://www.payments.example/rewards");
            return Backend.Response.ok(answer);
        }));

        b.route("GET", CARD + "/paymentsInfo", req -> withCard(b, req, c -> {
            // What is owed is the negative balance of the credit account; 2 % of it is due, at least $25.
            BigDecimal owed = c.balance(alias(c, 0)).negate().max(BigDecimal.ZERO);
            BigDecimal minimum = owed.signum() == 0 ? BigDecimal.ZERO
                    : owed.multiply(new BigDecimal("0.02")).max(new BigDecimal("25")).min(owed).setScale(2, RoundingMode.HALF_UP);
            JsonObject answer = new JsonObject();
            answer.addProperty("statementBalance", owed.setScale(2).toPlainString());
            answer.addProperty("totalAmountDueNow", owed.setScale(2).toPlainString());
            answer.addProperty("minimumPaymentAmount", minimum.toPlainString());
            answer.addProperty("paymentDueDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date(System.currentTimeMillis() + 25 * 86_400_000L)));
            answer.addProperty("creditLimit", CREDIT_LINE.toPlainString());
            answer.addProperty("availableCredit", CREDIT_LINE.subtract(owed).setScale(2).toPlainString());
            return Backend.Response.ok(answer);
        }));
    }

    /** A card as the app sent it, under the names the card list gives them (the nickname and name on the card). */
    private static JsonObject stored(JsonObject sent) {
        JsonObject card = sent.deepCopy();
        for (String[] names : new String[][] {{"accountNickname", "cardNickname"}, {"nameOnAccount", "nameOnCard"}}) {
            if (card.has(names[0])) {
                card.add(names[1], card.remove(names[0]));
            }
        }
        return card;
    }

    /**
     * Sends a new random code to a contact of a user or of a prepaid card (by its panGuid); the
     * checks read the kept code, and {@link SignInApi#codeSentTo} reads it as the user would.
     */
    static void sendCode(Backend b, String userId, String contactGuid) {
        codes(b).put(userId + "/" + contactGuid, String.format("%06d", new Random().nextInt(1000000)));
    }

    private interface CardHandler {
        Backend.Response handle(Card card) throws Exception;
    }

    private static Backend.Response withCard(Backend b, Backend.Request req, CardHandler handler) throws Exception {
        Card card;
        synchronized (CardsApi.class) {
            card = cardsOf(b, req.group(1)).get(req.group(2));
        }
        if (card == null) {
            return error(404, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardNotFound", "No such card");
        }
        synchronized (CardsApi.class) {
            return handler.handle(card);
        }
    }

    private static JsonObject controls(Card c) {
        if (c.controls == null) {
            c.controls = new JsonObject();
            c.controls.addProperty("documentId", "ctc-" + c.panGuid());
            // The controls the issuer offers on its cards, all off until the user sets them.
            JsonObject global = new JsonObject();
            global.addProperty("controlType", "GCT_GLOBAL");
            global.addProperty("isControlEnabled", false);
            global.addProperty("shouldDeclineAll", false);
            global.addProperty("isDeclineThresholdSupported", true);
            global.addProperty("defaultDeclineThresholdAmount", 500);
            JsonArray globals = new JsonArray();
            globals.add(global);
            c.controls.add("globalControls", globals);
            JsonArray transactions = new JsonArray();
            for (String type : new String[] {"TCT_ATM_WITHDRAW", "TCT_CROSS_BORDER", "TCT_E_COMMERCE"}) {
                JsonObject control = new JsonObject();
                control.addProperty("controlType", type);
                control.addProperty("isControlEnabled", false);
                control.addProperty("shouldDeclineAll", false);
                transactions.add(control);
            }
            c.controls.add("transactionControls", transactions);
        }
        return c.controls;
    }

    static JsonObject balances(Card c) {
        JsonObject answer = new JsonObject();
        answer.addProperty("cardId", c.panGuid());
        answer.addProperty("accountNumber", last4(c));
        JsonObject status = new JsonObject();
        status.addProperty("code", c.statusCode);
        status.addProperty("desc", "3".equals(c.statusCode) ? "Suspended" : "Active");
        status.addProperty("fraudBlocked", false);
        status.addProperty("deceased", false);
        answer.add("cardStatus", status);
        JsonArray accounts = new JsonArray();
        for (JsonObject account : c.accounts) {
            JsonObject shown = account.deepCopy();
            // Every transaction is posted, so what is available is the current balance; on a
            // credit account it is what is left of the credit line.
            BigDecimal sum = c.balance(account.get("aliasId").getAsString());
            boolean credit = "CRD".equals(account.get("type").getAsString());
            JsonArray list = new JsonArray();
            JsonObject available = amount(credit ? CREDIT_LINE.add(sum) : sum);
            available.addProperty("type", credit ? "AVAILABLECREDIT" : "AVAILABLE");
            available.addProperty("desc", credit ? "Available credit " : "Available balance ");
            list.add(available);
            JsonObject current = amount(credit ? sum.negate() : sum);
            current.addProperty("type", "LEDGER");
            current.addProperty("desc", "Current balance ");
            list.add(current);
            shown.add("balances", list);
            accounts.add(shown);
        }
        answer.add("accounts", accounts);
        return answer;
    }

    private static JsonObject fundingAccounts(Backend b, String userId, Card c, boolean unload) {
        JsonArray list = new JsonArray();
        for (Card other : cardsOf(b, userId).values()) {
            if (other == c || other.product[1].equals("PREPAID")) {
                continue;
            }
            JsonObject account = new JsonObject();
            account.addProperty("fundingAccountAliasId", alias(other, 0));
            account.addProperty("accountName", (unload ? "Checking ..." : "Card ...") + last4(other));
            account.addProperty("isPrimaryAccount", list.size() == 0);
            if (unload) {
                JsonObject type = new JsonObject();
                type.addProperty("fundingAccountType", other.accounts.get(0).get("type").getAsString());
                account.add("fundingAccountType", type);
            }
            list.add(account);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("cardID", c.panGuid());
        answer.add("fundingAccounts", list);
        answer.add("minTransferAmount", amount(MIN_TRANSFER));
        answer.add("maxTransferAmount", amount(MAX_TRANSFER));
        answer.addProperty("restrictACHFundsTransferToFullBalance", false);
        return answer;
    }

    private static Backend.Response checkTransfer(Card card, Card other, BigDecimal value) {
        if (!card.product[1].equals("PREPAID") || other == null) {
            return error(400, "MOBILE_SERVICE.FUNDS.InvalidAccounts", "That account can't be used for this card");
        }
        if ("3".equals(card.statusCode)) {
            return error(400, "MOBILE_SERVICE.FUNDS.CardSuspended", "The card is suspended");
        }
        if (value == null || value.compareTo(MIN_TRANSFER) < 0 || value.compareTo(MAX_TRANSFER) > 0) {
            return error(400, "MOBILE_SERVICE.FUNDS.AmountOutOfRange", "The amount is outside the allowed range");
        }
        return null;
    }

    private static Card ownerOfAlias(Backend b, String userId, String aliasId) {
        for (Card c : cardsOf(b, userId).values()) {
            for (JsonObject account : c.accounts) {
                if (account.get("aliasId").getAsString().equals(aliasId)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Posts a transaction to one account of a card. */
    public static void post(Card c, String aliasId, BigDecimal value, String description) {
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", UUID.randomUUID().toString());
        t.addProperty("aliasId", aliasId);
        t.addProperty("transactionType", value.signum() < 0 ? "DEBIT" : "CREDIT");
        t.addProperty("merchantName", description);
        t.addProperty("transactionDesc", description);
        t.addProperty("transactionDate", date(0));
        t.addProperty("postedDateTime", date(0));
        t.addProperty("transactionStatus", "POSTED");
        JsonObject amount = new JsonObject();
        amount.addProperty("currencyCode", "USD");
        amount.addProperty("value", value);
        t.add("transactionAmount", amount);
        c.transactions.add(t);
    }

    private static String alias(Card c, int index) {
        return c.accounts.get(index).get("aliasId").getAsString();
    }

    private static String last4(Card c) {
        return c == null ? "" : str(c.instrument, "accountNumberLastFourDigits");
    }

    private static Card last(Map<String, Card> cards) {
        Card last = null;
        for (Card c : cards.values()) {
            last = c;
        }
        return last;
    }

    private static BigDecimal value(JsonObject sent, String field) {
        try {
            return new BigDecimal(str(sent.getAsJsonObject(field), "amount")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject amount(BigDecimal value) {
        JsonObject amount = new JsonObject();
        amount.addProperty("amount", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
        amount.addProperty("currencyCode", "USD");
        return amount;
    }

    private static String date(int daysAhead) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + daysAhead * 86_400_000L));
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Backend.Response error(int status, String reason, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("httpStatus", String.valueOf(status));
        body.addProperty("reason", reason);
        body.addProperty("message", message);
        return Backend.Response.json(status, body);
    }
}
