package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Alerts, contacts, settings and profile, locator and location match (JOBS.md 2.C, 2.E, job 34):
 * alert preferences per card, prepaid card contacts, SMS terms, the user's emails, phones,
 * password, language, fingerprint confirmation and deletion, the place finder, and MLC enrolment
 * with its location updates. State lives in memory and follows what the app sent.
 */
public final class AlertsApi {

    private static final String USER = "/dps/apps/([^/]+)/users/([^/]+)";
    private static final String CARD = USER + "/paymentInstruments/([^/]+)";

    /** Offering codes of the card alerts (AlertType) and of the prepaid alerts. */
    private static final String[] CARD_OFFERINGS = {"Threshold", "CardNotPresent", "CrossBorder", "Declined",
            "Gasoline", "CashWithdrawal", "DLY_LOW_BAL"};
    private static final String[] PREPAID_OFFERINGS = {"1083_1_2001", "1086_4_2004", "1088_6_2006", "1085_3_2003"};

    private AlertsApi() {
    }

    /** Alert preferences per card id. */
    public static Map<String, JsonObject> alerts(Backend b) {
        return b.state("alerts.preferences", ConcurrentHashMap::new);
    }

    /** Prepaid card contacts per card id. */
    public static Map<String, JsonArray> prepaidContacts(Backend b) {
        return b.state("alerts.prepaidContacts", ConcurrentHashMap::new);
    }

    /** Cards the user enrolled in location match. */
    public static Set<String> mlcCards(Backend b) {
        return b.state("alerts.mlcCards", ConcurrentHashMap::newKeySet);
    }

