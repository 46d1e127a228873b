package com.pelvinex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The launch calls of the app (JOBS.md section 1): device registration, app-device registration
 * with its version kill-switch, optional update and uncertified-device warning, the feature list
 * of this app version with the locator's location types and their map pins, error messages, field
 * formats, resource validators and countries.
 */
public final class LaunchApi {

    /** The reason the app checks to open its mandatory update screen. */
    public static final String UPDATE_REQUIRED = "MOBILE_SERVICE.APP_DEVICES.UnsupportedApp.UpdateRequired";

    /**
     * Every feature code the app knows (its AppFeatures enum), all switched on, and the issuer's
     * own feature that the app's custom_features resource describes.
     */
    static final List<String> FEATURES = Arrays.asList("VALERTS", "LOW_BAL_ALERT", "TXN_HIST", "BAL_INQ",
            "QUICK_BAL", "SMS_BAL", "STATUS", "CRD_SPND", "CRD_RSME", "LCTR", "HCE_PYMT", "LD_ULD_FUNDS",
            "LNK_AC_TRANS", "RDC", "SMS_FREE_APP", "MLC", "VCO", "VCTC", "VCTC_FIS", "UNLOADFUNDS",
            "DIGITAL_ISSUANCE", "REWARDS", "CARD_PAYMENT", "VTNS", "AAC", "CRD_OWNR_VFN_PHN",
            "PERSON_TO_MERCHANT", "PERSON_TO_PERSON", "RECEIVE_PAYMENT", "ISSUER_OFFERS");

