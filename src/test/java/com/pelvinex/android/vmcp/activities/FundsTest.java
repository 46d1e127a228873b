package com.pelvinex.android.vmcp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.CardsApi;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 20: prepaid add funds, one-time transfer (unload) and transfer between a debit card's accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class FundsTest {

    private Backend backend;
    private String user;
    private CardsApi.Card prepaid;
    private CardsApi.Card credit;

    @Before
    public void user() {
        backend = LaunchSupport.freshBackend();
        user = SignInSteps.enrolledUser(backend).guid;
    }

    /** A prepaid card, shown first, and a credit card that funds it. */
    private void prepaidAndCreditCard() {
        prepaid = CardsSupport.card(backend, user, "4333330000001234", "Gift card");
        credit = CardsSupport.card(backend, user, "4111111111111111", "Travel card");
    }

    private static void type(Activity screen, String digits) {
        for (char d : digits.toCharArray()) {
            int key = new int[] {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
                    R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9}[d - '0'];
            screen.findViewById(key).performClick();
        }
    }

    /** Picks the item of the list dialog showing, by position. */
    private static void pick(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, position, position);
        CardsSupport.settle();
    }

    @Test
    public void addFundsLoadsThePrepaidCardFromTheFundingCard() {
        prepaidAndCreditCard();
        MainMenuActivity main = SignInSteps.signIn();

        Activity addFunds = PaymentsSupport.openTile(main, "Add funds");
        CardsSupport.settle();
        type(addFunds, "2500");
        addFunds.findViewById(R.id.btContinue).performClick();
        CardsSupport.settle();
        ((android.view.View) CardsSupport.withText(addFunds, "Choose the card to load from").getParent()).performClick();
        CardsSupport.settle();
        pick(0);
        addFunds.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();

        assertEquals(SuccessActivity.class.getName(), shadowOf(addFunds).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal("25.00"), prepaid.balance(prepaid.accounts.get(0).get("aliasId").getAsString()));
        assertEquals(new BigDecimal("-26.50"), credit.balance(credit.accounts.get(0).get("aliasId").getAsString()));
    }

    @Test
    public void oneTimeTransferUnloadsThePrepaidCardToTheLinkedAccount() {
        prepaidAndCreditCard();
        CardsApi.post(prepaid, prepaid.accounts.get(0).get("aliasId").getAsString(), new BigDecimal("100.00"), "Payroll");
        MainMenuActivity main = SignInSteps.signIn();

        Activity unload = PaymentsSupport.openTile(main, "One-time transfer");
        CardsSupport.settle();
        type(unload, "2000");
        unload.findViewById(R.id.btContinue).performClick();
        CardsSupport.settle();
        unload.findViewById(R.id.cbAccept).performClick();
        unload.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();

        assertEquals(SuccessActivity.class.getName(), shadowOf(unload).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal("78.00"), prepaid.balance(prepaid.accounts.get(0).get("aliasId").getAsString()));
        assertEquals(new BigDecimal("20.00"), credit.balance(credit.accounts.get(0).get("aliasId").getAsString()));
    }

    @Test
    public void transferMovesMoneyBetweenTheDebitCardsAccounts() {
        CardsApi.Card debit = CardsSupport.card(backend, user, "4222220000005678", "Everyday card");
        String checking = debit.accounts.get(0).get("aliasId").getAsString();
        String savings = debit.accounts.get(1).get("aliasId").getAsString();
        CardsApi.post(debit, checking, new BigDecimal("100.00"), "Payroll");
        MainMenuActivity main = SignInSteps.signIn();

        Activity transfer = PaymentsSupport.openTile(main, "Transfer funds");
        CardsSupport.settle();
        type(transfer, "3000");
        transfer.findViewById(R.id.btContinue).performClick();
        CardsSupport.settle();
        ((android.view.View) CardsSupport.withText(transfer, "Choose the account to transfer from").getParent()).performClick();
        CardsSupport.settle();
        pick(0);
        ((android.view.View) CardsSupport.withText(transfer, "Choose the account to transfer to").getParent()).performClick();
        CardsSupport.settle();
        pick(0);
        transfer.findViewById(R.id.btPrimaryAction).performClick();
        CardsSupport.settle();

        assertEquals(SuccessActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new BigDecimal("70.00"), debit.balance(checking));
        assertEquals(new BigDecimal("30.00"), debit.balance(savings));
    }

    @Test
    public void aTransferOffersOnlyTheAccountsItNamesByNumber() {
        CardsApi.Card debit = CardsSupport.card(backend, user, "4222220000005678", "Everyday card");
        debit.accounts.get(0).addProperty("accountNumber", "");
        MainMenuActivity main = SignInSteps.signIn();

        Activity transfer = PaymentsSupport.openTile(main, "Transfer funds");
        CardsSupport.settle();
        type(transfer, "3000");
        transfer.findViewById(R.id.btContinue).performClick();
        CardsSupport.settle();
        android.view.View from = (android.view.View) CardsSupport.withText(transfer, "Choose the account to transfer from").getParent();
        from.performClick();
        CardsSupport.settle();
        pick(0); // the only row listed: the savings account

        String shown = ((TextView) from.findViewById(R.id.tvCardDetails)).getText().toString();
        assertTrue(shown, shown.endsWith("..." + debit.accounts.get(1).get("accountNumber").getAsString()));
    }
}
