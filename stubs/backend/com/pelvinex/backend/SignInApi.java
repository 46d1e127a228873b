package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Sign-in, enrolment, identity checks, partner (SSO) sign-in and digital issuance endpoints of the
 * backend replacement. Users, passwords, codes and tokens live in memory and every answer follows
 * from what the app sent: an enrolled user signs in with the password it chose, a one-time code
 * is checked against the one issued, an unknown token is refused.
 *
 * <p>Cards and the codes sent to a user's contacts are kept where {@link CardsApi} keeps them,
 * and a user's contacts and password where {@link AlertsApi} keeps them, so the areas see the same
 * ones; the payment passcode a user signs in with is the one {@link CbpApi} keeps.
 */
public final class SignInApi {

    private static final String APP = "/dps/apps/[^/]+";
    private static final String USER = APP + "/users/([^/]+)";
    private static final String TOKEN_EXCHANGE = "/apn/vdca-mobile/oauth2/token";
    private static final String PARTNER_AUTHORIZE = "https://card-service.example/partner/authorize";
    private static final int MAX_FAILED_ATTEMPTS = 3;

    /** A user of the card service. */
    public static final class User {
        public final String guid = "u-" + UUID.randomUUID();
        public String username;
        public String firstName;
        public String lastName;
        public final Set<String> acceptedTerms = new HashSet<>();
        public int failedAttempts;
        public boolean locked;
        /** Set after a failed password: the next sign-in is stepped up with a one-time code. */
        public boolean challenge;
        /** A partner user known by the partner's id token but not yet enrolled here. */
        public boolean partnerPending;
        /** Signed in at the partner: the user's sessions hold a secured id token the partner knows. */
        boolean partner;
        private final Backend backend;

        User(Backend backend, String password) {
            this.backend = backend;
            AlertsApi.profile(backend, guid).addProperty("password", password);
        }

        /** The e-mails and phones of the user, kept where the profile screens change them. */
        public JsonArray contacts() {
            return AlertsApi.contacts(backend, guid);
        }

        /** The password, kept where a password change sets it. */
        public String password() {
            return str(AlertsApi.profile(backend, guid), "password");
        }

        void password(String password) {
            AlertsApi.profile(backend, guid).addProperty("password", password);
        }

        boolean deleted() {
            return AlertsApi.profile(backend, guid).get("deleted").getAsBoolean();
        }
    }

    /** What the backend keeps. */
    static final class State {
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, String> accessTokens = new LinkedHashMap<>();
        final Map<String, String> refreshTokens = new LinkedHashMap<>();
        /** One-time authorization codes (X-AUTH-CODE) by value: user GUID, or "di:" + activation code. */
        final Map<String, String> authCodes = new LinkedHashMap<>();
        /** One-time codes of forgot-password sessions, by server data. */
        final Map<String, String> codes = new LinkedHashMap<>();
        /** Forgot-password sessions: server data to user GUID, and those whose code was verified. */
        final Map<String, String> serverData = new LinkedHashMap<>();
        final Set<String> verifiedServerData = new HashSet<>();
        /** Last session per device key, so a renewal without a readable token finds its session. */
        final Map<String, String> deviceSessions = new LinkedHashMap<>();
        /** Pending partner authorisations: the id token hint sent (a session's token, or ""), by trust request; then id tokens by value. */
        final Map<String, String> trustRequests = new LinkedHashMap<>();
        final Map<String, String> idTokens = new LinkedHashMap<>();
        /** Digital issuance: issued cards awaiting activation, by activation code. */
        final Map<String, JsonObject> activations = new LinkedHashMap<>();
        /** Limited tokens of the digital issuance flow: token to activation code. */
        final Map<String, String> diTokens = new LinkedHashMap<>();
        final Set<String> diVerified = new HashSet<>();
        /** Terms the issuer published after the first ones, which every user must accept too. */
        final JsonArray newTerms = new JsonArray();
    }

    private SignInApi() {
    }

    static State state(Backend b) {
        return b.state("signin", State::new);
    }

    /** The terms the service currently asks users to accept. */
    static JsonArray terms() {
        JsonArray terms = new JsonArray();
        terms.add(term("tc-2026-1", "TERMS_AND_CONDITIONS", "https://card-service.example/legal/terms"));
        terms.add(term("pp-2026-1", "PRIVACY_POLICY", "https://card-service.example/legal/privacy"));
        return terms;
    }

    /** The current terms, with those the issuer published since. */
    static JsonArray terms(Backend b) {
        JsonArray terms = terms();
        State s = state(b);
        synchronized (s) {
            terms.addAll(s.newTerms);
        }
        return terms;
    }

    /** The issuer publishes new terms and conditions; users accept them at their next sign-in. */
    public static void publishTerms(Backend b, String guid) {
        State s = state(b);
        synchronized (s) {
            s.newTerms.add(term(guid, "TERMS_AND_CONDITIONS", "https://card-service.example/legal/terms/" + guid));
        }
    }

    private static JsonObject term(String guid, String type, String url) {
        JsonObject t = new JsonObject();
        t.addProperty("guid", guid);
        t.addProperty("type", type);
        t.addProperty("version", "1");
        t.addProperty("url", url);
        return t;
    }

