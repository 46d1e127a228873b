package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The token service calls of pay in store (JOBS.md job 30 and section 4): device personalisation,
 * token provisioning with its SMS step-up and confirmation, token info and status, replenishment of
 * the limited-use keys, re-personalisation, the card's SMS terms, and the payment passcode.
 * <p>
 * One device key is kept per enrolled device (the latest enrolment is the device in use); every
 * token's data and keys are sealed under it the way the payment SDK opens them: AES-GCM with the
 * SHA-256 of the key's upper-case hex, as Base64(IV(12) | ciphertext). A token carries a batch of
 * limited-use keys (its "api" number, a key, a payment limit); a replenish request must carry the
 * MAC of that batch made with its key, and gets a new batch.
 */
public final class CbpApi {

    private static final String APP = "/dps/apps/[^/]+";
    private static final String TOKEN = APP + "/provisionedTokens/([^/]+)";
    private static final String VISA_AID = "A0000000031010";
    /** Payments one batch of keys allows, and how long it lasts. */
    public static final int MAX_PAYMENTS = 5;
    private static final long KEY_LIFETIME_SECONDS = 7 * 24 * 3600;
    private static final SecureRandom RANDOM = new SecureRandom();

    private CbpApi() {
    }

    /** A provisioned token, as the token service keeps it. */
    public static final class Token {
        public final String id = "vpt-" + UUID.randomUUID();
        public final String enrollmentId = "vpe-" + UUID.randomUUID();
        public String panGuid;
        public String tokenNumber;
        public String status = "INACTIVE";
        public long api = 1;
        public byte[] key;
        public byte[] deviceKey;
        public String stepUpId;
        /** The one-time code last sent for this token, and how many wrong tries it had. */
        public String otp;
        public int wrongOtps;
        public boolean confirmed;
        public int replenishments;
        JsonObject paymentInstrument;
    }

    /** The service's memory: devices by id, the device last enrolled, tokens, passcode users. */
    public static final class State {
        public final Map<String, byte[]> devices = new LinkedHashMap<>();
        public String lastDevice;
        public final Map<String, Token> tokens = new LinkedHashMap<>();
        public final Map<String, String> passcodes = new LinkedHashMap<>();
        /** Cards (pan GUIDs) whose tokens the issuer approves without a step-up (the green path). */
        public final java.util.Set<String> approvedWithoutStepUp = new java.util.HashSet<>();
    }

    public static State state(Backend b) {
        return b.state("cbp", State::new);
    }

