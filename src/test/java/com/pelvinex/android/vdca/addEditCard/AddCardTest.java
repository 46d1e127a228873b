package com.pelvinex.android.vdca.addEditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 13: the add-card screen from the main menu's "+" (an additional card, as owner verification is on). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class AddCardTest {

    private Backend backend;
    private String user;
    private Activity addCard;

    @Before
    public void addCardScreen() {
        backend = LaunchSupport.freshBackend();
        user = CardsSupport.user(backend);
        SignInApi.addCard(backend, user, "4222220000005678", "Everyday card");
        MainMenuActivity main = CardsSupport.signedIn(user);
        shadowOf(main).clickMenuItem(R.id.action_add_card);
        android.content.Intent toAdditional = LaunchSupport.nextStartedActivity(main);
        Activity additional = LaunchSupport.open(toAdditional);
        additional.findViewById(R.id.btPrimaryAction).performClick();
        // The notice closes with OK, and the main menu goes on to the add-card screen.
        assertTrue(additional.isFinishing());
        shadowOf(main).receiveResult(toAdditional, shadowOf(additional).getResultCode(), null);
        addCard = LaunchSupport.open(LaunchSupport.nextStartedActivity(main));
        CardsSupport.settle();
    }

    @Test
    public void cardNumberOutsideTheIssuersRangesIsRefused() {
        ((EditText) addCard.findViewById(R.id.etCreditCardNumber)).setText("5500000000");
        CardsSupport.settle();

        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/resources/validation")));
        CharSequence error = ((android.support.design.widget.TextInputLayout) addCard.findViewById(R.id.etCreditCardNumberTextInputLayout)).getError();
        assertTrue(String.valueOf(error), error != null && error.length() > 0);
        assertEquals(1, CardsApi.cards(backend).get(user).size());
    }
}