    /** Creates an enrolled user with a verified e-mail, known by the username alone (as a partner user is). */
    public static User addUser(Backend b, String username, String password, String email) {
        return addUser(b, username, password, email, username, "");
    }

    /** Creates an enrolled user with a verified e-mail and a name, as the enrolment endpoint would, and returns it. */
    public static User addUser(Backend b, String username, String password, String email, String firstName, String lastName) {
        State s = state(b);
        User u = new User(b, password);
        u.username = username;
        u.firstName = firstName;
        u.lastName = lastName;
        u.contacts().add(contact("EMAIL", email, true));
        for (JsonElement t : terms(b)) {
            u.acceptedTerms.add(t.getAsJsonObject().get("guid").getAsString());
        }
        synchronized (s) {
            s.users.put(u.guid, u);
        }
        return u;
    }

    /**
     * Adds a card of the issuer's ranges to a user, as an add-card would: in the user's name, with
     * the billing address the card was issued to; returns its panGuid.
     */
    public static String addCard(Backend b, String userGuid, String pan, String nickname) {
        return addCard(b, userGuid, pan, nickname, "123", "12", "2030");
    }

    private static String addCard(Backend b, String userGuid, String pan, String nickname, String cvv, String month, String year) {
        JsonObject sent = new JsonObject();
        sent.addProperty("accountNumber", pan);
        sent.addProperty("cvv", cvv);
        sent.addProperty("expirationMonth", month);
        sent.addProperty("expirationYear", year);
        sent.addProperty("cardNickname", nickname);
        User holder;
        synchronized (state(b)) {
            holder = state(b).users.get(userGuid);
        }
        sent.addProperty("nameOnCard", holder == null ? "" : (holder.firstName + " " + holder.lastName).trim());
        JsonObject address = new JsonObject();
        address.addProperty("addressLine1", "1 Main Street");
        address.addProperty("city", "Springfield");
        address.addProperty("stateProvinceCode", "IL");
        address.addProperty("postalCode", "62701");
        address.addProperty("countryCode", "US");
        sent.add("billingAddress", address);
        synchronized (CardsApi.class) {
            CardsApi.addCard(b, userGuid, sent);
            String panGuid = null;
            for (CardsApi.Card c : CardsApi.cardsOf(b, userGuid).values()) {
                panGuid = c.panGuid();
            }
            return panGuid;
        }
    }

