package com.pelvinex.android.vmcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.activities.ManageProfileActivity;
import com.pelvinex.android.vmcp.activities.SettingsActivity;
import com.pelvinex.android.vmcp.activities.SignInActivity;
import com.pelvinex.android.vmcp.activities.UserProfileActivity;
import com.pelvinex.android.vmcp.activities.WelcomeActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.services.TokenLifecycleService;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

/**
 * The way into the app that every job's test takes, as the user goes: an enrolled user on the
 * backend replacement, the launch to the sign-in screen, a password sign-in on it and the app's
 * own post-login flow to the screen it opens (the main menu for a user with cards); then the main
 * menu's drawer items.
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

    /** A user who enrolled and verified the e-mail. */
    public static SignInApi.User enrolledUser(Backend backend) {
        return SignInApi.addUser(backend, USERNAME, PASSWORD, EMAIL, "Alex", "Morgan");
    }

    /** A user who enrolled, verified the e-mail and added one card. */
    public static SignInApi.User enrolledUserWithCard(Backend backend) {
        SignInApi.User user = enrolledUser(backend);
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
    public static Intent submit(Activity signIn, String username, String password) {
        type(signIn, username, password);
        return LaunchSupport.nextStartedActivity(signIn);
    }

    /** Types the credentials into the sign-in form and taps its sign-in button. */
    public static void type(Activity signIn, String username, String password) {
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

    /**
     * The sign-in of the enrolled user ({@link #USERNAME}) from the launch: the sign-in screen, the
     * post-login flow, and the screen it opens, created and resumed. The main menu is returned once
     * its card page shows the card's tiles and its balances have answered, as the user sees it.
     */
    public static <T extends Activity> T signIn() {
        return signedIn(submit(openSignIn(), USERNAME, PASSWORD));
    }

    /**
     * The screen a sign-in (of any kind) opens next, with the token service it asked for started, as
     * {@link #signIn()} returns it.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T signedIn(Intent next) {
        startSessionService();
        Activity opened = LaunchSupport.open(next);
        if (opened instanceof MainMenuActivity) {
            idleUntil(() -> {
                RecyclerView tiles = opened.findViewById(R.id.rvNoSkittleMenuItem);
                return tiles != null && tiles.getChildCount() > 0;
            });
            CardsSupport.settle();
        }
        return (T) opened;
    }

    /** Starts the token service the sign-in asked for, as the system would. */
    public static void startSessionService() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(TokenLifecycleService.class, service).create().startCommand(0, 1);
        }
    }

    /**
     * Opens the main menu's drawer, taps the item (its id, e.g. R.id.menuitem_settings) and returns
     * the screen it opens.
     */
    public static <T extends Activity> T openDrawerItem(MainMenuActivity main, int item) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idle();
        return CardsSupport.clickOpens(main, main.findViewById(item));
    }

    /** From the main menu: the drawer's Settings, its Profile, then the profile's row (password, e-mail, mobile numbers). */
    public static ManageProfileActivity openProfileRow(MainMenuActivity main, int row) {
        SettingsActivity settings = openDrawerItem(main, R.id.menuitem_settings);
        UserProfileActivity profile = CardsSupport.clickOpens(settings, settings.findViewById(R.id.tvUserProfile));
        return CardsSupport.clickOpens(profile, profile.findViewById(row));
    }
}