    /**
     * The reason codes of the refusals this backend answers (every area's), each with the message
     * the app shows for it.
     */
    static final String[][] REFUSALS = {
            {UPDATE_REQUIRED, "Please update the app to keep using it."},
            {"MOBILE_SERVICE.APP_DEVICES.UnknownDevice", "This device is not registered. Please restart the app."},
            {"MOBILE_SERVICE.ERROR_MESSAGES.UnsupportedLocale", "Messages are not available in this language."},
            // sign-in, enrolment, forgotten credentials, digital issuance
            {"invalid_credentials", "The username or password is not correct."},
            // the sign-in screen looks its refusal up by the HTTP status (SignInApiError)
            {"401", "The username or password is not correct."},
            {"invalid_token", "Your session has ended. Please sign in again."},
            {"invalid_otvc", "The code is not correct. Please check it and try again."},
            {"invalid_request", "Enter a username and a password."},
            {"invalid_credential", "Choose a new password that you have not used before."},
            {"invalid_server_data", "Your password reset has expired. Please start again."},
            {"unsupported_grant_type", "This way of signing in is not supported."},
            {"ICM_1004", "Your account is locked. Please reset your password."},
            {"ICM_1006", "We could not find a user with these details."},
            {"MOBILE_SERVICE.USERS.DuplicateUsername", "This username is already taken. Please choose another."},
            {"DI_INVALID_ACTIVATION_CODE", "The activation code is not valid."},
            {"DI_IDENTITY_NOT_VERIFIED", "Your answers do not match our records."},
            // cards and funds
            {"MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardNotEligible", "This card can't be added."},
            {"MOBILE_SERVICE.PAYMENT_INSTRUMENTS.InvalidCardDetails", "The card details are not valid."},
            {"MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardAlreadyExists", "This card was already added."},
            {"MOBILE_SERVICE.PAYMENT_INSTRUMENTS.CardNotFound", "This card is not on your profile."},
            {"MOBILE_SERVICE.CARD_STATUS.InvalidStatus", "The card status can't be changed."},
            {"MOBILE_SERVICE.OTVC.InvalidCode", "The verification code is not correct."},
            {"MOBILE_SERVICE.PIN.InvalidPin", "The PIN must have 4 to 6 digits."},
            {"MOBILE_SERVICE.PIN.IncorrectPin", "The current PIN is not correct."},
            {"MOBILE_SERVICE.FUNDS.InvalidAccounts", "These accounts can't be used for this transfer."},
            {"MOBILE_SERVICE.FUNDS.InsufficientFunds", "The balance is too low for this amount."},
            {"MOBILE_SERVICE.FUNDS.CardSuspended", "The card is suspended."},
            {"MOBILE_SERVICE.FUNDS.AmountOutOfRange", "The amount is outside the allowed range."},
            // alerts, contacts, profile, locator, location match
            {"MOBILE_SERVICE.ALERTS.UnknownOffering", "This alert is not offered on this card."},
            {"MOBILE_SERVICE.ALERTS.InvalidThreshold", "The amount must be a whole number."},
            {"MOBILE_SERVICE.CONTACTS.MissingValue", "Enter an e-mail address or a mobile number."},
            {"MOBILE_SERVICE.CONTACTS.NotFound", "This contact is not on your profile."},
            {"MOBILE_SERVICE.CONTACTS.PrimaryContact", "The primary contact can't be deleted."},
            {"MOBILE_SERVICE.TERMS.Unknown", "These terms are not pending."},
            {"MOBILE_SERVICE.USERS.NotFound", "This user was not found."},
            {"MOBILE_SERVICE.USERS.InvalidLanguage", "This language is not supported."},
            {"MOBILE_SERVICE.EMAILS.InvalidEmail", "The e-mail address is not valid."},
            {"MOBILE_SERVICE.EMAILS.DuplicateEmail", "This e-mail address is already on your profile."},
            {"MOBILE_SERVICE.EMAILS.NotFound", "This e-mail address is not on your profile."},
            {"MOBILE_SERVICE.EMAILS.Unverified", "Only a verified e-mail address can be primary."},
            {"MOBILE_SERVICE.PHONES.InvalidPhone", "The mobile number is not valid."},
            {"MOBILE_SERVICE.PHONES.DuplicatePhone", "This mobile number is already on your profile."},
            {"MOBILE_SERVICE.CREDENTIALS.InvalidCurrentCredential", "The current password is not correct."},
            {"MOBILE_SERVICE.CREDENTIALS.InvalidCredential", "The new password does not meet the rules."},
            // the password rules the resource validators list
            {"MOBILE_SERVICE.CREDENTIALS.TooShort", "The password is too short."},
            {"MOBILE_SERVICE.CREDENTIALS.NoNumber", "The password must contain a number."},
            {"MOBILE_SERVICE.CREDENTIALS.NoLetter", "The password must contain a letter."},
            {"MOBILE_SERVICE.LOCATIONS.InvalidCoordinates", "Your location is not known."},
            {"MOBILE_SERVICE.MLC.NotEnrolled", "This card is not enrolled in location match."},
            {"MOBILE_SERVICE.MLC.AlreadyEnrolled", "This card is already enrolled in location match."},
            {"MOBILE_SERVICE.MLC.InvalidLocation", "Your location is not known."},
            {"MOBILE_SERVICE.MLC.InvalidDate", "Your location is out of date."},
            // the pay-in-store passcode
            {"MOBILE_SERVICE.CREDENTIALS.NotFound", "Set a passcode first."},
            // payments, ATM codes, travel, checkout
            {"RECIPIENT_NOT_FOUND", "We could not find anyone to pay with these details."},
            {"INSUFFICIENT_FUNDS", "The balance is too low for this payment."},
            {"INVALID_AMOUNT", "Enter an amount above zero."},
            {"CARD_NOT_FOUND", "This card is not on your profile."},
            {"NO_MOBILE_NUMBER", "Add a mobile number to your profile first."},
            {"PHONE_NOT_FOUND", "This mobile number is not on your profile."},
            {"ALIAS_NOT_FOUND", "This card does not receive money for your number."},
            {"ATM_CODE_NOT_FOUND", "There is no code to cancel."},
            {"ITINERARY_NOT_FOUND", "This trip does not exist."},
            {"TERMS_NOT_ACCEPTED", "Choose a card and accept the terms."},
            // check deposit
            {"TERMS_NOT_CURRENT", "Please accept the current check deposit terms."},
    };

    private LaunchApi() {
    }

    /** Devices registered so far: static device id to the registration the app sent. */
    public static Map<String, JsonObject> devices(Backend b) {
        return b.state("launch.devices", ConcurrentHashMap::new);
    }

    /** App devices registered so far: static device id to the app-device body the app sent. */
    public static Map<String, JsonObject> appDevices(Backend b) {
        return b.state("launch.appDevices", ConcurrentHashMap::new);
    }

    /** When set, app-device registration answers 403 UpdateRequired (this version is no longer served). */
    public static AtomicBoolean updateRequired(Backend b) {
        return b.state("launch.updateRequired", AtomicBoolean::new);
    }

    /**
     * The latest app version the issuer publishes (system property {@code backend.latestAppVersion};
     * none by default): an older app is offered the update.
     */
    public static java.util.concurrent.atomic.AtomicReference<String> latestAppVersion(Backend b) {
        return b.state("launch.latestAppVersion", () -> new java.util.concurrent.atomic.AtomicReference<>(System.getProperty("backend.latestAppVersion")));
    }

