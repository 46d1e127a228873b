package com.pelvinex.android.vmcp;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelvinex.android.vmcp.activities.AlertDetailsActivity;
import com.pelvinex.android.vmcp.activities.AlertsListActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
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

    /**
     * The card's threshold alert, opened as a user does from the card's Alerts tile once signed in
     * (SignInSteps.signIn): the issuer offers alerts on the card, and the screen shows when the
     * user's contacts have come.
     */
    public static AlertDetailsActivity thresholdAlert(Backend backend, String user, String card) {
        enable(backend, user, card, "VALERTS");
        return thresholdAlert(SignInSteps.<MainMenuActivity>signIn());
    }

    /** The threshold alert of the main menu's card, opened from its Alerts tile. */
    public static AlertDetailsActivity thresholdAlert(MainMenuActivity main) {
        AlertsListActivity alerts = PaymentsSupport.openTile(main, main.getString(R.string.alerts_title_text));
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(alerts).contains(alerts.getString(R.string.vta_alert_threshold)));
        AlertDetailsActivity details = CardsSupport.clickOpens(alerts,
                (View) CardsSupport.withText(alerts, alerts.getString(R.string.vta_alert_threshold)).getParent());
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(details).contains(SignInSteps.EMAIL));
        return details;
    }
}
