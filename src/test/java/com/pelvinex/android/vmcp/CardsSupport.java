package com.pelvinex.android.vmcp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.android.common.rest.model.common.OAuthDetails;
import com.pelvinex.android.common.rest.model.error.ErrorDetailWrapper;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.vmcp.rest.controller.LoginManager;
import com.pelvinex.android.vmcp.rest.controller.PostLoginFlow;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.android.vmcp.rest.controller.GetPaymentInstrumentsManager;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Steps the card tests share: an enrolled user of the backend replacement and the cards it holds;
 * waits for the screen's network calls and clicks that wait for the screen they open.
 */
public final class CardsSupport {

    private CardsSupport() {
    }

    /** The enrolled user of {@link SignInSteps} (no card yet); returns the user's guid. */
    public static String user(Backend backend) {
        return SignInSteps.enrolledUser(backend).guid;
    }

    /** A card with this number and name added to the user's, as the backend replacement holds it. */
    public static CardsApi.Card card(Backend backend, String user, String number, String name) {
        String guid = SignInApi.addCard(backend, user, number, name);
        return CardsApi.cards(backend).get(user).get(guid);
    }

    /**
     * The sign-in of a phone with NFC, for the pay-in-store tests only: there the sign-in screen's
     * post-login flow stops at the keystore helper (GetProvisionDetailsManager, whose keystore name
     * is a hidden string this source does not hold; README, Known limits). So this launches the app,
     * signs in with the app's LoginManager (what the sign-in button runs), keeps what the post-login
     * flow keeps, fetches the user and loads the cards through the app's own calls, and opens the
     * main menu. Every other test signs in with {@link SignInSteps#signIn()}.
     */
    public static MainMenuActivity signedIn(String userGuid) {
        LaunchSupport.open(LaunchSupport.launch());
        AtomicBoolean done = new AtomicBoolean();
        new LoginManager().loginUser(RuntimeEnvironment.getApplication(), SignInSteps.USERNAME, SignInSteps.PASSWORD,
                new LoginManager.LoginEventsListener() {
            @Override
            public void onSuccess(OAuthDetails details) {
                PostLoginFlow.setLoggedInUserDetails(details);
                done.set(true);
            }

            @Override
            public void onFailure(RetrofitError error, ErrorDetailWrapper wrapper, boolean invalidDevice) {
                throw new AssertionError("sign-in failed: " + error);
            }
        });
        idle(done::get);
        AtomicBoolean fetched = new AtomicBoolean();
        API.appService.getUserDetailSecure(new retrofit.Callback<Map<String, Vuser>>() {
            @Override
            public void success(Map<String, Vuser> user, retrofit.client.Response response) {
                VmcpAppData.getInstance().getUserOwnedData().setUser(user.get("vuser"));
                fetched.set(true);
            }

            @Override
            public void failure(RetrofitError error) {
                throw new AssertionError(error);
            }
        });
        idle(fetched::get);
        AtomicBoolean loaded = new AtomicBoolean();
        new GetPaymentInstrumentsManager().getPaymentInstruments(new GetPaymentInstrumentsManager.PaymentInstrumentsCallbackListener() {
            @Override
            public void onSuccess(PaymentInstrument... cards) {
                loaded.set(true);
            }

            @Override
            public void onSuccessForPartnerConsumer(PaymentInstrument... cards) {
                loaded.set(true);
            }

            @Override
            public void onNoPaymentInstruments(retrofit.client.Response response) {
                loaded.set(true);
            }

            @Override
            public void onFailure(RetrofitError error) {
                throw new AssertionError(error);
            }

            @Override
            public void onFailureForPartnerConsumer(PaymentInstrument... cards) {
                loaded.set(true);
            }
        });
        idle(loaded::get);
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        settle();
        return main;
    }

    /** Runs the main looper, letting the network threads answer, until the condition holds (or 20 s). */
    public static void idle(java.util.function.BooleanSupplier until) {
        SignInSteps.idleUntil(until);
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
