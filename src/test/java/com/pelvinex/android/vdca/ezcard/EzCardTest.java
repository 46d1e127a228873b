package com.pelvinex.android.vdca.ezcard;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;

import java.math.BigDecimal;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 21 and 22: the rewards and the payment due of a credit card, from their main-menu tiles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class EzCardTest {

    private MainMenuActivity main;

    @Before
    public void creditCardWithPurchases() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        CardsApi.Card credit = CardsSupport.card(backend, user, "4111111111111111", "Travel card");
        String account = credit.accounts.get(0).get("aliasId").getAsString();
        CardsApi.post(credit, account, new BigDecimal("-1250.75"), "Airline tickets");
        CardsApi.post(credit, account, new BigDecimal("-49.25"), "Book store");
        main = SignInSteps.signIn();
    }

    @Test
    public void rewardsShowThePointsThePurchasesEarned() {
        Activity rewards = PaymentsSupport.openTile(main, "Rewards");
        CardsSupport.settle();

        List<String> texts = LaunchSupport.visibleTexts(rewards);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("1,299") || t.contains("1299")));
    }

    @Test
    public void paymentDueShowsWhatIsOwed() {
        Activity due = PaymentsSupport.openTile(main, "Payment due");
        CardsSupport.settle();

        List<String> texts = LaunchSupport.visibleTexts(due);
        assertTrue(texts.toString(), texts.contains("$1,300.00"));
        assertTrue(texts.toString(), texts.contains("$26.00"));
    }
}
