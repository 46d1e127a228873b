package com.pelvinex.android.vmcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.utils.BuildConstants;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.GetPaymentInstrumentsManager;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Steps the card tests share: an enrolled user of the backend replacement, the launch, the session
 * the sign-in leaves (the user's guid and token), the user and the cards the post-login step loads through
 * the app's own GetPaymentInstrumentsManager, then the main menu; clicks that wait for the screen
 * they open.
 */
public final class CardsSupport {

    private static final String USERNAME = "cardholder1";
    private static final String PASSWORD = "Secret#2026";

    private CardsSupport() {
    }

    /** A fresh backend with one enrolled user; returns the user's guid. */
    public static String user(Backend backend) {
        return SignInApi.addUser(backend, USERNAME, PASSWORD, "cardholder1@mail.example").guid;
    }

    /** A card with this number and name added to the user's, as the backend replacement holds it. */
    public static CardsApi.Card card(Backend backend, String user, String number, String name) {
        String guid = SignInApi.addCard(backend, user, number, name);
        return CardsApi.cards(backend).get(user).get(guid);
    }

    /**
     * Launches the app and signs the user in with the app's LoginManager (the sign-in screen's
     * button runs it); then, as the post-login flow does, fetches the user and loads the cards through the app's
     * GetPaymentInstrumentsManager and opens the main menu.
     */
    public static MainMenuActivity signedIn(String userGuid) {
        LaunchSupport.open(LaunchSupport.launch());
        // The host picked its storage from the Offline flavor at start; the jobs run as the phone's build does.
        BuildConstants.FLAVOR_ENVIRONMENT = "";
        AtomicBoolean done = new AtomicBoolean();
        new LoginManager().loginUser(RuntimeEnvironment.getApplication(), USERNAME, PASSWORD, new LoginManager.LoginEventsListener() {
            @Override
            public void onSuccess(OAuthDetails details) {
                // what the post-login flow keeps of the sign-in (the remembered user and token)
                PostLoginFlow.setLoggedInUserDetails(details);
                done.set(true);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorDetailWrapper wrapper, boolean invalidDevice) {
                throw new AssertionError("sign-in failed: " + error);
            }
        });
        idle(done::get);
        // the user it fetches next (the name on the cards added and edited is theirs)
        AtomicBoolean fetched = new AtomicBoolean();
        com.pelvinex.android.vmcp.rest.service.API.appService.getUserDetailSecure(new retrofit.Callback<java.util.Map<String, com.pelvinex.android.common.rest.model.enrollment.Vuser>>() {
            @Override
            public void success(java.util.Map<String, com.pelvinex.android.common.rest.model.enrollment.Vuser> user, retrofit.client.Response response) {
                VmcpAppData.getInstance().getUserOwnedData().setUser(user.get("vuser"));
                fetched.set(true);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        idle(fetched::get);
        loadCards();
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        settle();
        return main;
    }

    /** Loads the user's cards again, as the app does after a change. */
    public static void loadCards() {
        AtomicBoolean done = new AtomicBoolean();
        new GetPaymentInstrumentsManager().getPaymentInstruments(new GetPaymentInstrumentsManager.PaymentInstrumentsCallbackListener() {
            @Override
            public void onSuccess(PaymentInstrument... cards) {
                done.set(true);
            }

            @Override
            public void onSuccessForPartnerConsumer(PaymentInstrument... cards) {
                done.set(true);
            }

            @Override
            public void onNoPaymentInstruments(retrofit.client.Response response) {
                done.set(true);
            }

            @Override
            public void onFailure(retrofit.RetrofitError error) {
                throw new AssertionError(error);
            }

            @Override
            public void onFailureForPartnerConsumer(PaymentInstrument... cards) {
                done.set(true);
            }
        });
        idle(done::get);
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds (or 10 s). */
    public static void idle(java.util.function.BooleanSupplier until) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the screen's network calls answer (the main looper and the threads, for a second). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1_000;
        idle(() -> System.currentTimeMillis() > end);
    }

    /** Clicks a view and returns the activity it starts, created and resumed. */
    public static <T extends Activity> T clickOpens(Activity from, View view) {
        view.performClick();
        return LaunchSupport.open(LaunchSupport.nextStartedActivity(from));
    }

    /** The visible view of the activity showing exactly this text. */
    public static View withText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\" in " + LaunchSupport.visibleTexts(activity));
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