    public static void register(Backend b) {
        b.route("POST", APP + "/devices/encPersoData", req -> {
            State s = state(b);
            byte[] deviceKey = random(32);
            String deviceId = "vdev-" + UUID.randomUUID();
            synchronized (s) {
                s.devices.put(deviceId, deviceKey);
                s.lastDevice = deviceId;
            }
            JsonObject perso = new JsonObject();
            perso.addProperty("deviceId", deviceId);
            perso.addProperty("encryptedDPM", Base64.getEncoder().encodeToString(deviceKey));
            perso.addProperty("walletAccountId", "wallet-" + deviceId.substring(5, 13));
            perso.addProperty("signExpo", "010001");
            perso.addProperty("encExpo", "010001");
            return Backend.Response.ok(perso);
        });
        b.route("POST", APP + "/paymentInstruments/([^/]+)/provisionedTokens", req -> provision(b, req));
        b.route("GET", APP + "/paymentInstruments/tokenInfo", req -> tokenStatuses(b, req));
        b.route("GET", APP + "/paymentInstruments/([^/]+)/provisionDetails", req -> {
            Token t = tokenOfCard(b, req.group(1));
            if (t == null) {
                return CardsApi.error(404, "MOBILE_SERVICE.PROVISION.TokenNotFound", "No token for this card");
            }
            JsonObject o = new JsonObject();
            o.addProperty("vProvisionedTokenId", t.id);
            return Backend.Response.ok(o);
        });
        b.route("GET", APP + "/paymentInstruments/([^/]+)/metaData", req -> {
            JsonObject content = new JsonObject();
            content.addProperty("contentType", "termsAndConditions");
            content.addProperty("mimeType", "text/html");
            content.addProperty("encodedData", Base64.getEncoder().encodeToString(
                    "<p>We will send a one-time code by SMS to the mobile number on file for this card.</p>".getBytes(StandardCharsets.UTF_8)));
            JsonArray contents = new JsonArray();
            contents.add(content);
            JsonObject terms = new JsonObject();
            terms.addProperty("termsAndConditionsID", "sms-tc-1");
            terms.add("content", contents);
            return Backend.Response.ok(terms);
        });
        b.route("PUT", TOKEN + "/stepUpOptions/method", req -> withToken(b, req, t -> {
            if (!t.stepUpId.equals(CardsApi.str(req.json(), "stepUpRequestID"))) {
                return CardsApi.error(400, "MOBILE_SERVICE.STEP_UP.InvalidOption", "Unknown step-up option");
            }
            t.otp = String.format("%06d", RANDOM.nextInt(1000000));
            t.wrongOtps = 0;
            JsonObject idv = new JsonObject();
            idv.addProperty("maxOTPVerificationAllowed", "3");
            idv.addProperty("maxOTPRequestsAllowed", "3");
            idv.addProperty("codeExpiration", "10");
            return Backend.Response.ok(idv);
        }));
        b.route("POST", TOKEN + "/stepUpOptions/validateOTP", req -> withToken(b, req, t -> {
            if (t.otp == null || t.wrongOtps >= 3) {
                return CardsApi.error(400, "MOBILE_SERVICE.STEP_UP.NoCodeSent", "Ask for a new code");
            }
            if (!t.otp.equals(CardsApi.str(req.json(), "otpValue"))) {
                t.wrongOtps++;
                return CardsApi.error(400, "MOBILE_SERVICE.STEP_UP.InvalidOTP", "The code is not correct");
            }
            t.otp = null;
            t.status = "ACTIVE";
            return Backend.Response.ok(new JsonObject());
        }));
        b.route("PUT", TOKEN + "/confirmProvisioning", req -> withToken(b, req, t -> {
            JsonObject ack = req.json();
            if (!String.valueOf(t.api).equals(CardsApi.str(ack, "api"))
                    || !"SUCCESS".equals(CardsApi.str(ack, "provisioningStatus"))) {
                return CardsApi.error(400, "MOBILE_SERVICE.PROVISION.InvalidAck", "The token was not stored");
            }
            t.confirmed = true;
            return Backend.Response.ok(new JsonObject());
        }));
        b.route("GET", TOKEN, req -> withToken(b, req, t -> Backend.Response.ok(provisionResponse(t, false))));
        b.route("POST", TOKEN + "/replenish", req -> withToken(b, req, t -> replenish(t, req.json())));
        b.route("PUT", TOKEN + "/confirmReplenishment", req -> withToken(b, req, t ->
                String.valueOf(t.api).equals(CardsApi.str(dynParams(req.json()), "api")) ? Backend.Response.empty(204)
                        : CardsApi.error(400, "MOBILE_SERVICE.REPLENISH.InvalidAck", "Keys not confirmed")));
        b.route("POST", TOKEN + "/reperso", req -> withToken(b, req, t -> {
            JsonObject response = provisionResponse(t, false);
            response.getAsJsonObject("tokenInfo").remove("encTokenInfo");
            return Backend.Response.ok(response);
        }));
        b.route("PUT", TOKEN + "/confirmReperso", req -> withToken(b, req, t ->
                String.valueOf(t.api).equals(CardsApi.str(req.json(), "api")) ? Backend.Response.empty(204)
                        : CardsApi.error(400, "MOBILE_SERVICE.REPERSO.InvalidAck", "Not confirmed")));
        String credentials = APP + "/users/([^/]+)/credentials";
        b.route("POST", credentials, req -> {
            String secret = CardsApi.str(req.json(), "secretValue");
            if (!secret.matches("\\d{4,20}")) {
                return CardsApi.error(400, "MOBILE_SERVICE.CREDENTIALS.InvalidPasscode", "The passcode is not valid");
            }
            state(b).passcodes.put(req.group(1), secret);
            return Backend.Response.empty(201);
        });
        b.route("GET", credentials, req -> state(b).passcodes.containsKey(req.group(1)) ? Backend.Response.empty(200)
                : CardsApi.error(404, "MOBILE_SERVICE.CREDENTIALS.NotFound", "No passcode"));
        b.route("DELETE", credentials, req -> state(b).passcodes.remove(req.group(1)) != null ? Backend.Response.empty(204)
                : CardsApi.error(404, "MOBILE_SERVICE.CREDENTIALS.NotFound", "No passcode"));
        b.route("PATCH", APP + "/users/([^/]+)/changeCredential", req -> {
            String secret = CardsApi.str(req.json(), "newCredential");
            if (!state(b).passcodes.containsKey(req.group(1)) || !secret.matches("\\d{4,20}")) {
                return CardsApi.error(400, "MOBILE_SERVICE.CREDENTIALS.InvalidPasscode", "The passcode can't be changed");
            }
            state(b).passcodes.put(req.group(1), secret);
            return Backend.Response.empty(204);
        });
    }

