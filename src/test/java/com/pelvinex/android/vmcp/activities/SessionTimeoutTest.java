package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Job 41: the session time-out warning, token renewal by TokenLifecycleService, and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class SessionTimeoutTest {

    /** Signs in and runs the token service the sign-in starts; returns the sign-in screen. */
    private Activity signedIn() {
        SignInSteps.enrolledUserWithCard(LaunchSupport.freshBackend());
        SignInActivity signIn = SignInSteps.openSignIn();
        SignInSteps.submit(signIn, SignInSteps.USERNAME, SignInSteps.PASSWORD);
        SignInSteps.startSessionService();
        return signIn;
    }

    @Test
    public void warnsBeforeTheSessionEndsAndRenewsTheTokenOfAnActiveUser() {
        signedIn();
        String token = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
        ShadowLooper.idleMainLooper(700, TimeUnit.SECONDS);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        CardsSupport.settle();
        assertTrue(Backend.start().calls.stream().anyMatch(c -> c.endsWith("/oauth2/token/renewal")));
        assertNotEquals(token, VmcpAppData.getInstance().getUserSessionData().getAccessToken());
    }

    @Test
    public void signOutOnTheWarningEndsTheSession() {
        Activity signIn = signedIn();
        ShadowLooper.idleMainLooper(700, TimeUnit.SECONDS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertLoggedOut(shadowOf(signIn).getNextStartedActivity(), "USER_LOGOUT");
    }

    @Test
    public void anIdleSessionExpiresAndSignsTheUserOut() {
        signedIn();
        // The looper's clock moves the timer; the host's wall clock, which the session check
        // reads, does not follow it: the user's last touch is put back by the same 15 minutes.
        VmcpAppData.getInstance().getTokenLifecycleHandler().setTimeLastUserInteraction(System.currentTimeMillis() - 901_000);
        ShadowLooper.idleMainLooper(901, TimeUnit.SECONDS);
        assertLoggedOut(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "SESSION_TIME_OUT_FOREGROUND");
        assertTrue(Backend.start().calls.stream().noneMatch(c -> c.endsWith("/renewal")));
    }

    private static void assertLoggedOut(Intent landing, String eventType) {
        assertEquals(SignInActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(eventType, landing.getStringExtra("KEY_LOGOUT_EVENT_TYPE"));
        assertFalse(VmcpAppData.getInstance().getUserSessionData().isValidSession());
    }
}
