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
 * with its version kill-switch, the feature list of this app version, error messages, field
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
            answer.addProperty("appUpdateAvailable", false);
            JsonElement version = appDevice.get("appVersion");
            answer.addProperty("appVersion", version == null ? "" : version.getAsString());
            answer.add("warnings", new JsonArray());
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
            messages.add(message("MOBILE_SERVICE.APP_DEVICES.UnsupportedApp.UpdateRequired",
                    "Please update the app to keep using it."));
            messages.add(message("MOBILE_SERVICE.APP_DEVICES.UnknownDevice", "This device is not registered."));
            messages.add(message("GENERIC_ERROR", "Something went wrong. Please try again later."));
            // by HTTP status: the sign-in's refusal of a wrong password
            messages.add(message("401", "The username or password is not correct."));
            JsonObject answer = new JsonObject();
            answer.add("errorMessages", messages);
            Backend.Response response = Backend.Response.ok(answer);
            response.headers.put("ETag", "\"" + locale + "-1\"");
            return response;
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
            answer.add("resourceValidators", new JsonArray());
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
