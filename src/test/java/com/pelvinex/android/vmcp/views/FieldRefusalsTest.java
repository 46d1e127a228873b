package com.pelvinex.android.vmcp.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelvinex.android.vdca.carddetails.view.CardDetailsActivity;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.AlertDetailsActivity;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.backend.AlertsApi;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens refuse an empty or malformed field themselves, with the field's message, and send
 * nothing: the sign-in form, the card details of an enrolment and a card's threshold alert (the
 * pay-in-store security code sits behind the payment SDK, which can't start here: README, Known limits).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class FieldRefusalsTest {

    @After
    public void tearDown() {
        SignInSteps.forgetSession();
    }

    private static String error(Activity screen, int field) {
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Taps the button, lets the screen and the network threads run, and says whether the screen opened another. */
    private static boolean opensAnother(Activity screen, int button) {
        screen.findViewById(button).performClick();
        CardsSupport.settle();
        return shadowOf(screen).getNextStartedActivity() != null;
    }

    private static boolean called(Backend backend, String path) {
        return backend.calls.stream().anyMatch(c -> c.contains(path));
    }

    @Test
    public void signInRefusesAnEmptyUsernameThenAnEmptyPassword() {
        Backend backend = SignInSteps.freshStart();
        SignInSteps.enrolledUserWithCard(backend);
        SignInActivity signIn = SignInSteps.openSignIn();

        SignInSteps.type(signIn, "", "");
        CardsSupport.settle();
        assertEquals(signIn.getString(R.string.screens_username_empty), error(signIn, R.id.etUsername));
        SignInSteps.type(signIn, SignInSteps.USERNAME, "");
        CardsSupport.settle();
        assertNull(error(signIn, R.id.etUsername));
        assertEquals(signIn.getString(R.string.screens_password_empty), error(signIn, R.id.etPassword));
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertFalse(called(backend, "/oauth2/token"));
    }

    @Test
    public void cardDetailsRefuseANumberThatFailsTheChecksum() {
        Backend backend = SignInSteps.freshStart();
        Activity welcome = LaunchSupport.open(LaunchSupport.launch());
        if (welcome instanceof SignInActivity) {
            welcome.findViewById(R.id.tvStartHere).performClick();
            welcome = LaunchSupport.open(LaunchSupport.nextStartedActivity(welcome));
        }
        welcome.findViewById(R.id.buttonContinue).performClick();
        Activity options = LaunchSupport.open(LaunchSupport.nextStartedActivity(welcome));
        options.findViewById(R.id.cvCardOption).performClick();
        Activity card = LaunchSupport.open(LaunchSupport.nextStartedActivity(options));
        assertEquals(CardDetailsActivity.class, card.getClass());

        EditText number = card.findViewById(R.id.etCreditCardNumber);
        number.setText("4111111111");
        SignInSteps.idleUntil(() -> called(backend, "/resources/validation"));
        number.append("111112");
        ((EditText) card.findViewById(R.id.etCardExpiration)).setText("1230");
        assertFalse(opensAnother(card, R.id.btPrimaryAction));
        assertEquals(card.getString(R.string.card_number_invalid), error(card, R.id.etCreditCardNumber));
    }

    @Test
    public void thresholdAlertRefusesAnEmptiedAmount() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4111111111111111", "Everyday");
        AlertDetailsActivity details = AlertsSupport.thresholdAlert(backend, user, card);
        String saved = AlertsApi.alerts(backend).get(card).toString();

        ((EditText) details.findViewById(R.id.etThresholdAmount)).setText("");
        ViewGroup contacts = details.findViewById(R.id.llEmailAddressAndPhoneContainer);
        ((CheckBox) contacts.getChildAt(0).findViewById(R.id.cbAlertRowItem)).setChecked(true);
        details.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        assertEquals(details.getString(R.string.screens_amount_empty), error(details, R.id.etThresholdAmount));
        assertFalse(details.isFinishing());
        assertEquals(saved, AlertsApi.alerts(backend).get(card).toString());
    }
}
