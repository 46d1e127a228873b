package com.pelvinex.android.vdca.cardlessAtm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 32: a first-time user requests a cardless ATM code, sees it and cancels it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class CardlessAtmActivityTest {

    @Test
    public void requestsShowsAndCancelsACode() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        Activity atm = PaymentsSupport.openTile(SignInSteps.signIn(), "Cardless ATM");
        // The screen picks its first step once the card's current code is known.
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(atm).contains(atm.getString(R.string.screens_bt_get_code)));
        CardsSupport.withText(atm, atm.getString(R.string.screens_bt_get_code)).performClick();
        SignInSteps.idleUntil(() -> atm.findViewById(R.id.tvDigit1) != null && atm.findViewById(R.id.tvDigit1).isShown());

        JsonObject code = PaymentsApi.atmCodes(backend).get(userAndCard[1]);
        List<String> texts = LaunchSupport.visibleTexts(atm);
        assertEquals(String.join("", texts.subList(1, 7)), code.get("otp").getAsString());
        assertTrue(texts.toString(), texts.get(7).matches("29:[0-5][0-9]"));

        CardsSupport.withText(atm, "Cancel code").performClick();
        SignInSteps.idleUntil(() -> "DELETED".equals(code.get("otpStatus").getAsString()));
        assertEquals("DELETED", code.get("otpStatus").getAsString());
    }
}
