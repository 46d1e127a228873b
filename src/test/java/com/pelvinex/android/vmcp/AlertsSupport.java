package com.pelvinex.android.vmcp;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.vmcp.activities.AlertDetailsActivity;
import com.pelvinex.android.vmcp.activities.AlertsListActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;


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

    /**
     * Signed in as CardsSupport does, with the profile the post-login step stores (GET user, whose
     * answer needs a session of the sign-in area): the user's names, language and contacts.
     */
    public static MainMenuActivity signedIn(Backend backend, String user) {
        MainMenuActivity main = CardsSupport.signedIn(user);
        JsonObject vuser = new JsonObject();
        vuser.addProperty("firstName", "Alex");
        vuser.addProperty("lastName", "Morgan");
        vuser.addProperty("languageCode", "en");
        vuser.addProperty("locale", "en_US");
        vuser.add("contacts", AlertsApi.contacts(backend, user).deepCopy());
        VmcpAppData.getInstance().getUserOwnedData().setUser(new Gson().fromJson(vuser, Vuser.class));
        return main;
    }

    /** The user, with one card ("Everyday"), signed in as above. */
    public static MainMenuActivity signedInWithCard(Backend backend, String user) {
        SignInApi.addCard(backend, user, "4111111111111111", "Everyday");
        return signedIn(backend, user);
    }

    /**
     * The card's threshold alert, opened as a user does from the card's Alerts tile once signed in as
     * CardsSupport does: the issuer offers alerts on the card, and the screen shows when the
     * user's contacts have come.
     */
    public static AlertDetailsActivity thresholdAlert(Backend backend, String user, String card) {
        enable(backend, user, card, "VALERTS");
        return thresholdAlert(CardsSupport.signedIn(user));
    }

    /** The threshold alert of the main menu's card, opened from its Alerts tile. */
    public static AlertDetailsActivity thresholdAlert(MainMenuActivity main) {
        AlertsListActivity alerts = PaymentsSupport.openTile(main, main.getString(R.string.alerts_title_text));
        CardsSupport.idle(() -> LaunchSupport.visibleTexts(alerts).contains(alerts.getString(R.string.vta_alert_threshold)));
        AlertDetailsActivity details = CardsSupport.clickOpens(alerts,
                (View) CardsSupport.withText(alerts, alerts.getString(R.string.vta_alert_threshold)).getParent());
        CardsSupport.idle(() -> LaunchSupport.visibleTexts(details).contains("cardholder1@mail.example"));
        return details;
    }
}
