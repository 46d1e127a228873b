package com.pelvinex.android.vmcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.android.vmcp.activities.WelcomeActivity;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

/**
 * The sign-in steps other jobs' tests start from: an enrolled user with a card on the backend
 * replacement, the launch to the sign-in screen, and a password sign-in through the app's own
 * screens to the screen it opens next.
 */
public final class SignInSteps {

    public static final String USERNAME = "alex.morgan";
    public static final String PASSWORD = "Secret#2026";
    public static final String EMAIL = "alex.morgan@example.com";

    private SignInSteps() {
    }

    /**
     * A fresh backend, and no session in the app: this JVM keeps the app's singletons from one
     * test to the next, where a phone would start a new process.
     */
    public static Backend freshStart() {
        VmcpAppData.getInstance().resetUserSessionData();
        return LaunchSupport.freshBackend();
    }

    /** Ends the signed-in session the test left, so that the next test starts without it. */
    public static void forgetSession() {
        VmcpAppData.getInstance().resetUserSessionData();
    }

    /** A user who enrolled, verified the e-mail and added one card. */
    public static SignInApi.User enrolledUserWithCard(Backend backend) {
        SignInApi.User user = SignInApi.addUser(backend, USERNAME, PASSWORD, EMAIL);
        SignInApi.addCard(backend, user.guid, "4111111111111111", "Everyday card");
        return user;
    }

    /** Launches the app and goes to the sign-in screen (through Welcome when no user is remembered). */
    public static SignInActivity openSignIn() {
        Activity first = LaunchSupport.open(LaunchSupport.launch());
        if (first instanceof WelcomeActivity) {
            first.findViewById(R.id.txAlreadyEnrolled).performClick();
            first = LaunchSupport.open(LaunchSupport.nextStartedActivity(first));
        }
        return (SignInActivity) first;
    }

    /** Types the credentials, taps sign in and returns the intent of the screen the app opens. */
    public static Intent submit(SignInActivity signIn, String username, String password) {
        type(signIn, username, password);
        return LaunchSupport.nextStartedActivity(signIn);
    }

    /** Types the credentials into the sign-in form and taps its sign-in button. */
    public static void type(SignInActivity signIn, String username, String password) {
        shadowOf(Looper.getMainLooper()).idle();
        View form = signIn.findViewById(R.id.fragmentSignInContainer);
        // a tap on the screen, which the session timeout counts from
        signIn.onUserInteraction();
        ((EditText) form.findViewById(R.id.etUsername)).setText(username);
        ((EditText) form.findViewById(R.id.etPassword)).setText(password);
        form.findViewById(R.id.btPrimaryAction).performClick();
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds (at most 20 s). */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** The whole sign-in of {@link #enrolledUserWithCard}: returns the opened main menu. */
    public static Activity signIn(Backend backend) {
        enrolledUserWithCard(backend);
        Intent menu = submit(openSignIn(), USERNAME, PASSWORD);
        startSessionService();
        return LaunchSupport.open(menu);
    }

    /** Starts the token service the sign-in asked for, as the system would. */
    public static void startSessionService() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(TokenLifecycleService.class, service).create().startCommand(0, 1);
        }
    }
}
