package com.pelvinex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The payment passcode of pay in store (JOBS.md job 30): the quick access settings ask whether the
 * user has one, and the passcode sign-in checks it (SignInApi). The rest of the token service is not
 * answered: the payment SDK can't start here, and on a phone with NFC whose issuer turns payments on
 * the launch stops there (README, Known limits), so the app calls none of it.
 */
public final class CbpApi {

    private static final String APP = "/dps/apps/[^/]+";

    private CbpApi() {
    }

    /** The service's memory: the passcode of each user who set one. */
    public static final class State {
        public final Map<String, String> passcodes = new LinkedHashMap<>();
    }

    public static State state(Backend b) {
        return b.state("cbp", State::new);
    }

    public static void register(Backend b) {
        b.route("GET", APP + "/users/([^/]+)/credentials", req -> state(b).passcodes.containsKey(req.group(1))
                ? Backend.Response.empty(200) : CardsApi.error(404, "MOBILE_SERVICE.CREDENTIALS.NotFound", "No passcode"));
    }
}