    private interface TokenHandler {
        Backend.Response handle(Token token) throws Exception;
    }

    private static Backend.Response withToken(Backend b, Backend.Request req, TokenHandler handler) throws Exception {
        State s = state(b);
        synchronized (s) {
            Token t = s.tokens.get(req.group(1));
            return t == null ? CardsApi.error(404, "MOBILE_SERVICE.PROVISION.TokenNotFound", "No such token") : handler.handle(t);
        }
    }

    /** The card with this pan GUID in either card store: its last four digits and expiry. */
    private static JsonObject card(Backend b, String panGuid) {
        for (Map<String, CardsApi.Card> own : CardsApi.cards(b).values()) {
            CardsApi.Card c = own.get(panGuid);
            if (c != null) {
                return c.instrument;
            }
        }
        Map<String, List<JsonObject>> cards = b.state("cards", LinkedHashMap::new);
        for (List<JsonObject> own : cards.values()) {
            for (JsonObject c : own) {
                if (panGuid.equals(CardsApi.str(c, "panGuid"))) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Token tokenOfCard(Backend b, String panGuid) {
        State s = state(b);
        synchronized (s) {
            Token found = null;
            for (Token t : s.tokens.values()) {
                if (panGuid.equals(t.panGuid) && !"DELETED".equals(t.status)) {
                    found = t;
                }
            }
            return found;
        }
    }

    private static Backend.Response provision(Backend b, Backend.Request req) throws Exception {
        State s = state(b);
        JsonObject card = card(b, req.group(1));
        JsonObject sent = req.json();
        if (card == null) {
            return CardsApi.error(404, "MOBILE_SERVICE.PAYMENT_INSTRUMENTS.NotFound", "No such card");
        }
        if (!CardsApi.str(sent, "cvv2").matches("\\d{3,4}")) {
            return CardsApi.error(400, "MOBILE_SERVICE.PROVISION.InvalidCVV", "The security code is not valid");
        }
        synchronized (s) {
            if (s.lastDevice == null) {
                return CardsApi.error(400, "MOBILE_SERVICE.PROVISION.DeviceNotEnrolled", "This device is not set up for payments");
            }
            Token t = new Token();
            t.panGuid = req.group(1);
            t.deviceKey = s.devices.get(s.lastDevice);
            t.tokenNumber = "4895" + String.format("%012d", Math.abs(RANDOM.nextLong()) % 1000000000000L);
            t.key = random(16);
            t.stepUpId = "otp-sms-" + t.id.substring(4, 12);
            String pan = CardsApi.str(card, "accountNumber");
            String last4 = pan.length() >= 4 ? pan.substring(pan.length() - 4) : CardsApi.str(card, "accountNumberLastFourDigits");
            t.paymentInstrument = new JsonObject();
            t.paymentInstrument.addProperty("last4", last4);
            t.paymentInstrument.add("expirationDate", expiry(CardsApi.str(card, "expirationMonth"), CardsApi.str(card, "expirationYear")));
            t.paymentInstrument.addProperty("paymentAccountReference", "PAR" + t.panGuid.hashCode());
            boolean approved = s.approvedWithoutStepUp.contains(t.panGuid);
            if (approved) {
                t.status = "ACTIVE";
            }
            s.tokens.put(t.id, t);
            JsonObject answer = new JsonObject();
            answer.add("provisionedTokenResponse", provisionResponse(t, !approved));
            answer.addProperty("vPanEnrollmentID", t.enrollmentId);
            return Backend.Response.ok(answer);
        }
    }

    /** The token as the SDK stores it: its sealed number and key, static data, status and step-up options. */
    static JsonObject provisionResponse(Token t, boolean withStepUp) {
        JsonObject aid = new JsonObject();
        aid.addProperty("aid", VISA_AID);
        aid.addProperty("applicationLabel", "VISA CREDIT");
        aid.addProperty("priority", "01");
        JsonObject qvsdc = new JsonObject();
        qvsdc.addProperty("iad", "06011203A00000");
        qvsdc.addProperty("ctq", "0080");
        qvsdc.addProperty("countryCode", "0840");
        aid.add("qVSDCData", qvsdc);
        JsonArray aids = new JsonArray();
        aids.add(aid);
        JsonObject track2 = new JsonObject();
        track2.addProperty("svcCode", "201");
        JsonObject staticParams = new JsonObject();
        staticParams.add("aidInfo", aids);
        staticParams.addProperty("countryCode", "0840");
        staticParams.add("track2DataDec", track2);

        JsonObject hce = new JsonObject();
        hce.add("dynParams", keyBatch(t));
        hce.add("staticParams", staticParams);

        JsonObject tokenPlain = new JsonObject();
        tokenPlain.addProperty("accountNumber", t.tokenNumber);
        tokenPlain.add("expirationDate", expiry("12", "2029"));
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("tokenStatus", t.status);
        tokenInfo.addProperty("last4", t.tokenNumber.substring(12));
        tokenInfo.add("expirationDate", expiry("12", "2029"));
        tokenInfo.addProperty("tokenRequestorID", "40010030273");
        tokenInfo.addProperty("appPrgrmID", "VISA-HCE-1");
        tokenInfo.addProperty("encTokenInfo", seal(t.deviceKey, tokenPlain.toString().getBytes(StandardCharsets.UTF_8)));
        tokenInfo.add("hceData", hce);

        JsonObject response = new JsonObject();
        response.addProperty("vProvisionedTokenID", t.id);
        response.addProperty("vPanEnrollmentID", t.enrollmentId);
        response.addProperty("encryptionMetaData", "AES-GCM-256");
        response.add("tokenInfo", tokenInfo);
        response.add("paymentInstrument", t.paymentInstrument);
        if (withStepUp) {
            JsonObject option = new JsonObject();
            option.addProperty("method", "OTPSMS");
            option.addProperty("value", "(XXX) XXX-" + t.paymentInstrument.get("last4").getAsString());
            option.addProperty("identifier", t.stepUpId);
            JsonArray options = new JsonArray();
            options.add(option);
            response.add("stepUpRequest", options);
        }
        return response;
    }

    /** The token's current batch of limited-use keys, its key sealed for the device. */
    private static JsonObject keyBatch(Token t) {
        JsonObject dyn = new JsonObject();
        dyn.addProperty("api", String.valueOf(t.api));
        dyn.addProperty("sc", (int) t.api);
        dyn.addProperty("maxPmts", MAX_PAYMENTS);
        dyn.addProperty("keyExpTS", System.currentTimeMillis() / 1000 + KEY_LIFETIME_SECONDS);
        dyn.addProperty("dki", String.format("%02d", t.api % 100));
        dyn.addProperty("encKeyInfo", seal(t.deviceKey, t.key));
        return dyn;
    }

    /**
     * New keys for an active token, when the request is signed with the current ones: the MAC of
     * the batch number, the SDK's record version ("1") and the newest payment log entry.
     */
    private static Backend.Response replenish(Token t, JsonObject sent) throws Exception {
        if (!"ACTIVE".equals(t.status)) {
            return CardsApi.error(400, "MOBILE_SERVICE.REPLENISH.TokenNotActive", "The token is not active");
        }
        JsonObject dyn = dynParams(sent);
        String newest = "";
        int newestAtc = -1;
        JsonElement tvls = dyn.get("tvls");
        if (tvls != null && tvls.isJsonArray()) {
            for (JsonElement e : tvls.getAsJsonArray()) {
                String[] fields = e.getAsString().split("\\|");
                int atc = fields.length > 2 ? Integer.parseInt(fields[2]) : -1;
                if (atc > newestAtc) {
                    newestAtc = atc;
                    newest = e.getAsString();
                }
            }
        }
        String signedApi = CardsApi.str(dyn, "api");
        String hex = hex((signedApi + "1" + newest).getBytes(StandardCharsets.UTF_8));
        if (hex.length() > 255) {
            hex = hex.substring(0, 255);
        }
        byte[] message = new byte[hex.length() / 2];
        for (int i = 0; i < message.length; i++) {
            message[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(t.key, "HmacSHA256"));
        String expected = hex(mac.doFinal(message));
        JsonObject signature = sent.getAsJsonObject("signature");
        if (!String.valueOf(t.api).equals(signedApi) || signature == null || !expected.equals(CardsApi.str(signature, "mac"))) {
            return CardsApi.error(400, "MOBILE_SERVICE.REPLENISH.InvalidSignature", "The request is not signed with the token's keys");
        }
        t.api++;
        t.key = random(16);
        t.replenishments++;
        JsonObject hce = new JsonObject();
        hce.add("dynParams", keyBatch(t));
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("tokenStatus", t.status);
        tokenInfo.add("hceData", hce);
        JsonObject response = new JsonObject();
        response.addProperty("status", "SUCCESS");
        response.add("tokenInfo", tokenInfo);
        return Backend.Response.ok(response);
    }

    private static JsonObject dynParams(JsonObject sent) {
        JsonObject tokenInfo = sent.getAsJsonObject("tokenInfo");
        JsonObject hce = tokenInfo == null ? null : tokenInfo.getAsJsonObject("hceData");
        JsonObject dyn = hce == null ? null : hce.getAsJsonObject("dynParams");
        return dyn == null ? new JsonObject() : dyn;
    }

    private static Backend.Response tokenStatuses(Backend b, Backend.Request req) {
        JsonArray details = new JsonArray();
        for (String panGuid : req.query.getOrDefault("panGuidList", "").split(",")) {
            Token t = panGuid.isEmpty() ? null : tokenOfCard(b, panGuid);
            if (t != null) {
                JsonObject status = new JsonObject();
                JsonObject tokenInfo = new JsonObject();
                tokenInfo.addProperty("tokenStatus", t.status);
                status.add("tokenInfo", tokenInfo);
                status.addProperty("vProvisionedTokenID", t.id);
                JsonObject detail = new JsonObject();
                detail.addProperty("panGUID", panGuid);
                detail.add("vtsGetTokenStatusResponse", status);
                details.add(detail);
            }
        }
        JsonObject o = new JsonObject();
        o.add("paymentInstrumentDetails", details);
        return Backend.Response.ok(o);
    }

    private static JsonObject expiry(String month, String year) {
        JsonObject e = new JsonObject();
        e.addProperty("month", month.isEmpty() ? "12" : month);
        e.addProperty("year", year.isEmpty() ? "2030" : year);
        return e;
    }

    private static byte[] random(int n) {
        byte[] out = new byte[n];
        RANDOM.nextBytes(out);
        return out;
    }

    private static String hex(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (byte x : data) {
            out.append(String.format("%02X", x));
        }
        return out.toString();
    }

    /** Seals data for the device, as Base64(IV | AES-GCM ciphertext) under SHA-256(hex(device key)). */
    private static String seal(byte[] deviceKey, byte[] data) {
        try {
            byte[] iv = random(12);
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                    .digest(hex(deviceKey).getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(iv, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