    /**
     * Issues a virtual card to the user: a new number of the issuer's credit range, with its own
     * security code and expiry (three to five years on), which the card keeps; returns its panGuid.
     */
    private static String issueCard(Backend b, String userGuid) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return addCard(b, userGuid, "411111" + String.format("%010d", random.nextLong(10_000_000_000L)), "Virtual card",
                String.format("%03d", random.nextInt(1000)), String.format("%02d", random.nextInt(1, 13)),
                String.valueOf(java.time.Year.now().getValue() + random.nextInt(3, 6)));
    }

    /**
     * The issuer issues a virtual card to a named person and mails its activation code; the
     * answers are what that person must give to the identity questions (question type to answer,
     * e.g. "BIRTH_DATE" to "01/02/1990").
     */
    public static String issueActivationCode(Backend b, String firstName, String lastName, Map<String, String> answers) {
        State s = state(b);
        String code = String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
        JsonObject a = new JsonObject();
        a.addProperty("firstName", firstName);
        a.addProperty("lastName", lastName);
        JsonObject ans = new JsonObject();
        answers.forEach(ans::addProperty);
        a.add("answers", ans);
        synchronized (s) {
            s.activations.put(code, a);
        }
        return code;
    }

    /** The enrolled user of that username, or null. */
    public static User userNamed(Backend b, String username) {
        State s = state(b);
        synchronized (s) {
            return byUsername(s, username);
        }
    }

    /**
     * The code last sent to a contact of a user, or of a prepaid card (by its panGuid): what the
     * user reads in the e-mail or text message.
     */
    public static String codeSentTo(Backend b, String userGuid, String contactGuid) {
        return CardsApi.codes(b).get(userGuid + "/" + contactGuid);
    }

    /** The partner's identity provider signs a user in on the partner's page (the browser step). */
    public static Map<String, String> partnerSignIn(Backend b, String trustRequest, String partnerUsername) {
        State s = state(b);
        Map<String, String> redirect = new LinkedHashMap<>();
        synchronized (s) {
            if (!s.trustRequests.containsKey(trustRequest)) {
                redirect.put("error", "invalid_request");
                redirect.put("errorDesc", "unknown authentication request");
                redirect.put("errorUri", PARTNER_AUTHORIZE);
                return redirect;
            }
            s.trustRequests.remove(trustRequest);
            String idToken = "id-" + UUID.randomUUID();
            s.idTokens.put(idToken, partnerUsername);
            redirect.put("idToken", idToken);
            redirect.put("userInfo", userInfo(partnerUsername));
            redirect.put("username", partnerUsername);
        }
        return redirect;
    }

    /** The partner's user info of a user: its subject, Base64url-encoded. */
    private static String userInfo(String partnerUsername) {
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(("{\"sub\":\"" + partnerUsername + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject contact(String type, String value, boolean verified) {
        JsonObject c = new JsonObject();
        c.addProperty("guid", "c-" + UUID.randomUUID());
        c.addProperty("contactId", c.get("guid").getAsString());
        c.addProperty("contactType", type);
        c.addProperty("contactValue", value);
        c.addProperty("contactPreference", "PRIMARY");
        c.addProperty("verificationStatus", verified ? "VERIFIED" : "UNVERIFIED");
        c.addProperty("loginInd", true);
        c.addProperty("notificationInd", true);
        c.addProperty("sourceType", "VMCP");
        return c;
    }

    public static void register(Backend b) {
        b.route("POST", APP + "/oauth2/token", req -> token(b, req));
        b.route("POST", APP + "/oauth2/token/2fa", req -> twoFactor(b, req));
        b.route("POST", APP + "/oauth2/token/tnc", req -> acceptTerms(b, req));
        b.route("POST", APP + "/oauth2/token/idv ?", req -> verifyIdentity(b, req));
        b.route("POST", APP + "/oauth2/token/renewal", req -> renew(b, req));
        b.route("GET", APP + "/terms", req -> Backend.Response.ok(terms(b)));
        b.route("POST", APP + "/enrollment", req -> enroll(b, req, false));
        b.route("GET", USER + "(/secure)?", req -> userDetails(b, req));
        b.route("POST", "/dps/vapps/[^/]+/appdeviceusers/bind", req -> bind(b, req));
        b.route("GET", USER + "/partnerConsumer/paymentInstruments", req -> cards(b, req));
        b.route("GET", USER + "/paymentInstruments/quickaccess", req -> quickAccess(b, req));
        b.route("POST", APP + "/forgotcredential", req -> forgotPassword(b, req));
        b.route("PATCH", USER + "/otp/verification/forgotpassword", req -> verifyForgotPassword(b, req));
        b.route("PATCH", USER + "/resetCredential", req -> resetPassword(b, req));
        b.route("POST", APP + "/identities", req -> forgotUsername(b, req));
        b.route("POST", "/apn/vdca-mobile/oidc/requests", req -> trust(b, req));
        b.route("POST", "/partner/authorize/?", req -> authorize(b, req));
        b.route("POST", TOKEN_EXCHANGE, req -> exchangeIdToken(b, req));
        b.route("POST", APP + "/partnerConsumer/enroll", req -> partnerEnroll(b, req));
        b.route("POST", APP + "/digitalIssuance/questions", req -> activate(b, req, null));
        b.route("POST", USER + "/digitalIssuance/questions", req -> activate(b, req, userOf(b, req)));
        b.route("POST", APP + "/digitalIssuance/verification", req -> verifyOwner(b, req, false));
        b.route("POST", USER + "/digitalIssuance/verification", req -> verifyOwner(b, req, true));
        b.route("GET", APP + "/digitalIssuance/user", req -> diUser(b, req));
        b.route("POST", APP + "/digitalIssuance/enroll", req -> enroll(b, req, true));
        b.route("POST", USER + "/digitalIssuance/paymentInstruments", req -> addDiCard(b, req));
        b.route("POST", TOKEN_EXCHANGE + "/authorized/code", req -> authorizedCode(b, req));
    }

    // ---- tokens -------------------------------------------------------------------------------

    private static Backend.Response error(int status, String error, String description) {
        JsonObject e = new JsonObject();
        e.addProperty("error", error);
        e.addProperty("error_description", description);
        e.addProperty("reason", error);
        e.addProperty("httpStatus", String.valueOf(status));
        e.addProperty("message", description);
        return Backend.Response.json(status, e);
    }

    /** Issues an access and a refresh token for a user, with the scope of the next step if any. */
    private static Backend.Response tokens(Backend b, Backend.Request req, User u, String scope) {
        State s = state(b);
        JsonObject o = new JsonObject();
        String access = "at-" + UUID.randomUUID();
        String refresh = "rt-" + UUID.randomUUID();
        synchronized (s) {
            s.accessTokens.put(access, u.guid);
            s.refreshTokens.put(refresh, u.guid);
            s.deviceSessions.put(deviceKey(req), u.guid);
        }
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 900);
        o.addProperty("userGuid", u.guid);
        o.addProperty("subject_type", u.partnerPending ? "PARTNER_CONSUMER" : "CONSUMER");
        if (scope != null) {
            o.addProperty("scope", scope);
        }
        if (u.partner) {
            // the partner session, which the device sends back as its id token hint
            JsonObject secured = new JsonObject();
            secured.addProperty("token", refresh);
            secured.addProperty("token_type_hint", "urn:ext:oauth:token-type-hint:secured_id_token");
            JsonArray issued = new JsonArray();
            issued.add(secured);
            o.add("issued_tokens", issued);
        }
        JsonArray pending = new JsonArray();
        for (JsonElement t : terms(b)) {
            if (!u.acceptedTerms.contains(t.getAsJsonObject().get("guid").getAsString())) {
                pending.add(t);
            }
        }
        if (pending.size() > 0) {
            o.add("termsAndConditionsAcceptanceList", pending);
        }
        return Backend.Response.ok(o);
    }

    /** The step a signed-in user must take before being fully signed in, or null. */
    private static String nextStep(Backend b, User u) {
        if (u.partnerPending) {
            return "partnerConsumer/enroll";
        }
        for (JsonElement c : u.contacts()) {
            JsonObject contact = c.getAsJsonObject();
            if ("PRIMARY".equals(str(contact, "contactPreference")) && !"VERIFIED".equals(str(contact, "verificationStatus"))) {
                return "/oauth2/token/idv";
            }
        }
        if (u.challenge) {
            return "/oauth2/token/2fa";
        }
        for (JsonElement t : terms(b)) {
            if (!u.acceptedTerms.contains(t.getAsJsonObject().get("guid").getAsString())) {
                return "/oauth2/token/tnc";
            }
        }
        return null;
    }

    private static Backend.Response token(Backend b, Backend.Request req) {
        State s = state(b);
        Map<String, String> form = req.form();
        String grant = form.getOrDefault("grant_type", "");
        synchronized (s) {
            switch (grant) {
                case "password": {
                    if ("TOKEN".equals(form.get("usernameType"))) {
                        User u = s.users.get(s.refreshTokens.get(form.get("username")));
                        // the payment passcode the user set through the payment service
                        if (u == null || !String.valueOf(form.get("password")).equals(CbpApi.state(b).passcodes.get(u.guid))) {
                            return error(401, "invalid_credentials", "The passcode is not correct");
                        }
                        return tokens(b, req, u, nextStep(b, u));
                    }
                    User u = byUsername(s, form.get("username"));
                    if (u == null) {
                        return error(401, "invalid_credentials", "The username or password is not correct");
                    }
                    if (u.locked) {
                        return error(403, "ICM_1004", "The account is locked");
                    }
                    if (!u.password().equals(form.get("password"))) {
                        u.failedAttempts++;
                        u.challenge = true;
                        u.locked = u.failedAttempts >= MAX_FAILED_ATTEMPTS;
                        return error(401, "invalid_credentials", "The username or password is not correct");
                    }
                    u.failedAttempts = 0;
                    return tokens(b, req, u, nextStep(b, u));
                }
                case "refresh_token": {
                    User u = s.users.get(s.refreshTokens.get(form.get("refresh_token")));
                    if (u == null) {
                        return error(401, "invalid_token", "The refresh token is not valid");
                    }
                    return tokens(b, req, u, nextStep(b, u));
                }
                case "authorization_code": {
                    String owner = s.authCodes.remove(form.get("code"));
                    if (owner == null) {
                        return error(401, "invalid_token", "The authorization code is not valid");
                    }
                    if (owner.startsWith("di:")) {
                        return diToken(s, owner.substring(3));
                    }
                    User u = s.users.get(owner);
                    return tokens(b, req, u, nextStep(b, u));
                }
                default:
                    return error(400, "unsupported_grant_type", "grant_type " + grant);
            }
        }
    }

    /** A limited token for a card owner in the digital issuance flow (no user yet). */
    private static Backend.Response diToken(State s, String activationCode) {
        String access = "di-" + UUID.randomUUID();
        s.diTokens.put(access, activationCode);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 900);
        return Backend.Response.ok(o);
    }

    private static Backend.Response twoFactor(Backend b, Backend.Request req) {
        State s = state(b);
        User u = userOf(b, req);
        if (u == null) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        Map<String, String> form = req.form();
        synchronized (s) {
            boolean ok;
            if ("PASSWORD".equals(form.get("2faType"))) {
                ok = u.password().equals(form.get("2faValue"));
            } else {
                ok = takeCode(b, u, form.get("2faContextKey"), form.get("2faValue"));
            }
            if (!ok) {
                return error(400, "invalid_otvc", "The code is not correct");
            }
            u.challenge = false;
            return tokens(b, req, u, nextStep(b, u));
        }
    }

    private static Backend.Response acceptTerms(Backend b, Backend.Request req) {
        User u = userOf(b, req);
        if (u == null) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        JsonArray guids = req.json().getAsJsonArray("termsGUIDs");
        synchronized (state(b)) {
            if (guids != null) {
                for (JsonElement g : guids) {
                    u.acceptedTerms.add(g.getAsString());
                }
            }
            return tokens(b, req, u, nextStep(b, u));
        }
    }

    private static Backend.Response verifyIdentity(Backend b, Backend.Request req) {
        State s = state(b);
        User u = userOf(b, req);
        if (u == null) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        JsonObject body = req.json();
        String contactGuid = str(body, "contextKey");
        synchronized (s) {
            if (!takeCode(b, u, contactGuid, str(body, "verificationValue"))) {
                return error(400, "invalid_otvc", "The code is not correct");
            }
            markVerified(u, contactGuid);
            return tokens(b, req, u, nextStep(b, u));
        }
    }

    private static Backend.Response renew(Backend b, Backend.Request req) {
        State s = state(b);
        User u = userOf(b, req);
        synchronized (s) {
            if (u == null) {
                u = s.users.get(s.deviceSessions.get(deviceKey(req)));
            }
            if (u == null) {
                return error(401, "invalid_token", "No session to renew");
            }
            return tokens(b, req, u, null);
        }
    }

    // ---- users --------------------------------------------------------------------------------

    private static Backend.Response enroll(Backend b, Backend.Request req, boolean digitalIssuance) {
        State s = state(b);
        JsonObject body = req.json();
        JsonObject vuser = body.has("vuser") ? body.getAsJsonObject("vuser") : new JsonObject();
        String username = null;
        String password = null;
        for (JsonElement i : array(body, "identities")) {
            if ("USERNAME".equals(str(i.getAsJsonObject(), "type"))) {
                username = str(i.getAsJsonObject(), "value");
            }
        }
        for (JsonElement c : array(body, "credentials")) {
            password = str(c.getAsJsonObject(), "value");
        }
        if (username == null || password == null || password.isEmpty()) {
            return error(400, "invalid_request", "A username and a password are required");
        }
        synchronized (s) {
            if (byUsername(s, username) != null) {
                // a reason the enrolment screen shows (the app's ICM_1025 is a sign-in refusal it shows only there)
                return error(409, "MOBILE_SERVICE.USERS.DuplicateUsername", "The username is already taken");
            }
            String activation = null;
            if (digitalIssuance) {
                activation = s.diTokens.get(tokenIn(req));
                if (activation == null || !s.diVerified.contains(activation)) {
                    return error(401, "invalid_token", "The card owner is not verified");
                }
            }
            User u = new User(b, password);
            u.username = username;
            u.firstName = str(vuser, "firstName");
            u.lastName = str(vuser, "lastName");
            // the language and country the app enrolled the user in, where the settings keep them
            for (String kept : new String[] {"languageCode", "countryCode"}) {
                if (str(vuser, kept) != null && !str(vuser, kept).isEmpty()) {
                    AlertsApi.profile(b, u.guid).addProperty(kept, str(vuser, kept));
                }
            }
            for (JsonElement c : array(vuser, "contacts")) {
                JsonObject sent = c.getAsJsonObject();
                JsonObject kept = contact(str(sent, "contactType"), str(sent, "contactValue"), false);
                u.contacts().add(kept);
                CardsApi.codes(b).put(u.guid + "/" + kept.get("guid").getAsString(), newCode());
            }
            JsonObject accepted = body.getAsJsonObject("termsAcceptance");
            if (accepted != null) {
                for (JsonElement t : array(accepted, "termsGUIDs")) {
                    u.acceptedTerms.add(str(t.getAsJsonObject(), "guid"));
                }
            }
            s.users.put(u.guid, u);
            String code = "ac-" + UUID.randomUUID();
            s.authCodes.put(code, u.guid);
            Backend.Response r = Backend.Response.json(201, new JsonObject());
            r.headers.put("X-AUTH-CODE", code);
            if (digitalIssuance) {
                s.activations.remove(activation);
                s.diTokens.values().removeIf(activation::equals);
                String panGuid = issueCard(b, u.guid);
                r.headers.put("Location", "/dps/apps/app/users/" + u.guid + "/paymentInstruments/" + panGuid);
            } else {
                r.headers.put("Location", "/dps/apps/app/users/" + u.guid);
            }
            return r;
        }
    }

    private static Backend.Response userDetails(Backend b, Backend.Request req) {
        User u = userOf(b, req);
        if (u == null || !u.guid.equals(req.group(1))) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        JsonObject vuser = new JsonObject();
        vuser.addProperty("firstName", u.firstName);
        vuser.addProperty("lastName", u.lastName);
        // the country and message language the user enrolled in or chose in the settings (US English until then)
        JsonObject profile = AlertsApi.profile(b, u.guid);
        String country = profile.has("countryCode") ? profile.get("countryCode").getAsString() : "US";
        String language = profile.has("languageCode") ? profile.get("languageCode").getAsString() : "en";
        vuser.addProperty("countryCode", country);
        vuser.addProperty("languageCode", language);
        vuser.addProperty("locale", language + "_" + country);
        synchronized (state(b)) {
            vuser.add("contacts", u.contacts().deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("vuser", vuser);
        return Backend.Response.ok(o);
    }

    private static Backend.Response bind(Backend b, Backend.Request req) {
        User u = userOf(b, req);
        if (u == null) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        JsonObject o = new JsonObject();
        o.addProperty("appDeviceUserID", "adu-" + u.guid);
        o.addProperty("token", str(req.json(), "token"));
        return Backend.Response.ok(o);
    }

    /** A partner user's cards: the same cards the user holds here. */
    private static Backend.Response cards(Backend b, Backend.Request req) {
        User u = userOf(b, req);
        if (u == null || !u.guid.equals(req.group(1))) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        JsonArray list = new JsonArray();
        for (CardsApi.Card c : CardsApi.cardsOf(b, u.guid).values()) {
            list.add(c.instrument);
        }
        if (list.size() == 0) {
            return Backend.Response.empty(204);
        }
        JsonObject o = new JsonObject();
        o.add("paymentInstruments", list);
        return Backend.Response.ok(o);
    }

    private static Backend.Response quickAccess(Backend b, Backend.Request req) {
        User u = userOf(b, req);
        if (u == null) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        JsonArray list = new JsonArray();
        for (CardsApi.Card c : CardsApi.cardsOf(b, u.guid).values()) {
            JsonObject q = new JsonObject();
            q.addProperty("guid", c.panGuid());
            q.addProperty("nickName", str(c.instrument, "cardNickname"));
            q.addProperty("lastFourDigits", str(c.instrument, "accountNumberLastFourDigits"));
            // ready for payments once the card holds an active pay-in-store token; none is provisioned here, since the
            // payment SDK that asks for one can't start (README, Known limits)
            q.addProperty("isAvailableForPayments", false);
            q.add("accounts", CardsApi.balances(c).get("accounts"));
            list.add(q);
        }
        JsonObject o = new JsonObject();
        o.add("paymentInstruments", list);
        return Backend.Response.ok(o);
    }

    // ---- forgotten credentials ----------------------------------------------------------------

    private static Backend.Response forgotPassword(Backend b, Backend.Request req) {
        State s = state(b);
        JsonObject detail = req.json().getAsJsonObject("requestDetail");
        synchronized (s) {
            User u = detail == null ? null : byUsername(s, str(detail, "userName"));
            if (u == null) {
                return error(400, "ICM_1006", "No user with this username");
            }
            if (u.locked) {
                return error(403, "ICM_1004", "The account is locked");
            }
            String data = "sd-" + UUID.randomUUID();
            s.serverData.put(data, u.guid);
            s.codes.put(data, newCode());
            JsonObject o = new JsonObject();
            o.addProperty("userGuid", u.guid);
            Backend.Response r = Backend.Response.ok(o);
            r.headers.put("X-SERVER-DATA", data);
            return r;
        }
    }

    /** The code last sent for a forgot-password session (what the user reads). */
    public static String forgotPasswordCode(Backend b, String serverData) {
        State s = state(b);
        synchronized (s) {
            return s.codes.get(serverData);
        }
    }

    private static Backend.Response verifyForgotPassword(Backend b, Backend.Request req) {
        State s = state(b);
        String data = req.headers.get("x-server-data");
        JsonObject detail = req.json().getAsJsonObject("requestDetail");
        synchronized (s) {
            String owner = s.serverData.get(data);
            if (owner == null || !owner.equals(req.group(1))) {
                return error(401, "invalid_server_data", "The reset session is not valid");
            }
            String issued = s.codes.get(data);
            if (detail == null || issued == null || !issued.equals(str(detail, "otp"))) {
                return error(400, "invalid_otvc", "The code is not correct");
            }
            s.codes.remove(data);
            s.verifiedServerData.add(data);
            Backend.Response r = Backend.Response.ok(new JsonObject());
            r.headers.put("X-SERVER-DATA", data);
            return r;
        }
    }

    private static Backend.Response resetPassword(Backend b, Backend.Request req) {
        State s = state(b);
        String data = req.headers.get("x-server-data");
        synchronized (s) {
            if (!s.verifiedServerData.remove(data)) {
                return error(401, "invalid_server_data", "The reset session is not verified");
            }
            User u = s.users.get(s.serverData.remove(data));
            String password = str(req.json(), "newCredential");
            if (password == null || password.isEmpty() || password.equals(u.password())) {
                return error(400, "invalid_credential", "Choose a new password");
            }
            u.password(password);
            u.failedAttempts = 0;
            u.locked = false;
            return Backend.Response.ok(new JsonObject());
        }
    }

    private static Backend.Response forgotUsername(Backend b, Backend.Request req) {
        State s = state(b);
        JsonObject body = req.json();
        boolean email = body.has("emailAddress");
        String value = email ? str(body, "emailAddress") : nationalNumber(str(body, "phoneNumber"));
        synchronized (s) {
            for (User u : s.users.values()) {
                for (JsonElement c : u.contacts()) {
                    String held = str(c.getAsJsonObject(), "contactValue");
                    if (value != null && !value.isEmpty() && !u.deleted()
                            && (email ? value.equalsIgnoreCase(held) : value.equals(nationalNumber(held)))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("sent", true);
                        return Backend.Response.ok(o);
                    }
                }
            }
        }
        return error(404, "ICM_1006", "No user with this contact");
    }

    // ---- partner (SSO) sign-in ----------------------------------------------------------------

    private static Backend.Response trust(Backend b, Backend.Request req) {
        State s = state(b);
        String request = "req-" + UUID.randomUUID();
        synchronized (s) {
            String hint = str(req.json(), "id_token_hint");
            s.trustRequests.put(request, hint == null ? "" : hint);
        }
        JsonObject o = new JsonObject();
        o.addProperty("request", request);
        o.addProperty("authentication_request_endpoint", PARTNER_AUTHORIZE);
        return Backend.Response.ok(o);
    }

    /**
     * The partner's authorize endpoint for a device that already holds a partner session: the
     * trust request's id token hint names the session; its user gets a new id token.
     */
    private static Backend.Response authorize(Backend b, Backend.Request req) {
        State s = state(b);
        JsonObject o = new JsonObject();
        synchronized (s) {
            String hint = s.trustRequests.remove(req.form().get("request"));
            User u = hint == null ? null : s.users.get(s.refreshTokens.get(hint));
            if (u == null || !u.partner || u.deleted()) {
                o.addProperty("error", hint == null ? "invalid_request" : "login_required");
                o.addProperty("errorDesc", hint == null ? "unknown authentication request" : "no partner session on this device");
                o.addProperty("errorUri", PARTNER_AUTHORIZE);
                return Backend.Response.json(400, o);
            }
            String idToken = "id-" + UUID.randomUUID();
            s.idTokens.put(idToken, u.username);
            o.addProperty("idToken", idToken);
            o.addProperty("userInfo", userInfo(u.username));
            return Backend.Response.ok(o);
        }
    }

    private static Backend.Response exchangeIdToken(Backend b, Backend.Request req) {
        State s = state(b);
        synchronized (s) {
            String partnerUsername = s.idTokens.remove(req.form().get("assertion"));
            if (partnerUsername == null) {
                return error(401, "invalid_token", "The id token is not valid");
            }
            User u = byUsername(s, partnerUsername);
            if (u == null) {
                u = new User(b, "");
                u.username = partnerUsername;
                u.firstName = partnerUsername;
                u.lastName = "";
                u.partnerPending = true;
                s.users.put(u.guid, u);
            }
            u.partner = true;
            return tokens(b, req, u, nextStep(b, u));
        }
    }

    private static Backend.Response partnerEnroll(Backend b, Backend.Request req) {
        State s = state(b);
        User u = userOf(b, req);
        if (u == null || !u.partnerPending) {
            return error(401, "invalid_token", "No partner user to enrol");
        }
        synchronized (s) {
            for (JsonElement g : array(req.json(), "termsAcceptance")) {
                u.acceptedTerms.add(g.getAsString());
            }
            u.partnerPending = false;
            String code = "ac-" + UUID.randomUUID();
            s.authCodes.put(code, u.guid);
            Backend.Response r = Backend.Response.json(201, new JsonObject());
            r.headers.put("X-AUTH-CODE", code);
            return r;
        }
    }

    // ---- digital issuance ---------------------------------------------------------------------

    private static Backend.Response activate(Backend b, Backend.Request req, User signedIn) {
        State s = state(b);
        if (req.path.contains("/users/") && signedIn == null) {
            return error(401, "invalid_token", "The access token is not valid");
        }
        String code = str(req.json(), "activationCode");
        synchronized (s) {
            JsonObject a = s.activations.get(code);
            if (a == null) {
                JsonObject e = new JsonObject();
                e.addProperty("httpStatus", "400");
                e.addProperty("reason", "DI_INVALID_ACTIVATION_CODE");
                e.addProperty("message", "The activation code is not valid");
                return Backend.Response.json(400, e);
            }
            if (signedIn != null) {
                a.addProperty("userGuid", signedIn.guid);
            }
            String x = "ac-" + UUID.randomUUID();
            s.authCodes.put(x, signedIn != null ? signedIn.guid : "di:" + code);
            JsonArray questions = new JsonArray();
            for (String type : a.getAsJsonObject("answers").keySet()) {
                JsonObject q = new JsonObject();
                q.addProperty("questionType", type);
                questions.add(q);
            }
            JsonObject o = new JsonObject();
            o.add("questionsList", questions);
            Backend.Response r = Backend.Response.ok(o);
            r.headers.put("X-AUTH-CODE", x);
            return r;
        }
    }

    /** Checks the answers of the card owner against the ones the issuer holds. */
    private static Backend.Response verifyOwner(Backend b, Backend.Request req, boolean signedIn) {
        State s = state(b);
        synchronized (s) {
            String code = signedIn ? activationOfUser(s, userOf(b, req)) : s.diTokens.get(tokenIn(req));
            JsonObject a = code == null ? null : s.activations.get(code);
            if (a == null) {
                return error(401, "invalid_token", "No activated card for this session");
            }
            JsonObject sent = req.json();
            for (Map.Entry<String, JsonElement> q : a.getAsJsonObject("answers").entrySet()) {
                if (!q.getValue().getAsString().equalsIgnoreCase(answerOf(sent, q.getKey()))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("httpStatus", "400");
                    e.addProperty("reason", "DI_IDENTITY_NOT_VERIFIED");
                    e.addProperty("message", "The answers do not match");
                    return Backend.Response.json(400, e);
                }
            }
            s.diVerified.add(code);
            if (signedIn) {
                return Backend.Response.ok(new JsonObject());
            }
            String x = "ac-" + UUID.randomUUID();
            s.authCodes.put(x, "di:" + code);
            Backend.Response r = Backend.Response.ok(new JsonObject());
            r.headers.put("X-AUTH-CODE", x);
            return r;
        }
    }

    private static String activationOfUser(State s, User u) {
        if (u == null) {
            return null;
        }
        for (Map.Entry<String, JsonObject> a : s.activations.entrySet()) {
            if (u.guid.equals(str(a.getValue(), "userGuid"))) {
                return a.getKey();
            }
        }
        return null;
    }

    private static String answerOf(JsonObject sent, String questionType) {
        switch (questionType) {
            case "BIRTH_DATE":
                return nested(sent, "birthDate", "birthDate");
            case "MOTHERS_MAIDEN_NAME":
                return nested(sent, "mothersMaidenName", "mothersMaidenName");
            case "PHONE_NUMBER":
                return nested(sent, "phoneNumber", "phoneNumber");
            case "DRIVERS_LICENSE":
                return nested(sent, "driverLicense", "driverLicenseNumber");
            case "SSN":
            case "SSN_LAST_FOUR":
                return nested(sent, "socialSecurity", "ssn");
            default:
                return null;
        }
    }

    private static Backend.Response diUser(Backend b, Backend.Request req) {
        State s = state(b);
        synchronized (s) {
            String code = s.diTokens.get(tokenIn(req));
            if (code == null || !s.diVerified.contains(code)) {
                return error(401, "invalid_token", "The card owner is not verified");
            }
            JsonObject a = s.activations.get(code);
            JsonObject o = new JsonObject();
            o.addProperty("firstName", str(a, "firstName"));
            o.addProperty("lastName", str(a, "lastName"));
            return Backend.Response.ok(o);
        }
    }

    private static Backend.Response addDiCard(Backend b, Backend.Request req) {
        State s = state(b);
        User u = userOf(b, req);
        synchronized (s) {
            String code = activationOfUser(s, u);
            if (code == null || !s.diVerified.contains(code)) {
                return error(401, "invalid_token", "The card owner is not verified");
            }
            s.activations.remove(code);
            JsonObject o = new JsonObject();
            o.addProperty("panGuid", issueCard(b, u.guid));
            o.addProperty("cardArtImage", "");
            return Backend.Response.ok(o);
        }
    }

    /** Exchanges a one-time code issued to a signed-in or newly enrolled user for its tokens. */
    private static Backend.Response authorizedCode(Backend b, Backend.Request req) {
        State s = state(b);
        synchronized (s) {
            String owner = s.authCodes.remove(req.form().get("code"));
            User u = owner == null ? null : s.users.get(owner);
            if (u == null) {
                return error(401, "invalid_token", "The authorization code is not valid");
            }
            return tokens(b, req, u, null);
        }
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static User byUsername(State s, String username) {
        for (User u : s.users.values()) {
            if (u.username.equalsIgnoreCase(String.valueOf(username)) && !u.deleted()) {
                return u;
            }
        }
        return null;
    }

    /** The token the request carries: the access_token header, a bearer token, or one inside a header. */
    private static String tokenIn(Backend.Request req) {
        String t = req.headers.get("access_token");
        if (t != null && !t.isEmpty()) {
            return t;
        }
        String auth = req.headers.getOrDefault("authorization", "");
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    /** The signed-in user the request belongs to, or null when it carries no valid token. */
    static User userOf(Backend b, Backend.Request req) {
        State s = state(b);
        synchronized (s) {
            String guid = s.accessTokens.get(tokenIn(req));
            if (guid == null) {
                for (String value : req.headers.values()) {
                    for (Map.Entry<String, String> t : s.accessTokens.entrySet()) {
                        if (value.contains(t.getKey())) {
                            guid = t.getValue();
                        }
                    }
                }
            }
            return guid == null ? null : s.users.get(guid);
        }
    }

    /** Identifies the device: the header segment of its signed Authorization, or its address. */
    private static String deviceKey(Backend.Request req) {
        String auth = req.headers.getOrDefault("authorization", "");
        int dot = auth.indexOf('.');
        return dot > 0 ? auth.substring(0, dot) : req.headers.getOrDefault("x-forwarded-for", "device");
    }

    /** Whether the code is the one last sent to the user's contact; a matching code is used up. */
    private static boolean takeCode(Backend b, User u, String contactGuid, String code) {
        String key = u.guid + "/" + contactGuid;
        String issued = CardsApi.codes(b).get(key);
        if (issued == null || !issued.equals(code)) {
            return false;
        }
        CardsApi.codes(b).remove(key);
        return true;
    }

    private static void markVerified(User u, String contactGuid) {
        JsonObject c = findContact(u, contactGuid);
        if (c != null) {
            c.addProperty("verificationStatus", "VERIFIED");
        }
    }

    private static JsonObject findContact(User u, String guid) {
        for (JsonElement c : u.contacts()) {
            if (c.getAsJsonObject().get("guid").getAsString().equals(guid)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** A US phone number's ten digits, as sent ("001" and the number) or as held (with or without a country code). */
    private static String nationalNumber(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("\\D", "");
        digits = digits.startsWith("001") ? digits.substring(3) : digits;
        return digits.length() == 11 && digits.startsWith("1") ? digits.substring(1) : digits;
    }

    private static String newCode() {
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String nested(JsonObject o, String outer, String inner) {
        return o.has(outer) && o.get(outer).isJsonObject() ? str(o.getAsJsonObject(outer), inner) : null;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

}
