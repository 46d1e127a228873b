package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.SetupQuickAlertsActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 24, quick alerts after adding a card: a purchase threshold by email (an amount under 1 is refused). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class QuickAlertsTest {

    @Test
    public void quickAlertsSetUpSavesTheThresholdForTheChosenEmail() {
        Backend backend = LaunchSupport.freshBackend();
        String user = CardsSupport.user(backend);
        String card = SignInApi.addCard(backend, user, "4111111111111111", "Everyday");
        AlertsSupport.enable(backend, user, card, "VALERTS");
        MainMenuActivity main = SignInSteps.signIn();

        // the add-card flow opens the set-up with the added card, which offers the default threshold
        SetupQuickAlertsActivity setup = LaunchSupport.open(SetupQuickAlertsActivity.createIntent(main, card));
        EditText limit = setup.findViewById(R.id.etTransactionLimit);
        CardsSupport.idle(() -> limit.getText().toString().contains("50"));
        // an amount under 1 is refused on the screen
        limit.setText("$0");
        setup.findViewById(R.id.btPrimaryAction).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(setup.findViewById(R.id.cbEmailAlert));

        limit.setText("$120");
        setup.findViewById(R.id.btPrimaryAction).performClick();
        // the set-up shows the delivery choices a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CardsSupport.idle(() -> setup.findViewById(R.id.cbEmailAlert) != null);

        ((CheckBox) setup.findViewById(R.id.cbEmailAlert)).setChecked(true);
        ((CheckBox) setup.findViewById(R.id.cbPushNotify)).setChecked(false);
        setup.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.idle(setup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());

        JsonObject threshold = AlertsApi.alerts(backend).get(card).getAsJsonArray("serviceOfferings").get(0).getAsJsonObject();
        JsonObject byEmail = threshold.getAsJsonArray("contactOfferings").get(0).getAsJsonObject();
        assertEquals(1, threshold.getAsJsonArray("contactOfferings").size());
        assertEquals(AlertsApi.contacts(backend, user).get(0).getAsJsonObject().get("guid").getAsString(), byEmail.get("contactId").getAsString());
        assertEquals("120", byEmail.getAsJsonArray("offeringProperties").get(0).getAsJsonObject().get("value").getAsString());
    }
}