    /**
     * Device models the issuer has not certified (system property {@code backend.uncertifiedDevices},
     * comma-separated; none by default): the app warns their users.
     */
    public static java.util.Set<String> uncertifiedDevices(Backend b) {
        return b.state("launch.uncertifiedDevices", () -> {
            java.util.Set<String> models = ConcurrentHashMap.newKeySet();
            for (String model : System.getProperty("backend.uncertifiedDevices", "").split(",")) {
                if (!model.trim().isEmpty()) {
                    models.add(model.trim());
                }
            }
            return models;
        });
    }

    /** When set, the issuer signs its users in with a partner's identity provider, under this API key. */
    public static java.util.concurrent.atomic.AtomicReference<String> partnerApiKey(Backend b) {
        return b.state("launch.partnerApiKey", java.util.concurrent.atomic.AtomicReference::new);
    }

    /** The languages the issuer sends its messages in (English; a test may offer another). */
    public static List<String> locales(Backend b) {
        return b.state("launch.locales", () -> new java.util.concurrent.CopyOnWriteArrayList<>(List.of("en_US")));
    }

    public static void register(Backend b) {
        b.route("POST", "/dps/apps/([^/]+)/device/v3/registration", req -> {
            JsonObject device = req.json();
            // The static id is derived from what identifies the device: the app and its attributes.
            String seed = req.group(1) + device.get("attributes") + device.get("deviceNameModel");
            String deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
            devices(b).put(deviceId, device);
            JsonObject answer = new JsonObject();
            answer.addProperty("deviceSecureLevel", 1);
            answer.addProperty("staticDeviceId", deviceId);
            answer.addProperty("lludhn", "");
            answer.addProperty("encryptedMontonicCounter", "0");
            answer.addProperty("deviceIDFlag", "N");
            JsonArray rows = new JsonArray();
            for (int r = 0; r < 16; r++) {
                JsonArray row = new JsonArray();
                for (int c = 0; c < 16; c++) {
                    // a permutation of 0..7f, in the hex the app parses back into bytes
                    row.add(Integer.toHexString((r * 16 + c) * 37 % 128));
                }
                JsonObject sBoxRow = new JsonObject();
                sBoxRow.add("sBoxRow", row);
                rows.add(sBoxRow);
            }
            answer.add("nonceSBoxDetails", rows);
            return Backend.Response.ok(answer);
        });

        b.route("POST", "/dps/vapps/([^/]+)/appdevices", req -> {
            String deviceId = req.headers.get("device_id");
            if (deviceId == null || !devices(b).containsKey(deviceId)) {
                return error(401, "MOBILE_SERVICE.APP_DEVICES.UnknownDevice", "The device is not registered");
            }
            if (updateRequired(b).get()) {
                return error(403, UPDATE_REQUIRED, "This version of the app is no longer supported");
            }
            JsonObject appDevice = req.json();
            appDevices(b).put(deviceId, appDevice);
            JsonObject answer = new JsonObject();
            JsonElement version = appDevice.get("appVersion");
            String latest = latestAppVersion(b).get();
            answer.addProperty("appUpdateAvailable", latest != null && version != null && older(version.getAsString(), latest));
            answer.addProperty("appVersion", version == null ? "" : version.getAsString());
            JsonArray warnings = new JsonArray();
            JsonElement model = appDevice.get("deviceModel");
            if (model != null && uncertifiedDevices(b).contains(model.getAsString())) {
                JsonObject warning = new JsonObject();
                warning.addProperty("code", "WARN_UNCERTIFIED_DEVICE_MODEL");
                warnings.add(warning);
            }
            answer.add("warnings", warnings);
            return Backend.Response.ok(answer);
        });

        b.route("GET", "/dps/vapps/([^/]+)/versions/([^/]+)/details", req -> {
            String deviceId = req.headers.get("device_id");
            if (deviceId == null || !devices(b).containsKey(deviceId)) {
                return error(401, "MOBILE_SERVICE.APP_DEVICES.UnknownDevice", "The device is not registered");
            }
            JsonObject answer = new JsonObject();
            JsonObject application = new JsonObject();
            application.addProperty("businessName", "Card Services " + req.group(2));
            JsonObject android = new JsonObject();
            android.addProperty("name", "ANDROID");
            JsonArray propertyTypes = new JsonArray();
            propertyTypes.add(property("HIDE_ACCOUNT_LINK", "no"));
            String apiKey = partnerApiKey(b).get();
            if (apiKey != null) {
                propertyTypes.add(property("API_KEY", apiKey));
            }
            android.add("propertyTypes", propertyTypes);
            JsonArray platforms = new JsonArray();
            platforms.add(android);
            application.add("supportivePlatforms", platforms);
            answer.add("application", application);
            JsonArray features = new JsonArray();
            // backend.featuresOff: the app's names (AppFeatures) of features left off, read with each answer
            List<String> off = Arrays.asList(System.getProperty("backend.featuresOff", "").split(","));
            for (String code : FEATURES) {
                if (off.contains(AppFeatures.get(code).name())) {
                    continue;
                }
                JsonObject feature = new JsonObject();
                feature.addProperty("code", code);
                feature.addProperty("description", code);
                if (code.equals("HCE_PYMT")) {
                    // pay in store with a payment passcode (quick pay)
                    JsonArray passcode = new JsonArray();
                    passcode.add(property("PASSCODE", "Y"));
                    feature.add("propertyTypes", passcode);
                }
                features.add(feature);
            }
            answer.add("features", features);
            answer.add("linkedAppDetails", new JsonArray());
            JsonArray locales = new JsonArray();
            for (String offered : locales(b)) {
                JsonObject locale = new JsonObject();
                locale.addProperty("locale", offered);
                locale.addProperty("defaultLocale", "en_US".equals(offered) ? "Y" : "N");
                locales.add(locale);
            }
            answer.add("supportedLocales", locales);
            answer.addProperty("issuerBID", 10000001L);
            JsonObject locationTypes = new JsonObject();
            locationTypes.add("issuerLocations", locationType("BRANCH", "Branch"));
            locationTypes.add("nonIssuerLocations", locationType("ATM", "ATM"));
            answer.add("locationTypes", locationTypes);
            answer.addProperty("smsfree", false);
            answer.addProperty("thirdPartyIdpInd", apiKey != null);
            answer.addProperty("countryCode", "US");
            answer.addProperty("currencyCode", "USD");
            return Backend.Response.ok(answer);
        });

        b.route("GET", "/dps/errorMessages", req -> {
            String locale = req.query.getOrDefault("locale", "en_US");
            if (!locale.startsWith("en")) {
                return error(404, "MOBILE_SERVICE.ERROR_MESSAGES.UnsupportedLocale", "No messages for " + locale);
            }
            JsonArray messages = new JsonArray();
            for (String[] refusal : REFUSALS) {
                messages.add(message(refusal[0], refusal[1]));
            }
            JsonObject answer = new JsonObject();
            answer.add("errorMessages", messages);
            Backend.Response response = Backend.Response.ok(answer);
            response.headers.put("ETag", "\"" + locale + "-1\"");
            return response;
        });

        // a location type's map pin: a solid dot, blue for the issuer's branches, green for ATMs
        b.route("GET", "/locator/markers/([A-Z]+)_android_\\dx\\.png", req -> {
            java.awt.image.BufferedImage pin = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D g = pin.createGraphics();
            g.setColor(new java.awt.Color("BRANCH".equals(req.group(1)) ? 0x1A4FB4 : 0x1E8C3A));
            g.fillOval(4, 4, 40, 40);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(pin, "png", png);
            return Backend.Response.bytes("image/png", png.toByteArray());
        });

        b.route("GET", "/dps/fieldFormats", req -> {
            JsonArray formats = new JsonArray();
            if ("US".equalsIgnoreCase(req.query.get("country"))) {
                formats.add(fieldFormat("zipCode", 5, 5, "^[0-9]{5}$"));
                formats.add(fieldFormat("phoneNumber", 10, 10, "^[0-9]{10}$"));
            }
            JsonObject answer = new JsonObject();
            answer.add("fieldFormats", formats);
            return Backend.Response.ok(answer);
        });

        b.route("GET", "/dps/apps/([^/]+)/resourceValidators", req -> {
            JsonObject answer = new JsonObject();
            // the password rules a new password is held to (AlertsApi's changeCredential): at
            // least 8 characters, a number and a letter
            JsonObject validator = new JsonObject();
            validator.addProperty("field", "user.password");
            JsonArray acceptances = new JsonArray();
            acceptances.add(acceptance("size", rule("min", null, "8", "MOBILE_SERVICE.CREDENTIALS.TooShort")));
            acceptances.add(acceptance("regexPattern", rule("number", ".*\\d.*", null, "MOBILE_SERVICE.CREDENTIALS.NoNumber"),
                    rule("letter", ".*[A-Za-z].*", null, "MOBILE_SERVICE.CREDENTIALS.NoLetter")));
            validator.add("acceptance", acceptances);
            JsonObject resource = new JsonObject();
            resource.add("validator", validator);
            JsonArray validators = new JsonArray();
            validators.add(resource);
            answer.add("resourceValidators", validators);
            return Backend.Response.ok(answer);
        });

        b.route("GET", "/dps/countries", req -> {
            JsonArray countries = new JsonArray();
            boolean withStates = "true".equals(req.query.get("showState"));
            countries.add(country("US", "840", "United States", withStates ? new String[][] {{"CA", "California"}, {"NY", "New York"}, {"TX", "Texas"}} : null));
            countries.add(country("CA", "124", "Canada", withStates ? new String[][] {{"ON", "Ontario"}, {"QC", "Quebec"}} : null));
            countries.add(country("GB", "826", "United Kingdom", null));
            countries.add(country("FR", "250", "France", null));
            countries.add(country("MX", "484", "Mexico", null));
            JsonObject answer = new JsonObject();
            answer.add("countryDetailList", countries);
            return Backend.Response.ok(answer);
        });
    }

