package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 18: the card's transaction history from its main-menu tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class TransactionHistoryTest {

    @Test
    public void historyTileListsTheCardsTransactions() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        CardsApi.Card credit = CardsSupport.card(backend, user, "4111111111111111", "Travel card");
        String account = credit.accounts.get(0).get("aliasId").getAsString();
        CardsApi.post(credit, account, new BigDecimal("-42.10"), "Corner Bakery");
        CardsApi.post(credit, account, new BigDecimal("-15.00"), "City Parking");
        MainMenuActivity main = SignInSteps.signIn();

        TransactionHistoryActivity history = PaymentsSupport.openTile(main, "Transaction history");
        CardsSupport.settle();

        List<String> texts = LaunchSupport.visibleTexts(history);
        assertTrue(texts.toString(), texts.contains("Corner Bakery"));
        assertTrue(texts.toString(), texts.contains("City Parking"));
    }
}