    /** Location updates the location service posted, in order. */
    public static List<JsonObject> locationUpdates(Backend b) {
        return b.state("alerts.locationUpdates", () -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** The user's emails and phones (Contact objects) per user id. */
    public static Map<String, JsonArray> userContacts(Backend b) {
        return b.state("alerts.userContacts", ConcurrentHashMap::new);
    }

    /** Profile values (password, language, country, fingerprint, deleted) per user id. */
    public static Map<String, JsonObject> profiles(Backend b) {
        return b.state("alerts.profiles", ConcurrentHashMap::new);
    }

    /** The last four digits of the user's card. */
    static String lastFour(Backend b, String userId, String pan) {
        Map<String, CardsApi.Card> own = CardsApi.cards(b).get(userId);
        CardsApi.Card card = own == null ? null : own.get(pan);
        return card == null ? null : card.instrument.get("accountNumberLastFourDigits").getAsString();
    }

    /** The product type of the user's card (CREDIT, DEBIT, PREPAID), from its range. */
    static String productType(Backend b, String userId, String pan) {
        Map<String, CardsApi.Card> own = CardsApi.cards(b).get(userId);
        CardsApi.Card card = own == null ? null : own.get(pan);
        return card == null ? null : card.product[1];
    }

    /** Whether the user's card is a prepaid card (its alerts are the prepaid offerings). */
    static boolean prepaid(Backend b, String userId, String pan) {
        return "PREPAID".equals(productType(b, userId, pan));
    }

    public static void register(Backend b) {
        registerAlerts(b);
        registerProfile(b);
        registerLocator(b);
        registerMlc(b);
        // the issuer's web pages the app shows (terms, privacy, help): a plain page named after the document asked for
        b.route("GET", "/content/([a-z_]+)/?", req -> Backend.Response.bytes("text/html; charset=utf-8",
                ("<html><body><h1>" + req.group(1).replace('_', ' ') + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    // ------------------------------------------------------------------ alerts and card contacts

    private static void registerAlerts(Backend b) {
        b.route("GET", CARD + "/alerts", req -> {
            JsonObject preference = alerts(b).computeIfAbsent(req.group(3), pan -> newPreference(productType(b, req.group(2), pan), lastFour(b, req.group(2), pan)));
            JsonObject answer = preference.deepCopy();
            JsonArray contacts = new JsonArray();
            if (prepaid(b, req.group(2), req.group(3))) {
                contacts.addAll(prepaidContacts(b).getOrDefault(req.group(3), new JsonArray()));
            } else {
                contacts.addAll(contacts(b, req.group(2)));
            }
            answer.add("contacts", contacts);
            return Backend.Response.ok(answer);
        });

        b.route("PUT", CARD + "/alerts", req -> {
            JsonObject stored = alerts(b).computeIfAbsent(req.group(3), pan -> newPreference(productType(b, req.group(2), pan), lastFour(b, req.group(2), pan)));
            JsonObject sent = req.json();
            JsonArray offerings = sent.has("serviceOfferings") ? sent.getAsJsonArray("serviceOfferings") : new JsonArray();
            for (JsonElement element : offerings) {
                JsonObject offering = element.getAsJsonObject();
                String code = offering.get("offeringCode").getAsString();
                JsonObject kept = offering(stored, code);
                if (kept == null) {
                    return LaunchApi.error(400, "MOBILE_SERVICE.ALERTS.UnknownOffering", "No alert " + code + " on this card");
                }
                JsonArray subscriptions = offering.has("contactOfferings") && offering.get("contactOfferings").isJsonArray()
                        ? offering.getAsJsonArray("contactOfferings") : new JsonArray();
                for (JsonElement subscription : subscriptions) {
                    JsonObject contactOffering = subscription.getAsJsonObject();
                    for (JsonElement property : optArray(contactOffering, "offeringProperties")) {
                        JsonElement value = property.getAsJsonObject().get("value");
                        if (value != null && !value.getAsString().matches("\\d+")) {
                            return LaunchApi.error(400, "MOBILE_SERVICE.ALERTS.InvalidThreshold", "The amount must be a whole number");
                        }
                    }
                }
                kept.add("contactOfferings", subscriptions);
            }
            return Backend.Response.empty(204);
        });

        b.route("GET", CARD + "/contacts", req ->
                Backend.Response.ok(contactsBody(prepaidContacts(b).getOrDefault(req.group(3), new JsonArray()))));

        b.route("PUT", CARD + "/contacts", req -> {
            JsonArray known = prepaidContacts(b).getOrDefault(req.group(3), new JsonArray());
            JsonArray updated = new JsonArray();
            for (JsonElement element : optArray(req.json(), "contacts")) {
                JsonObject contact = element.getAsJsonObject().deepCopy();
                String value = string(contact, "contactValue");
                if (value == null || value.isEmpty()) {
                    return LaunchApi.error(400, "MOBILE_SERVICE.CONTACTS.MissingValue", "A contact needs a value");
                }
                JsonObject before = find(known, "contactValue", value);
                String type = string(contact, "contactType");
                contact.addProperty("guid", before != null ? string(before, "guid") : UUID.randomUUID().toString());
                contact.addProperty("contactId", string(contact, "guid"));
                // A push contact is the device itself; an email or phone starts unverified.
                contact.addProperty("verificationStatus", before != null ? string(before, "verificationStatus")
                        : "PUSH".equals(type) ? "VERIFIED" : "UNVERIFIED");
                if (!"PUSH".equals(type)) {
                    contact.addProperty("sourceType", "DCAS");
                }
                if ("UNVERIFIED".equals(string(contact, "verificationStatus")) && "true".equals(string(contact, "sendOTVCode"))) {
                    // the app asks for a code to the card's unverified e-mail or phone
                    CardsApi.sendCode(b, req.group(3), string(contact, "guid"));
                }
                updated.add(contact);
            }
            prepaidContacts(b).put(req.group(3), updated);
            return Backend.Response.ok(contactsBody(updated));
        });

        b.route("PATCH", CARD + "/contacts/([^/]+)/otvc", req -> {
            JsonObject contact = find(prepaidContacts(b).getOrDefault(req.group(3), new JsonArray()), "guid", req.group(4));
            if (contact == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.CONTACTS.NotFound", "No such contact");
            }
            String key = req.group(3) + "/" + req.group(4);
            String sent = CardsApi.codes(b).get(key);
            if (sent == null || !sent.equals(string(req.json(), "verificationCode"))) {
                // the prepaid contact's screen reads the reason of a 422 only, at the body's top (VerifyPrepaidContactApiError)
                return CardsApi.error(422, "MOBILE_SERVICE.OTVC.InvalidCode", "The verification code is not correct");
            }
            CardsApi.codes(b).remove(key);
            contact.addProperty("verificationStatus", "VERIFIED");
            return Backend.Response.empty(204);
        });

        b.route("POST", USER + "/phones/([^/]+)/features/([^/]+)/acceptTerms", req -> {
            JsonObject phone = find(contacts(b, req.group(2)), "guid", req.group(3));
            if (phone == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.CONTACTS.NotFound", "No such phone");
            }
            JsonArray pending = optArray(phone, "terms");
            for (JsonElement accepted : optArray(req.json(), "userTermsAndConditionList")) {
                JsonObject term = find(pending, "guid", string(accepted.getAsJsonObject(), "guid"));
                if (term == null) {
                    return LaunchApi.error(400, "MOBILE_SERVICE.TERMS.Unknown", "These terms are not pending");
                }
                pending.remove(term);
            }
            return Backend.Response.empty(204);
        });
    }

    private static JsonObject newPreference(String productType, String lastFour) {
        boolean prepaid = "PREPAID".equals(productType);
        JsonObject preference = new JsonObject();
        preference.addProperty("lastFourDigits", lastFour);
        preference.addProperty("currencyCode", "USD");
        preference.addProperty("isActive", true);
        preference.add("cardProductType", code("cardProductTypeCode", productType));
        preference.add("cardProcessor", code("cardProcessorCode", prepaid ? "DPS" : "VISA"));
        preference.addProperty("defaultThresholdAmount", 50);
        preference.addProperty("defaultIncThresholdAmount", 10);
        preference.addProperty("defaultDecThresholdAmount", 10);
        JsonArray channels = channels();
        preference.add("supportedDeliveryChannels", channels);
        JsonArray offerings = new JsonArray();
        for (String code : prepaid ? PREPAID_OFFERINGS : CARD_OFFERINGS) {
            JsonObject offering = new JsonObject();
            offering.addProperty("offeringCode", code);
            offering.addProperty("offeringDescription", code);
            offering.add("serviceOfferingProperties", new JsonArray());
            offering.add("contactOfferings", new JsonArray());
            offering.add("supportedDeliveryChannels", channels.deepCopy());
            offerings.add(offering);
        }
        preference.add("serviceOfferings", offerings);
        return preference;
    }

    private static JsonArray channels() {
        JsonArray channels = new JsonArray();
        for (String type : new String[] {"EMAIL", "PHONE_NUMBER", "PUSH"}) {
            channels.add(code("channelType", type));
        }
        return channels;
    }

    private static JsonObject offering(JsonObject preference, String code) {
        return find(preference.getAsJsonArray("serviceOfferings"), "offeringCode", code);
    }

    private static JsonObject contactsBody(JsonArray contacts) {
        JsonObject body = new JsonObject();
        body.add("contacts", contacts);
        return body;
    }

    // ------------------------------------------------------------------ profile

    private static void registerProfile(Backend b) {
        b.route("POST", USER + "/emails", req -> {
            if (user(b, req.group(2)) == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.USERS.NotFound", "No such user");
            }
            JsonObject email = req.json().getAsJsonObject("emailAddress");
            String address = email == null ? null : string(email, "emailAddress");
            if (address == null || !address.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                return LaunchApi.error(400, "MOBILE_SERVICE.EMAILS.InvalidEmail", "The email address is not valid");
            }
            if (find(contacts(b, req.group(2)), "contactValue", address) != null) {
                return LaunchApi.error(409, "MOBILE_SERVICE.EMAILS.DuplicateEmail", "This email address is already on the profile");
            }
            JsonObject added = contact("EMAIL", address, string(email, "priorityType"));
            contacts(b, req.group(2)).add(added);
            return created(req.path + "/" + string(added, "guid"));
        });

        b.route("PUT", USER + "/emails/([^/]+)", req -> {
            JsonObject email = find(contacts(b, req.group(2)), "guid", req.group(3));
            if (email == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.EMAILS.NotFound", "No such email");
            }
            email.addProperty("contactValue", string(req.json(), "emailAddress"));
            email.addProperty("verificationStatus", "UNVERIFIED");
            // the changed contact, where the app reads it
            Backend.Response r = Backend.Response.ok(new JsonObject());
            r.headers.put("Location", req.path);
            return r;
        });

        b.route("PATCH", USER + "/emails/([^/]+)", req -> {
            JsonArray contacts = contacts(b, req.group(2));
            JsonObject email = find(contacts, "guid", req.group(3));
            if (email == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.EMAILS.NotFound", "No such email");
            }
            if (!"VERIFIED".equals(string(email, "verificationStatus"))) {
                return LaunchApi.error(400, "MOBILE_SERVICE.EMAILS.Unverified", "Only a verified email can be primary");
            }
            for (JsonElement other : contacts) {
                if ("EMAIL".equals(string(other.getAsJsonObject(), "contactType"))) {
                    other.getAsJsonObject().addProperty("contactPreference", "SECONDARY");
                }
            }
            email.addProperty("contactPreference", "PRIMARY");
            return Backend.Response.empty(204);
        });

        b.route("DELETE", USER + "/emails/([^/]+)", req -> removeContact(b, req.group(2), req.group(3)));

        b.route("POST", USER + "/phones", req -> {
            if (user(b, req.group(2)) == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.USERS.NotFound", "No such user");
            }
            JsonObject phone = req.json().getAsJsonObject("phoneNumber");
            String number = phone == null ? null : string(phone, "phoneNumber");
            String digits = number == null ? "" : number.replaceAll("\\D", "");
            if (digits.length() < 10 || digits.length() > 13) {
                return LaunchApi.error(400, "MOBILE_SERVICE.PHONES.InvalidPhone", "The phone number is not valid");
            }
            if (find(contacts(b, req.group(2)), "contactValue", number) != null) {
                return LaunchApi.error(409, "MOBILE_SERVICE.PHONES.DuplicatePhone", "This phone number is already on the profile");
            }
            JsonObject contact = contact("PHONE_NUMBER", number, "SECONDARY");
            JsonArray terms = new JsonArray();
            terms.add(code("guid", "SMS-TERMS-" + digits));
            contact.add("terms", terms);
            contacts(b, req.group(2)).add(contact);
            // a text message with the code goes to the new number (the code the user types back)
            CardsApi.sendCode(b, req.group(2), string(contact, "guid"));
            return created(req.path + "/" + string(contact, "guid"));
        });

        b.route("DELETE", USER + "/phones/([^/]+)", req -> removeContact(b, req.group(2), req.group(3)));

        b.route("PATCH", USER + "/changeCredential", req -> {
            SignInApi.User user = user(b, req.group(2));
            if (user == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.USERS.NotFound", "No such user");
            }
            JsonObject sent = req.json();
            String current = string(sent, "currentCredential");
            String next = string(sent, "newCredential");
            // the screen reads the reason at the body's top (ResetPasswordApiError)
            if (!user.password().equals(current)) {
                return CardsApi.error(400, "MOBILE_SERVICE.CREDENTIALS.InvalidCurrentCredential", "The current password is not correct");
            }
            if (next == null || next.length() < 8 || !next.matches(".*\\d.*") || !next.matches(".*[A-Za-z].*")
                    || next.equals(current)) {
                return CardsApi.error(400, "MOBILE_SERVICE.CREDENTIALS.InvalidCredential", "The new password does not meet the rules");
            }
            profile(b, req.group(2)).addProperty("password", next);
            // the app goes on only on a 200 (ChangePasswordFragment)
            return Backend.Response.ok("{}");
        });

        b.route("PUT", USER, req -> {
            JsonObject vuser = req.json().getAsJsonObject("vuser");
            String language = vuser == null ? null : string(vuser, "languageCode");
            if (language == null || !language.matches("[a-z]{2}")) {
                return LaunchApi.error(400, "MOBILE_SERVICE.USERS.InvalidLanguage", "The language is not supported");
            }
            profile(b, req.group(2)).addProperty("languageCode", language);
            // the country of the language chosen (the user details answer the two as its locale)
            if (string(vuser, "countryCode") != null && !string(vuser, "countryCode").isEmpty()) {
                profile(b, req.group(2)).addProperty("countryCode", string(vuser, "countryCode"));
            }
            return Backend.Response.empty(204);
        });

        b.route("DELETE", USER, req -> {
            if (user(b, req.group(2)) == null) {
                return LaunchApi.error(404, "MOBILE_SERVICE.USERS.NotFound", "No such user");
            }
            profile(b, req.group(2)).addProperty("deleted", true);
            userContacts(b).remove(req.group(2));
            return Backend.Response.ok("{}");
        });

        b.route("POST", USER + "/touchConfirmation", req -> {
            profile(b, req.group(2)).addProperty("touchConfirmed", true);
            return Backend.Response.empty(204);
        });
    }

    private static Backend.Response created(String location) {
        Backend.Response response = Backend.Response.empty(201);
        response.headers.put("Location", location);
        return response;
    }

    /** The user's email or phone with this guid passed its code check. */
    static void verified(Backend b, String userId, String guid) {
        JsonObject contact = find(contacts(b, userId), "guid", guid);
        if (contact != null) {
            contact.addProperty("verificationStatus", "VERIFIED");
        }
    }

    private static Backend.Response removeContact(Backend b, String userId, String guid) {
        JsonArray contacts = contacts(b, userId);
        JsonObject contact = find(contacts, "guid", guid);
        if (contact == null) {
            return LaunchApi.error(404, "MOBILE_SERVICE.CONTACTS.NotFound", "No such contact");
        }
        if ("PRIMARY".equals(string(contact, "contactPreference"))) {
            return LaunchApi.error(400, "MOBILE_SERVICE.CONTACTS.PrimaryContact", "The primary contact can't be deleted");
        }
        contacts.remove(contact);
        return Backend.Response.empty(204);
    }

    private static JsonObject contact(String type, String value, String preference) {
        JsonObject contact = new JsonObject();
        String guid = UUID.randomUUID().toString();
        contact.addProperty("contactType", type);
        contact.addProperty("contactValue", value);
        contact.addProperty("contactPreference", preference == null ? "SECONDARY" : preference);
        contact.addProperty("verificationStatus", "UNVERIFIED");
        contact.addProperty("guid", guid);
        contact.addProperty("contactId", guid);
        contact.addProperty("loginInd", false);
        contact.addProperty("sourceType", "VMCP");
        return contact;
    }

    /** The enrolled user (kept by the sign-in area), or null. */
    static SignInApi.User user(Backend b, String userId) {
        SignInApi.State state = SignInApi.state(b);
        synchronized (state) {
            SignInApi.User user = state.users.get(userId);
            return user == null || user.deleted() ? null : user;
        }
    }

    /** The user's emails and phones. */
    public static JsonArray contacts(Backend b, String userId) {
        return userContacts(b).computeIfAbsent(userId, id -> new JsonArray());
    }

    /** The user's profile values (the sign-in area sets the password of a new user). */
    public static JsonObject profile(Backend b, String userId) {
        return profiles(b).computeIfAbsent(userId, id -> {
            JsonObject profile = new JsonObject();
            profile.addProperty("deleted", false);
            return profile;
        });
    }

    // ------------------------------------------------------------------ locator

    /** A place: type, name, street, city, state, postal code, latitude, longitude, wheelchair access. */
    private static final String[][] PLACES = {
            {"BRANCH", "Market Street Branch", "1 Market St", "San Francisco", "CA", "94105", "37.7941", "-122.3951", "Y"},
            {"ATM", "Ferry Building ATM", "1 Ferry Building", "San Francisco", "CA", "94111", "37.7955", "-122.3937", "Y"},
            {"ATM", "Union Square ATM", "333 Post St", "San Francisco", "CA", "94108", "37.7880", "-122.4075", "N"},
            {"BRANCH", "Mission Branch", "2300 Mission St", "San Francisco", "CA", "94110", "37.7599", "-122.4188", "Y"},
            {"ATM", "University Ave ATM", "200 University Ave", "Palo Alto", "CA", "94301", "37.4457", "-122.1617", "N"},
            {"BRANCH", "Palo Alto Branch", "400 Hamilton Ave", "Palo Alto", "CA", "94301", "37.4449", "-122.1601", "Y"},
            {"ATM", "Times Square ATM", "1500 Broadway", "New York", "NY", "10036", "40.7570", "-73.9860", "Y"},
            {"BRANCH", "Wall Street Branch", "40 Wall St", "New York", "NY", "10005", "40.7069", "-74.0113", "Y"},
    };

    private static void registerLocator(Backend b) {
        b.route("GET", "/dps/vapps/([^/]+)/versions/([^/]+)/locations", req -> {
            int count = Integer.parseInt(req.query.getOrDefault("count", "15"));
            int start = Integer.parseInt(req.query.getOrDefault("start", "0"));
            JsonObject answer = new JsonObject();
            answer.addProperty("distanceUnit", "MILES");
            String address = req.query.get("singleLineAddress");
            if (address != null) {
                answer.add("matchedLocations", geocode(address.trim().toLowerCase(Locale.ROOT), count));
                return Backend.Response.ok(answer);
            }
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(req.query.get("latitude"));
                lng = Double.parseDouble(req.query.get("longitude"));
            } catch (RuntimeException e) {
                return LaunchApi.error(400, "MOBILE_SERVICE.LOCATIONS.InvalidCoordinates", "Latitude and longitude are required");
            }
            List<String> types = new ArrayList<>();
            for (String key : new String[] {"selectedIssuerLocationTypes", "selectedNonIssuerLocationTypes"}) {
                for (String type : req.query.getOrDefault(key, "").split(",")) {
                    if (!type.isEmpty()) {
                        types.add(type);
                    }
                }
            }
            List<String[]> found = new ArrayList<>();
            for (String[] place : PLACES) {
                if (types.contains(place[0]) && miles(lat, lng, place) <= 50) {
                    found.add(place);
                }
            }
            found.sort(Comparator.comparingDouble(place -> miles(lat, lng, place)));
            JsonArray locations = new JsonArray();
            for (String[] place : found.subList(Math.min(start, found.size()), Math.min(start + count, found.size()))) {
                JsonObject entry = new JsonObject();
                entry.add(place[0] + "Location", place(place));
                locations.add(entry);
            }
            answer.add("location", locations);
            return Backend.Response.ok(answer);
        });
    }

    private static JsonArray geocode(String query, int count) {
        JsonArray matches = new JsonArray();
        List<String> cities = new ArrayList<>();
        for (String[] place : PLACES) {
            boolean hit = !query.isEmpty() && (place[3].toLowerCase(Locale.ROOT).contains(query) || place[5].equals(query)
                    || place[2].toLowerCase(Locale.ROOT).contains(query));
            if (hit && !cities.contains(place[3]) && matches.size() < count) {
                cities.add(place[3]);
                double lat = 0;
                double lng = 0;
                int n = 0;
                for (String[] other : PLACES) {
                    if (other[3].equals(place[3])) {
                        lat += Double.parseDouble(other[6]);
                        lng += Double.parseDouble(other[7]);
                        n++;
                    }
                }
                JsonObject location = new JsonObject();
                location.add("address", address(null, place[3], place[4], null));
                location.add("coordinates", coordinates(lat / n, lng / n));
                location.addProperty("placeName", place[3]);
                location.addProperty("typeName", "City");
                location.addProperty("geocodeMethod", "CITY");
                JsonObject match = new JsonObject();
                match.add("location", location);
                matches.add(match);
            }
        }
        return matches;
    }

    private static JsonObject place(String[] place) {
        JsonObject location = new JsonObject();
        location.addProperty("locationName", place[1]);
        location.add("address", address(place[2], place[3], place[4], place[5]));
        location.add("coordinates", coordinates(Double.parseDouble(place[6]), Double.parseDouble(place[7])));
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        for (int i = 0; i < days.length; i++) {
            String hours = "ATM".equals(place[0]) ? "24 hours" : i < 5 ? "9:00 AM - 5:00 PM" : i == 5 ? "10:00 AM - 2:00 PM" : "Closed";
            location.addProperty("hours" + (i + 1), days[i] + ": " + hours);
        }
        JsonArray properties = new JsonArray();
        JsonObject wheelchair = new JsonObject();
        wheelchair.addProperty("name", "WHEELCHAIR");
        wheelchair.addProperty("value", place[8]);
        properties.add(wheelchair);
        location.add("properties", properties);
        return location;
    }

    private static JsonObject address(String street, String city, String state, String postalCode) {
        JsonObject address = new JsonObject();
        address.addProperty("street", street);
        address.addProperty("city", city);
        address.addProperty("state", state);
        address.addProperty("postalCode", postalCode);
        address.addProperty("formattedAddress", (street == null ? "" : street + ", ") + city + ", " + state
                + (postalCode == null ? "" : " " + postalCode));
        return address;
    }

    private static JsonObject coordinates(double lat, double lng) {
        JsonObject coordinates = new JsonObject();
        coordinates.addProperty("latitude", lat);
        coordinates.addProperty("longitude", lng);
        return coordinates;
    }

    private static double miles(double lat, double lng, String[] place) {
        double lat2 = Math.toRadians(Double.parseDouble(place[6]));
        double lat1 = Math.toRadians(lat);
        double dLng = Math.toRadians(Double.parseDouble(place[7]) - lng);
        double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return Math.toDegrees(Math.acos(Math.min(1, cos))) * 60 * 1.1515;
    }

    // ------------------------------------------------------------------ location match

    private static void registerMlc(Backend b) {
        b.route("GET", CARD + "/mlc", req -> mlcCards(b).contains(req.group(3))
                ? Backend.Response.empty(200)
                : LaunchApi.error(404, "MOBILE_SERVICE.MLC.NotEnrolled", "The card is not enrolled"));

        b.route("POST", CARD + "/mlc", req -> {
            if (!mlcCards(b).add(req.group(3))) {
                return LaunchApi.error(409, "MOBILE_SERVICE.MLC.AlreadyEnrolled", "The card is already enrolled");
            }
            return Backend.Response.empty(201);
        });

        b.route("DELETE", CARD + "/mlc", req -> mlcCards(b).remove(req.group(3))
                ? Backend.Response.empty(204)
                : LaunchApi.error(404, "MOBILE_SERVICE.MLC.NotEnrolled", "The card is not enrolled"));

        b.route("POST", "/dps/apps/([^/]+)/mlc/locationUpdate", req -> {
            if (mlcCards(b).isEmpty()) {
                return LaunchApi.error(403, "MOBILE_SERVICE.MLC.NotEnrolled", "No card is enrolled in location match");
            }
            JsonObject update = req.json();
            JsonObject point = update.getAsJsonObject("geoLocationCoordinate");
            if (point == null || !point.has("latitude") || !point.has("longitude")) {
                return LaunchApi.error(400, "MOBILE_SERVICE.MLC.InvalidLocation", "A location is required");
            }
            locationUpdates(b).add(update);
            // The home area is centred on the point sent, 2 km wide, valid for a day from the fix.
            Instant at;
            try {
                at = Instant.parse(string(update, "deviceLocationDateTime"));
            } catch (RuntimeException e) {
                return LaunchApi.error(400, "MOBILE_SERVICE.MLC.InvalidDate", "The location date is not valid");
            }
            JsonObject home = coordinates(point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble());
            home.addProperty("radius", 1000);
            home.addProperty("expirationDateTime", at.plus(1, ChronoUnit.DAYS).toString().replaceFirst("(\\.\\d{3})?Z$", ".000Z"));
            JsonObject answer = new JsonObject();
            answer.add("areaGeoLocation", home);
            answer.addProperty("locationPulseInterval", 3600000);
            return Backend.Response.ok(answer);
        });
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject code(String name, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(name, value);
        return object;
    }

    private static JsonArray optArray(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        if (element == null || !element.isJsonArray()) {
            JsonArray empty = new JsonArray();
            if (object != null) {
                object.add(name, empty);
            }
            return empty;
        }
        return element.getAsJsonArray();
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonObject find(JsonArray array, String name, String value) {
        if (array == null || value == null) {
            return null;
        }
        for (JsonElement element : array) {
            if (element.isJsonObject() && value.equals(string(element.getAsJsonObject(), name))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
