package com.pelvinex.android.vmcp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;
import com.pelvinex.backend.SignInApi;

/**
 * Steps the card tests share: the cards the backend replacement holds for the user;
 * waits for the screen's network calls and clicks that wait for the screen they open.
 */
public final class CardsSupport {

    private CardsSupport() {
    }

    /** A card with this number and name added to the user's, as the backend replacement holds it. */
    public static CardsApi.Card card(Backend backend, String user, String number, String name) {
        String guid = SignInApi.addCard(backend, user, number, name);
        return CardsApi.cards(backend).get(user).get(guid);
    }

    /** Lets the screen's network calls answer (the main looper and the threads, for a second). */
    public static void settle() {
        long end = System.currentTimeMillis() + 1_000;
        SignInSteps.idleUntil(() -> System.currentTimeMillis() > end);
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
