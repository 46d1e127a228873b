package com.pelvinex.android.vmcp.fragments;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.SetupQuickAlertsActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 24, quick alerts: an amount under 1 is refused (the set-up itself is AddCardTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class QuickAlertsTest {

    @Test
    public void anAmountUnderOneIsRefused() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4111111111111111", "Everyday");
        AlertsSupport.enable(backend, user, card, "VALERTS");
        MainMenuActivity main = SignInSteps.signIn();

        // a rule of the set-up, which the add-card flow opens with the added card (AddCardTest takes
        // that way): it starts here, with the card the user signed in with
        SetupQuickAlertsActivity setup = LaunchSupport.open(SetupQuickAlertsActivity.createIntent(main, card));
        EditText limit = setup.findViewById(R.id.etTransactionLimit);
        SignInSteps.idleUntil(() -> limit.getText().toString().contains("50"));
        // an amount under 1 is refused on the screen
        limit.setText("$0");
        setup.findViewById(R.id.btPrimaryAction).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(setup.findViewById(R.id.cbEmailAlert));
    }
}
