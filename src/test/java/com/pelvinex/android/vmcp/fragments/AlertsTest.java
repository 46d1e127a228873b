package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.alerts.AlertsPreference;
import com.pelvinex.android.common.rest.model.alerts.ServiceOffering;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.AlertDetailsActivity;
import com.pelvinex.android.vmcp.activities.AlertsListActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 23, alert preferences of a card: a threshold alert by email, saved and opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class AlertsTest {

    @Test
    public void thresholdAlertByEmailIsSavedAndOpensAgain() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        // a debit card (its range offers alerts)
        String card = SignInApi.addCard(backend, user, "4222222222222222", "Everyday");
        MainMenuActivity main = SignInSteps.signIn();
        AlertDetailsActivity details = AlertsSupport.thresholdAlert(main);
        assertTrue(LaunchSupport.visibleTexts(details).contains("50"));
        // the card's alerts the app holds name its product as its range does
        assertEquals("DEBIT", VmcpAppData.getInstance().getUserOwnedData().getAlerts(card).getCardProductType().getCardProductTypeCode());

        ((EditText) details.findViewById(R.id.etThresholdAmount)).setText("75");
        ViewGroup contacts = details.findViewById(R.id.llEmailAddressAndPhoneContainer);
        ((CheckBox) contacts.getChildAt(0).findViewById(R.id.cbAlertRowItem)).setChecked(true);
        details.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> details.isFinishing());

        JsonObject threshold = AlertsApi.alerts(backend).get(card).getAsJsonArray("serviceOfferings").get(0).getAsJsonObject();
        assertEquals("Threshold", threshold.get("offeringCode").getAsString());
        JsonObject byEmail = threshold.getAsJsonArray("contactOfferings").get(0).getAsJsonObject();
        assertEquals(AlertsApi.contacts(backend, user).get(0).getAsJsonObject().get("guid").getAsString(), byEmail.get("contactId").getAsString());
        assertEquals("75", byEmail.getAsJsonArray("offeringProperties").get(0).getAsJsonObject().get("value").getAsString());

        // back on the list, the alert opened again shows what was saved: the e-mail ticked, the new amount, and no other row
        AlertDetailsActivity again = AlertsSupport.thresholdAlert(main);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(again).contains("75"));
        ViewGroup rows = again.findViewById(R.id.llEmailAddressAndPhoneContainer);
        assertEquals(1, rows.getChildCount());
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.cbAlertRowItem)).isChecked());
        assertTrue(LaunchSupport.visibleTexts(again).contains("75"));
    }

    @Test
    public void aPrepaidCardsAlertSentToThisPhoneShowsOnInTheList() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        // a prepaid card with no e-mail or mobile number of its own: its alerts can only come to the phone
        String card = SignInApi.addCard(backend, user, "4333330000000019", "Prepaid");
        AlertsSupport.enable(backend, user, card, "VALERTS");
        MainMenuActivity main = SignInSteps.signIn();
        AlertsListActivity alerts = PaymentsSupport.openTile(main, main.getString(R.string.alerts_title_text));
        String declined = alerts.getString(R.string.prepaid_alert_declined_transaction_title);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(alerts).contains(declined));
        AlertDetailsActivity details = CardsSupport.clickOpens(alerts, (View) CardsSupport.withText(alerts, declined).getParent());
        SignInSteps.idleUntil(() -> details.findViewById(R.id.cbPushNotify) != null && details.findViewById(R.id.cbPushNotify).isShown());
        ((CheckBox) details.findViewById(R.id.cbPushNotify)).setChecked(true);
        details.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> details.isFinishing());

        // back on the card's alerts, the declined-transactions alert reads On
        AlertsListActivity again = PaymentsSupport.openTile(main, main.getString(R.string.alerts_title_text));
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(again).contains(declined));
        View row = (View) CardsSupport.withText(again, declined).getParent();
        assertEquals(again.getString(R.string.common_bt_on), ((TextView) row.findViewById(R.id.tvTransactionAlertsStatus)).getText().toString());
    }

    /** A card's offerings with a prepaid alert's code ahead of the threshold alert: the threshold alert is still found. */
    @Test
    public void theThresholdAlertIsFoundBehindAnOfferingOfAnotherCode() {
        ServiceOffering dailyBalance = new ServiceOffering();
        dailyBalance.setOfferingCode("1083_1_2001");
        ServiceOffering threshold = new ServiceOffering();
        threshold.setOfferingCode("Threshold");
        AlertsPreference alerts = new AlertsPreference();
        alerts.setServiceOfferings(new ArrayList<>(List.of(dailyBalance, threshold)));

        assertTrue(alerts.isTransactionThresholdAlertAvailable());
        assertSame(threshold, alerts.getTransactionThresholdAlert());
    }
}
