package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the identity challenge's wrong code, and contact verification (and a change of the e-mail), between the password and the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class IdentityChallengeTest {

    private Backend backend;
    private SignInApi.User user;

    /** A sign-in after a failed password asks which contact gets the code; it is sent. */
    private Activity codeScreen() {
        Activity select = signInAs(u -> u.challenge = true); // as a wrong password leaves it (SignInTest)
        assertTrue(select instanceof SelectContactModeActivity);
        Activity code = CardsSupport.clickOpens(select, select.findViewById(R.id.btPrimaryAction));
        assertTrue(code instanceof IdentificationCodeActivity);
        String contact = user.contacts().get(0).getAsJsonObject().get("contactValue").getAsString();
        assertTrue(((TextView) code.findViewById(R.id.tvContactSummary)).getText().toString().contains("a code to " + contact));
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
    public void aWrongCodeIsRefused() {
        Activity code = codeScreen();
        enter(code, "000000");
        SignInSteps.idleUntil(() -> backend.calls.contains("POST /dps/apps/YOUR_EXTERNAL_APP_ID/oauth2/token/2fa"));
        CardsSupport.settle();
        assertEquals(null, shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());
        assertTrue(user.challenge);
    }

    /** Signs in a user of the backend, changed first as the test needs; returns the screen the sign-in opens. */
    private Activity signInAs(java.util.function.Consumer<SignInApi.User> change) {
        backend = LaunchSupport.freshBackend();
        user = SignInSteps.enrolledUserWithCard(backend);
        change.accept(user);
        Activity next = LaunchSupport.open(SignInSteps.submit(SignInSteps.openSignIn(), SignInSteps.USERNAME, SignInSteps.PASSWORD));
        CardsSupport.settle();
        return next;
    }

    private static void assertOpensMainMenu(Activity from) {
        assertEquals(MainMenuActivity.class.getName(), LaunchSupport.nextStartedActivity(from).getComponent().getClassName());
    }

    @Test
    public void anUnverifiedEmailIsVerifiedWithTheCodeSentToIt() {
        Activity verify = signInAs(u -> u.contacts().get(0).getAsJsonObject().addProperty("verificationStatus", "UNVERIFIED"));
        assertTrue(verify instanceof VerifyContactActivity);
        verify.findViewById(R.id.btSecondaryAction).performClick();
        CardsSupport.settle();
        JsonObject email = user.contacts().get(0).getAsJsonObject();
        ((EditText) verify.findViewById(R.id.etEnterCode)).setText(SignInApi.codeSentTo(backend, user.guid, email.get("guid").getAsString()));
        verify.findViewById(R.id.btPrimaryAction).performClick();
        assertOpensMainMenu(verify);
        assertEquals("VERIFIED", email.get("verificationStatus").getAsString());
    }

    @Test
    public void aChangedEmailIsVerifiedWithTheCodeSentToTheNewAddress() {
        Activity verify = signInAs(u -> u.contacts().get(0).getAsJsonObject().addProperty("verificationStatus", "UNVERIFIED"));
        Activity change = CardsSupport.clickOpens(verify, verify.findViewById(R.id.tvChangeEmail));
        assertTrue(change instanceof ChangeContactActivity);
        ((EditText) change.findViewById(R.id.etNewEmail)).setText("alex.new@mail.test");
        ((CheckBox) change.findViewById(R.id.cbAccept)).setChecked(true);
        change.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity verifyNew = LaunchSupport.open(LaunchSupport.nextStartedActivity(change));
        JsonObject email = user.contacts().get(0).getAsJsonObject();
        assertEquals("alex.new@mail.test", email.get("contactValue").getAsString());
        verifyNew.findViewById(R.id.btSecondaryAction).performClick();
        CardsSupport.settle();
        ((EditText) verifyNew.findViewById(R.id.etEnterCode)).setText(SignInApi.codeSentTo(backend, user.guid, email.get("guid").getAsString()));
        verifyNew.findViewById(R.id.btPrimaryAction).performClick();
        assertOpensMainMenu(verifyNew);
        assertEquals("VERIFIED", email.get("verificationStatus").getAsString());
    }

    /** The e-mail change shows the terms its box accepts, a text with no link in it. */
    @Test
    public void theEmailChangeShowsTheTermsItsBoxAccepts() {
        Activity verify = signInAs(u -> u.contacts().get(0).getAsJsonObject().addProperty("verificationStatus", "UNVERIFIED"));
        Activity change = CardsSupport.clickOpens(verify, verify.findViewById(R.id.tvChangeEmail));
        assertEquals(change.getString(R.string.tc_accept_tc_text), ((TextView) change.findViewById(R.id.tvAcceptTC)).getText().toString());
    }

    /** A user's details that list no contacts have no primary contact to verify. */
    @Test
    public void aUserWithoutContactsHasNoPrimaryContact() {
        assertEquals(null, new Vuser().getPrimaryContact());
        assertEquals(null, new Gson().fromJson("{\"firstName\":\"Alex\"}", Vuser.class).getPrimaryContact());
    }

    @Test
    public void anEmailChangeAnsweredWithoutItsLocationLeavesTheScreenUsable() {
        Activity verify = signInAs(u -> u.contacts().get(0).getAsJsonObject().addProperty("verificationStatus", "UNVERIFIED"));
        Activity change = CardsSupport.clickOpens(verify, verify.findViewById(R.id.tvChangeEmail));
        ((EditText) change.findViewById(R.id.etNewEmail)).setText("alex.new@mail.test");
        ((CheckBox) change.findViewById(R.id.cbAccept)).setChecked(true);
        change.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        // the server answers the change with a 200 that has no Location header
        String path = "/dps/apps/YOUR_EXTERNAL_APP_ID/users/" + user.guid + "/emails/"
                + user.contacts().get(0).getAsJsonObject().get("guid").getAsString();
        HttpServer server = (HttpServer) System.getProperties().get("backend.server");
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            CardsSupport.settle();
        } finally {
            server.removeContext(path);
        }
        assertTrue(change.findViewById(R.id.btPrimaryAction).isEnabled());
    }
}
