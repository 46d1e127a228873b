package com.pelvinex.android.vmcp.mainmenu.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 17: the balance on the card tile of the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class CardBalanceTest {

    @Test
    public void cardTileShowsTheBalancesThePurchasesLeft() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        CardsApi.Card credit = CardsSupport.card(backend, user, "4111111111111111", "Travel card");
        CardsApi.post(credit, credit.accounts.get(0).get("aliasId").getAsString(), new BigDecimal("-120.50"), "Coffee Roasters");

        MainMenuActivity main = SignInSteps.signIn();

        List<String> texts = LaunchSupport.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Travel card ...1111"));
        assertTrue(texts.toString(), texts.contains("$4,879.50"));
        assertTrue(texts.toString(), texts.contains("$120.50"));
    }

    /** A drag up that starts on the card scrolls the main menu down to the card's tiles below it. */
    @Test
    public void aDragUpOnTheCardScrollsTheMenuToItsTiles() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        CardsSupport.card(backend, user, "4111111111111111", "Travel card");
        MainMenuActivity main = SignInSteps.signIn();
        CardsSupport.settle();

        LockableScrollView menu = main.findViewById(R.id.svCardPage);
        long down = SystemClock.uptimeMillis();
        float x = menu.getWidth() / 2f;
        float y = menu.getHeight() * 3 / 4f;
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 20, 0));
        }
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, y - 200, 0));

        assertTrue(menu.getScrollY() > 0);
    }

    /** A card's balances as the server sends them, with the card's status, rewards and payment due, pass through Java serialization. */
    @Test
    public void balancesWithTheCardsStatusSerialize() throws Exception {
        PaymentInstrumentAccountBalances balances = new Gson().fromJson("{\"cardId\":\"c1\",\"cardStatus\":{\"code\":\"0\",\"desc\":\"Active\"},"
                + "\"rewardsInfo\":{\"rewardsLevel\":\"Gold\"},\"paymentsInfo\":{\"creditLimit\":\"5000.00\"}}", PaymentInstrumentAccountBalances.class);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(balances);

        PaymentInstrumentAccountBalances back = (PaymentInstrumentAccountBalances) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Active", back.getCardStatus().getDesc());
        assertEquals("Gold", back.getRewardsInfo().getRewardsLevel());
        assertEquals("5000.00", back.getPaymentDueInfo().getCreditLimit());
    }
}
