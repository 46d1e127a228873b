package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 41: the session's token renewal, and sign-out from the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class SessionTest {

    @Test
    public void tokenIsRenewedBeforeItExpires() {
        Backend backend = SignInSteps.freshStart();
        SignInSteps.signIn(backend);
        String first = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
        // the user used the app after the token was issued: the service renews it
        VmcpAppData.getInstance().getTokenLifecycleHandler().setTimeLastUserInteraction(System.currentTimeMillis() + 1);
        Robolectric.buildService(TokenLifecycleService.class).create().get().notifyRefreshTokenCheck();
        SignInSteps.idleUntil(() -> !first.equals(VmcpAppData.getInstance().getUserSessionData().getAccessToken()));
        assertTrue(backend.calls.stream().anyMatch(c -> c.endsWith("/oauth2/token/renewal")));
        assertNotEquals(first, VmcpAppData.getInstance().getUserSessionData().getAccessToken());
    }

    @Test
    public void backFromTheMainMenuSignsOutAfterConfirmation() {
        Backend backend = SignInSteps.freshStart();
        Activity menu = SignInSteps.signIn(backend);
        String token = VmcpAppData.getInstance().getUserSessionData().getAccessToken();
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent landing = LaunchSupport.nextStartedActivity(menu);
        assertEquals(SignInActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("USER_LOGOUT", landing.getStringExtra("KEY_LOGOUT_EVENT_TYPE"));
        assertNotEquals(token, VmcpAppData.getInstance().getUserSessionData().getAccessToken());
    }
}
