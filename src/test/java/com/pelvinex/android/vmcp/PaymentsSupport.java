package com.pelvinex.android.vmcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the payments tests share: a signed-in user whose card the issuer enabled for push
 * payments, ATM codes, checkout and travel notices, with a mobile number on the profile.
 */
public final class PaymentsSupport {

    public static final String MOBILE = "+254 700 123 456";

    private PaymentsSupport() {
    }

    /** The user's guid and card; the card carries the payment features besides its product's. */
    public static String[] userWithCard(Backend backend) {
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4111111111111111", "Travel card");
        for (String code : new String[] {"PERSON_TO_PERSON", "PERSON_TO_MERCHANT", "CRD_OWNR_VFN_PHN", "AAC", "VCO", "VTNS"}) {
            AlertsSupport.enable(backend, user, card, code);
        }
        return new String[] {user, card};
    }

    /** Taps the shown card page's tile with this title, as the user does; returns the screen it opens. */
    public static <T extends Activity> T openTile(MainMenuActivity main, String title) {
        ViewPager cards = main.findViewById(R.id.cards_viewpager);
        View page = cards;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getLeft() == cards.getScrollX()) {
                page = cards.getChildAt(i);
            }
        }
        RecyclerView tiles = page.findViewById(R.id.rvNoSkittleMenuItem);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            String shown = ((TextView) tile.findViewById(R.id.tvMainMenuText)).getText().toString();
            if (shown.equals(title)) {
                tile.performClick();
                // The grid rebinds to play the tile's selection animation, then opens the screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return LaunchSupport.open(LaunchSupport.nextStartedActivity(main));
            }
            titles.add(shown);
        }
        throw new AssertionError("no tile \"" + title + "\" among " + titles);
    }
}
