package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Jobs 10 and 11: forgotten password and username, from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class ForgotCredentialsTest {

    private Backend backend;
    private SignInActivity signIn;

    @Before
    public void signInScreen() {
        backend = LaunchSupport.freshBackend();
        SignInApi.addUser(backend, "cardholder1", "Secret#2026", "cardholder1@mail.test");
        signIn = SignInSteps.openSignIn();
    }

    private Activity submit(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        int sent = backend.calls.size();
        screen.findViewById(R.id.btPrimaryAction).performClick();
        // the request, then its answer
        SignInSteps.idleUntil(() -> screen.isFinishing() || backend.calls.size() > sent);
        CardsSupport.settle();
        return screen;
    }

    @Test
    public void forgotUsernameSendsTheReminderToAKnownEmail() {
        Activity forgot = CardsSupport.clickOpens(signIn, signIn.findViewById(R.id.tvForgotUsername));
        submit(forgot, R.id.etEnterEmail, "cardholder1@mail.test");
        assertTrue(forgot.isFinishing());
        shadowOf(signIn).receiveResult(shadowOf(signIn).getNextStartedActivityForResult().intent,
                shadowOf(forgot).getResultCode(), null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(signIn.getString(R.string.forgot_username_success_msg), message.getText().toString());
    }

    @Test
    public void forgotUsernameFindsTheMobileNumberOnTheProfile() {
        JsonObject mobile = new JsonObject();
        mobile.addProperty("contactType", "PHONE_NUMBER");
        mobile.addProperty("contactValue", "(415) 555-0123");
        SignInApi.userNamed(backend, "cardholder1").contacts().add(mobile);
        Activity forgot = CardsSupport.clickOpens(signIn, signIn.findViewById(R.id.tvForgotUsername));
        submit(forgot, R.id.etEnterEmail, "4155550123");
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotUsernameOfAnUnknownEmailStaysOnTheScreen() {
        Activity forgot = CardsSupport.clickOpens(signIn, signIn.findViewById(R.id.tvForgotUsername));
        submit(forgot, R.id.etEnterEmail, "stranger@mail.test");
        assertTrue(backend.calls.contains("POST /dps/apps/YOUR_EXTERNAL_APP_ID/identities"));
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordOfAnUnknownUsernameAsksForACodeButTakesNone() {
        Activity collect = CardsSupport.clickOpens(signIn, signIn.findViewById(R.id.tvForgotPassword));
        ((EditText) collect.findViewById(R.id.etEnterUsername)).setText("nobody9");
        Activity otp = CardsSupport.clickOpens(collect, collect.findViewById(R.id.btPrimaryAction));
        assertTrue(otp instanceof ForgotPasswordVerifyOtpActivity);
        ((EditText) otp.findViewById(R.id.etIdCode)).setText("123456");
        otp.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(otp).getNextStartedActivity());
        assertFalse(backend.calls.toString().contains("otp/verification"));
        // a new code asked for: the screen answers as it would for a known username
        otp.findViewById(R.id.btSecondaryAction).performClick();
        CardsSupport.settle();
        assertEquals(2, backend.calls.stream().filter(c -> c.endsWith("/forgotcredential")).count());
        assertFalse(otp.isFinishing());
    }

    /** The source address a forgot-credentials request names is one of the device's own IPv4 addresses. */
    @Test
    public void theRequestsSourceAddressIsTheDevicesOwn() throws Exception {
        List<String> own = new ArrayList<>();
        for (NetworkInterface each : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(each.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    own.add(address.getHostAddress());
                }
            }
        }
        String sent = Utility.getIpAddress();
        assertTrue(sent + " of " + own, own.isEmpty() ? sent == null : own.contains(sent));
    }

    @Test
    public void aConflictWithoutAReasonToANewCodeIsNotAPermanentLock() {
        // the server answers the request for a new code with a bare 409
        Activity otp = askForANewCodeAnsweredWithAConflict(null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertFalse(message.getText().toString().equals(
                otp.getString(R.string.error_user_locked_permanent, otp.getString(R.string.customer_support))));
    }

    @Test
    public void aConflictWhoseBodyNamesNoReasonToANewCodeIsShownAsAnError() {
        // the server answers the request for a new code with a 409 whose error body has no reason
        Activity otp = askForANewCodeAnsweredWithAConflict("{\"message\":\"Conflict\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(otp.isFinishing());
    }

    private Activity askForANewCodeAnsweredWithAConflict(String body) {
        Activity collect = CardsSupport.clickOpens(signIn, signIn.findViewById(R.id.tvForgotPassword));
        ((EditText) collect.findViewById(R.id.etEnterUsername)).setText("nobody9");
        Activity otp = CardsSupport.clickOpens(collect, collect.findViewById(R.id.btPrimaryAction));
        String path = "/dps/apps/YOUR_EXTERNAL_APP_ID/forgotcredential";
        HttpServer server = (HttpServer) System.getProperties().get("backend.server");
        server.createContext(path, exchange -> {
            if (body == null) {
                exchange.sendResponseHeaders(409, -1);
            } else {
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(409, body.length());
                exchange.getResponseBody().write(body.getBytes());
            }
            exchange.close();
        });
        try {
            otp.findViewById(R.id.btSecondaryAction).performClick();
            CardsSupport.settle();
        } finally {
            server.removeContext(path);
        }
        return otp;
    }
}
