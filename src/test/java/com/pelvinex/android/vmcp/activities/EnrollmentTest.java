package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsActivity;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 8: enrolment with an existing card, the e-mail code, then adding the card in create-account mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class EnrollmentTest {

    @After
    public void tearDown() {
        SignInSteps.forgetSession();
    }


    private static void type(Activity screen, int field, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static Activity next(Activity screen, int clicked) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(clicked).performClick();
        return LaunchSupport.open(LaunchSupport.nextStartedActivity(screen));
    }

    @Test
    public void enrolmentCreatesTheUserWhoVerifiesTheEmailAndGoesOnToAddTheCard() {
        Backend backend = SignInSteps.freshStart();
        Activity welcome = LaunchSupport.open(LaunchSupport.launch());
        if (welcome instanceof SignInActivity) {
            welcome = next(welcome, R.id.tvStartHere);
        }
        Activity options = next(welcome, R.id.buttonContinue);
        Activity card = next(options, R.id.cvCardOption);
        assertTrue(card instanceof CardDetailsActivity);
        // the card's first ten digits are checked for eligibility as they are typed
        type(card, R.id.etCreditCardNumber, "4111111111");
        SignInSteps.idleUntil(() -> backend.calls.stream().anyMatch(c -> c.endsWith("/resources/validation")));
        ((EditText) card.findViewById(R.id.etCreditCardNumber)).append("111111");
        type(card, R.id.etCardExpiration, "1230");
        Activity enrol = next(card, R.id.btPrimaryAction);
        type(enrol, R.id.etFirstName, "Sam");
        type(enrol, R.id.etLastName, "Taylor");
        type(enrol, R.id.etEmailAddress, "sam.taylor@example.com");
        type(enrol, R.id.etPassword, SignInSteps.PASSWORD);
        enrol.findViewById(R.id.cbAccept).performClick();

        // a username someone already enrolled with is refused on this screen, which stays
        SignInApi.addUser(backend, "jordan.lee", "Other#2030", "jordan.lee@example.com", "Jordan", "Lee");
        type(enrol, R.id.etUsername, "jordan.lee");
        enrol.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(() -> enrol.findViewById(R.id.errorMessage) != null);
        assertEquals("Error: This username is already taken. Please choose another.",
                ((TextView) enrol.findViewById(R.id.errorMessage)).getText().toString());
        assertFalse(enrol.isFinishing());

        type(enrol, R.id.etUsername, "sam.taylor");
        Activity verify = next(enrol, R.id.btPrimaryAction);
        assertTrue(verify instanceof VerifyContactActivity);

        SignInApi.User user = SignInApi.userNamed(backend, "sam.taylor");
        String contact = user.contacts().get(0).getAsJsonObject().get("guid").getAsString();
        type(verify, R.id.etEnterCode, SignInApi.codeSentTo(backend, user.guid, contact));
        verify.findViewById(R.id.btPrimaryAction).performClick();
        Intent addCard = LaunchSupport.nextStartedActivity(verify);
        assertEquals(AddCardActivity.class.getName(), addCard.getComponent().getClassName());
        assertTrue(addCard.getBooleanExtra("KEY_IS_CREATE_ACCNT_FLOW", false));
    }
}
