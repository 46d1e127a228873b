package com.pelvinex.android.vmcp;

import com.google.gson.JsonObject;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;


/** Steps the alerts, settings and location-match tests share. */
public final class AlertsSupport {

    private AlertsSupport() {
    }

    /** The issuer offers the feature (a card feature code such as VALERTS or MLC) on the user's card. */
    public static void enable(Backend backend, String user, String card, String feature) {
        JsonObject f = new JsonObject();
        f.addProperty("featureCD", feature);
        f.addProperty("featureDescription", feature);
        f.addProperty("activeIndicator", true);
        CardsApi.cards(backend).get(user).get(card).instrument.getAsJsonArray("cardFeatures").add(f);
    }
}
