package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.view.View;

import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.network.NetworkModuleManager;
import com.pelvinex.android.network.di.component.NetworkComponent;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.CardsSupport;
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


/** Job 19: the debit card's linked accounts with their balances, from the drawer's Accounts entry, and an account's transactions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class DebitAccountsTest {

    @Test
    public void accountsShowEachLinkedAccountsBalance() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        CardsApi.Card debit = CardsSupport.card(backend, user, "4222220000005678", "Everyday card");
        CardsApi.post(debit, debit.accounts.get(0).get("aliasId").getAsString(), new BigDecimal("812.40"), "Payroll");
        CardsApi.post(debit, debit.accounts.get(1).get("aliasId").getAsString(), new BigDecimal("1500.00"), "Deposit");
        MainMenuActivity main = SignInSteps.signIn();

        Activity accounts = SignInSteps.openDrawerItem(main, R.id.menuitem_accounts);
        CardsSupport.settle();

        List<String> texts = LaunchSupport.visibleTexts(accounts);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("$812.40")));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("$1,500.00")));

        // a tap on the first account opens its balance and transactions
        View row = CardsSupport.withText(accounts, texts.stream().filter(t -> t.contains("$812.40")).findFirst().get());
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Activity history = CardsSupport.clickOpens(accounts, row);
        assertTrue(history instanceof SubAccountBalAndTransactionHistoryActivity);
        SignInSteps.idleUntil(() -> LaunchSupport.visibleTexts(history).contains("Payroll"));
        assertTrue(LaunchSupport.visibleTexts(history).toString(), LaunchSupport.visibleTexts(history).contains("Payroll"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/transactions")));
    }

    /** The debit card's accounts asked for through the network services are asked for at the signed-in user's own path. */
    @Test
    public void theDebitCardsAccountsAreAskedForAtTheUsersPath() {
        Backend backend = LaunchSupport.freshBackend();
        String user = SignInSteps.enrolledUser(backend).guid;
        CardsApi.Card debit = CardsSupport.card(backend, user, "4222220000005678", "Everyday card");
        SignInSteps.signIn();
        NetworkComponent network = NetworkModuleManager.getNetworkComponent();
        LiveData<Resource<PaymentInstrumentAccountBalances>> accounts = new BaseRepository(network.getNetworkManager(), network.getApiParams())
                .getNetworkManager().getBalancesService().getAccountDetailsForDebit(debit.panGuid());

        SignInSteps.idleUntil(() -> accounts.getValue() != null);
        assertEquals(Resource.Status.SUCCESS, accounts.getValue().status);
        assertEquals(2, accounts.getValue().data.getCardAccounts().size());
        assertTrue(backend.calls.toString(), backend.calls.contains("GET /dps/apps/YOUR_EXTERNAL_APP_ID/users/" + user + "/paymentInstruments/" + debit.panGuid() + "/accounts"));
    }
}
