package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.CbpApi;
import com.pelvinex.backend.SignInApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 5: signed out, the pay-in-store passcode signs the remembered user in (the grant with the
 * stored refresh token and the passcode); a wrong passcode is refused and counts an attempt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class PasscodeSignInTest {

    @After
    public void tearDown() {
        SignInSteps.forgetSession();
    }

    private static void enter(Activity screen, String passcode) {
        for (char digit : passcode.toCharArray()) {
            screen.findViewById(screen.getResources().getIdentifier("key_" + digit, "id", screen.getPackageName())).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void thePasscodeSignsTheRememberedUserInAndAWrongOneIsRefused() {
        Backend backend = SignInSteps.freshStart();
        SignInSteps.enrolledUserWithCard(backend);
        SignInSteps.signIn();
        SignInApi.User user = SignInApi.userNamed(backend, SignInSteps.USERNAME);
        String panGuid = CardsApi.cards(backend).get(user.guid).keySet().iterator().next();
        // the passcode the user chose for payments, as the payment service holds it
        CbpApi.state(backend).passcodes.put(user.guid, "1357");

        SignInSteps.forgetSession();
        SignInActivity landing = SignInSteps.openSignIn();
        // what a card's pay-in-store on the quick access list calls: the app's own path stops at a
        // hidden string, as the button shows only for a card whose payment key is in the Android
        // keystore, and the keystore helper's provider name is hidden (README, Known limits)
        VtsInvokeController.getInstance().invokeVerifyPasscodeActivity(landing, panGuid, null);
        Activity passcode = LaunchSupport.open(LaunchSupport.nextStartedActivity(landing));

        enter(passcode, "2468");
        SignInSteps.idleUntil(() -> RememberedData.getPasscodeAttemptsRemainForUser(user.guid) == 2);
        assertEquals(2, RememberedData.getPasscodeAttemptsRemainForUser(user.guid));
        assertEquals(passcode.getString(R.string.common_msg_pls_try_again),
                ((TextView) passcode.findViewById(R.id.tvPasscodeDetails)).getText().toString());
        assertFalse(passcode.isFinishing());

        enter(passcode, "1357");
        SignInSteps.idleUntil(passcode::isFinishing);
        // signed in: the session holds the token the service issued for the user; this device
        // holds no payment token for the card, so the screen closes with that message
        assertTrue(passcode.isFinishing());
        assertFalse(VmcpAppData.getInstance().getUserSessionData().getAccessToken().isEmpty());
    }
}
