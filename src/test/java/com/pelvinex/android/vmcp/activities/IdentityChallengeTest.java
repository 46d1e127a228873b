package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.IdentitySteps;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 9: after a failed password the next sign-in is challenged with a one-time code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class IdentityChallengeTest {

    private Backend backend;
    private SignInApi.User user;

    /** A wrong password, then the right one: the sign-in asks which contact gets the code; it is sent. */
    private Activity codeScreen() {
        backend = LaunchSupport.freshBackend();
        user = SignInApi.addUser(backend, "cardholder1", "Secret#2026", "cardholder1@mail.test");
        SignInApi.addCard(backend, user.guid, "4111111111111111", "Travel card");
        Activity signIn = IdentitySteps.signInScreen();
        IdentitySteps.signIn(signIn, "cardholder1", "Wrong#2026");
        CardsSupport.settle();
        assertEquals(null, shadowOf(signIn).getNextStartedActivity());
        IdentitySteps.signIn(signIn, "cardholder1", "Secret#2026");
        Activity select = LaunchSupport.open(LaunchSupport.nextStartedActivity(signIn));
        assertTrue(select instanceof SelectContactModeActivity);
        CardsSupport.settle();
        Activity code = CardsSupport.clickOpens(select, CardsSupport.withText(select, "Send code"));
        assertTrue(code instanceof IdentificationCodeActivity);
        return code;
    }

    /** Signs out as the drawer's sign-out does, so no session outlives the test. */
    @After
    public void signOut() {
        Util.logoutUser(RuntimeEnvironment.getApplication());
    }

    private void enter(Activity code, String value) {
        ((EditText) code.findViewById(R.id.etIdCode)).setText(value);
        code.findViewById(R.id.btPrimaryAction).performClick();
    }

    @Test
    public void theCodeSentToTheEmailCompletesTheSignIn() {
        Activity code = codeScreen();
        String sent = SignInApi.codeSentTo(backend, user.guid, user.contacts().get(0).getAsJsonObject().get("guid").getAsString());
        enter(code, sent);
        Intent next = LaunchSupport.nextStartedActivity(code);
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(user.challenge);
    }

    @Test
    public void aWrongCodeIsRefused() {
        Activity code = codeScreen();
        enter(code, "000000");
        CardsSupport.idle(() -> backend.calls.contains("POST /dps/apps/YOUR_EXTERNAL_APP_ID/oauth2/token/2fa"));
        CardsSupport.settle();
        assertEquals(null, shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());
        assertTrue(user.challenge);
    }
}