    /** Whether a version such as 19.06.00 comes before another, part by part. */
    private static boolean older(String version, String than) {
        String[] a = version.split("\\D+");
        String[] b = than.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && !b[i].isEmpty() ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** The error body the app's Retrofit-2 and Retrofit-1 error parsers read. */
    static Backend.Response error(int status, String reason, String message) {
        JsonObject details = new JsonObject();
        details.addProperty("status", String.valueOf(status));
        details.addProperty("message", message);
        details.addProperty("reason", reason);
        details.add("details", new JsonArray());
        JsonObject body = new JsonObject();
        body.add("errorResponse", details);
        return Backend.Response.json(status, body);
    }

    private static JsonObject property(String name, String value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("name", name);
        attribute.addProperty("value", value);
        JsonArray attributes = new JsonArray();
        attributes.add(attribute);
        JsonObject type = new JsonObject();
        type.addProperty("propertyTypeName", name);
        type.add("attributes", attributes);
        return type;
    }

    private static JsonArray locationType(String type, String desc) {
        JsonObject detail = new JsonObject();
        detail.addProperty("type", type);
        detail.addProperty("desc", desc);
        // the map pin of the type; the app adds its screen density's suffix ("_android_2x.png")
        detail.addProperty("markerUrl", "https://card-service.example/locator/markers/" + type);
        JsonArray list = new JsonArray();
        list.add(detail);
        return list;
    }

    private static JsonObject message(String code, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("errorCode", code);
        message.addProperty("errorString", text);
        message.add("tokens", new JsonArray());
        return message;
    }

    private static JsonObject acceptance(String type, JsonObject... items) {
        JsonObject acceptance = new JsonObject();
        acceptance.addProperty("type", type);
        JsonArray list = new JsonArray();
        for (JsonObject item : items) {
            list.add(item);
        }
        acceptance.add("items", list);
        return acceptance;
    }

    private static JsonObject rule(String name, String pattern, String value, String errorCode) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("pattern", pattern);
        item.addProperty("value", value);
        item.addProperty("errorCode", errorCode);
        return item;
    }

    private static JsonObject fieldFormat(String name, int min, int max, String regExp) {
        JsonObject format = new JsonObject();
        format.addProperty("fieldName", name);
        format.addProperty("minLengthInByte", min);
        format.addProperty("maxLengthInByte", max);
        format.addProperty("javaRegExp", regExp);
        format.addProperty("required", "MANDATORY");
        format.addProperty("countryCode", "US");
        return format;
    }

    private static JsonObject country(String code, String numeric, String name, String[][] states) {
        JsonObject country = new JsonObject();
        country.addProperty("countryCode", code);
        country.addProperty("countryNumericalCode", numeric);
        country.addProperty("vtnsCountryNumericalCode", numeric);
        country.addProperty("countryName", name);
        country.addProperty("declineThresholdSupported", true);
        JsonArray list = new JsonArray();
        if (states != null) {
            for (String[] state : states) {
                JsonObject s = new JsonObject();
                s.addProperty("stateCode", state[0]);
                s.addProperty("stateName", state[1]);
                list.add(s);
            }
        }
        country.add("states", list);
        return country;
    }
}
